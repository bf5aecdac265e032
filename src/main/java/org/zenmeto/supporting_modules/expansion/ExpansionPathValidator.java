package org.zenmeto.supporting_modules.expansion;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.zenmeto.supporting_modules.utils.io.LogCatManager;

/**
 * Finds the app's main APK expansion file, which Google Play puts into the app's obb folder under
 * the name main.&lt;versionCode&gt;.&lt;packageName&gt;.obb, and copies its entries out.
 */
public class ExpansionPathValidator {

    private final Context context;

    public ExpansionPathValidator(Context context) {
        this.context = context;
    }

    /**
     * The app's obb folder.
     */
    public String getRoot() {
        return context.getObbDir().getAbsolutePath();
    }

    /**
     * Path of the main expansion file of the installed version.
     */
    public String getExpansionPath() {
        // If the package info can't be read, version 0 is used. For example, versionCode 12 gives
        // <obb folder>/main.12.<package>.obb, while 0 gives main.0.<package>.obb.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogCatManager.printLog(e);
        }
        return getRoot() + File.separator + "main." + versionCode + "." + context.getPackageName() + ".obb";
    }

    public boolean doExpansionExists() {
        return new File(getExpansionPath()).exists();
    }

    /**
     * Copies the stream into the file stream and closes both.
     */
    public void extractFile(InputStream inputStream, OutputStream outputStream) throws IOException {
        // Resources close in reverse order, so the sink is flushed and closed before the source.
        try (Source source = Okio.source(inputStream); BufferedSink sink = Okio.buffer(Okio.sink(outputStream))) {
            sink.writeAll(source);
        }
    }
}
