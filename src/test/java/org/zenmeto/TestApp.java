package org.zenmeto;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.SecuredSharedPreferences;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.supporting_modules.dialog.CustomDialog;
import org.zenmeto.supporting_modules.guideline_update.DownloadedFileManager;
import org.zenmeto.supporting_modules.utils.io.AssetsManager;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.stream.Stream;

/**
 * Test helper. Robolectric gives each test a new application but keeps the app's static fields
 * from the tests before it; {@link #fresh()} drops the app's singletons (static fields that hold
 * an instance of their own class) and its behaviour data. {@link #install()} then puts the sample
 * data in place the way the app's first start does: MainActivity copies assets/resource, the
 * splash screen unpacks resources.zip, and Constants reads the behaviour files.
 */
public final class TestApp {

    private TestApp() {
    }

    public static Context fresh() {
        Constants.clearBehaviorStaticData();
        try {
            ClassLoader loader = Constants.class.getClassLoader();
            String constants = Constants.class.getName().replace('.', '/') + ".class";
            Path classes = Paths.get(ClassLoader.getSystemResource(constants).toURI());
            for (String ignored : constants.split("/")) {
                classes = classes.getParent();
            }
            try (Stream<Path> files = Files.walk(classes.resolve("org/zenmeto"))) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String name = classes.relativize(file).toString();
                    if (name.endsWith(".class")) {
                        dropSingletons(Class.forName(name.replace(".class", "").replace(File.separatorChar, '.'), false, loader));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return RuntimeEnvironment.getApplication();
    }

    private static void dropSingletons(Class<?> type) throws IllegalAccessException {
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType() == type) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    public static Context install() {
        Context context = fresh();
        String base = Constants.getBaseResoursePath(context);
        try {
            new AssetsManager(context).copyfilesFromAssets("resource", context.getAssets().list("resource"), base, true);
            copy(base + "/DataBaseSchema/HomeDBStructure.json", base + "/HomeDBStructure.json");
            copy(base + "/DataBaseSchema/NotesBookmarkDBStructure.json", base + "/NotesBookmarkDBStructure.json");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        new DownloadedFileManager(context).unzipInitialDataFromAssets("resources.zip",
                context.getCacheDir() + "/resources.zip", base, null);
        Constants.initInitialData(context);
        return context;
    }

    /**
     * Runs the main looper until the condition holds (work on background threads, e.g. an
     * AsyncTask or a network call, posts its results there); fails after 20 s.
     */
    public static void idleUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached within 20 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * {@link #install()}, then starts MainActivity behind the licence check (by the test's own
     * call) with the storage permission granted and the interactive user guide closed for good, and
     * goes through the first start as a user does (GDPR consent, the storage note, the disclaimer
     * with its check box, the splash screen) until the home screen and its bottom bar are loaded;
     * fails after 60 s.
     */
    public static MainActivity startMain() {
        Context context = install();
        new SecuredSharedPreferences(context, "bb_pocket_app", "SECURED_PREFS_PASSWORD", true).put("isLicenseChecked", "true");
        TemporaryDataManager settings = new TemporaryDataManager(context);
        settings.connectDB();
        settings.setBoolean("interactiveUserguideDisplayed", true);
        settings.closeDB();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // each dialog is answered once: its button's listener runs only when the looper runs next
        java.util.Set<Dialog> answered = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        long end = System.currentTimeMillis() + 60000;
        while (main.getFragmentManager().findFragmentById(R.id.frameBottomContainer) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("MainActivity did not reach its home screen within 60 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog instanceof AlertDialog && answered.add(dialog)) {
                    if (dialog instanceof CustomDialog && ((CustomDialog) dialog).getCheckBoxView() != null) {
                        ((CustomDialog) dialog).getCheckBoxView().setChecked(true);
                    }
                    Button agree = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
                    if (agree != null && agree.getVisibility() == View.VISIBLE) {
                        agree.performClick();
                    }
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static void copy(String from, String to) throws java.io.IOException {
        Files.copy(Paths.get(from), Paths.get(to), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }
}
