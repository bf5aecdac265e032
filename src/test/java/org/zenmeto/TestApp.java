package org.zenmeto;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.zenmeto.behavior.appbehavior.Constants;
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
        // Behaviour data is dropped first, before the singletons.
        Constants.clearBehaviorStaticData();
        try {
            ClassLoader loader = Constants.class.getClassLoader();
            String constants = Constants.class.getName().replace('.', '/') + ".class";
            // The class file is located on disk; this works only when the compiled classes are a
            // folder, not a jar.
            Path classes = Paths.get(ClassLoader.getSystemResource(constants).toURI());
            // This climbs one parent per path segment, so "a/b/C.class" takes three steps from the
            // file up to the classes root.
            for (String ignored : constants.split("/")) {
                classes = classes.getParent();
            }
            // Only the app's own classes under org/zenmeto are scanned.
            try (Stream<Path> files = Files.walk(classes.resolve("org/zenmeto"))) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String name = classes.relativize(file).toString();
                    if (name.endsWith(".class")) {
                        // Passing false loads without running static initializers.
                        // "org/zenmeto/X.class" becomes "org.zenmeto.X", and nested "Outer$Inner"
                        // loads by that name.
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
            // Only non-final static fields of the class's own type are reset; a singleton held as
            // another type stays.
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType() == type) {
                field.setAccessible(true);
                // The next getInstance then builds a new instance for the new application.
                field.set(null, null);
            }
        }
    }

    public static Context install() {
        Context context = fresh();
        String base = Constants.getBaseResoursePath(context);
        try {
            new AssetsManager(context).copyfilesFromAssets("resource", context.getAssets().list("resource"), base, true);
            // The two schema files are copied up from DataBaseSchema into the base folder,
            // replacing earlier copies.
            copy(base + "/DataBaseSchema/HomeDBStructure.json", base + "/HomeDBStructure.json");
            copy(base + "/DataBaseSchema/NotesBookmarkDBStructure.json", base + "/NotesBookmarkDBStructure.json");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // resources.zip is unpacked into the same base folder, after the assets are copied.
        new DownloadedFileManager(context).unzipInitialDataFromAssets("resources.zip",
                context.getCacheDir() + "/resources.zip", base, null);
        // Behaviour files are read last, once every file is in place.
        Constants.initInitialData(context);
        return context;
    }

    /**
     * Runs the main looper until the condition holds (work on background threads, e.g. an
     * AsyncTask or a network call, posts its results there); fails after 20 s.
     */
    public static void idleUntil(java.util.function.BooleanSupplier condition) {
        // Wall-clock time is used because the background threads run in real time, not looper
        // time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached within 20 s");
            }
            // Each turn runs 100 ms of looper time for posted tasks, and the sleep gives
            // background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the wait goes on.
                Thread.currentThread().interrupt();
            }
        }
        // This runs whatever the final result posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void copy(String from, String to) throws java.io.IOException {
        Files.copy(Paths.get(from), Paths.get(to), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }
}
