package org.zenmeto;

import android.content.Context;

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

    private static void copy(String from, String to) throws java.io.IOException {
        Files.copy(Paths.get(from), Paths.get(to), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }
}
