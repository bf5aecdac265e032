/*
 * Installs fonts from the app's assets as process-wide defaults and looks up single fonts on
 * demand. populateFonts reads a table from the shared design information whose keys name static
 * Typeface fields and whose values name files under fonts/. Each file is loaded and written into
 * its field through reflection, so code that reads that field afterwards gets the new face.
 * getFontTypeface resolves one key to a Typeface, or null.
 */
package org.zenmeto.supporting_modules.utils.io;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.zenmeto.behavior.appbehavior.AppCommonUI;

/**
 * Class to change fonts
 *
 */
public final class FontsOverride {


    public static void populateFonts(Activity act) {
        HashMap<String, String> fontName = AppCommonUI.getInstance(act).getDesignInformation().getFontTable();
        if (fontName != null) {
            Set<String> fonts = fontName.keySet();
            // Each key names a Typeface field and its value a file, so a pair such as SERIF to
            // X.ttf loads fonts/X.ttf into Typeface.SERIF.
            for (Iterator<String> iterator = fonts.iterator(); iterator.hasNext(); ) {
                String fs = iterator.next();
                FontsOverride.setDefaultFont(act, fs, "fonts/" + fontName.get(fs));
            }
        }
    }

    /**
     * Method to change font with the given font
     *
     * @param context
     * @param staticTypefaceFieldName
     * @param fontAssetName
     */
    private static void setDefaultFont(
            Context context, String staticTypefaceFieldName, String fontAssetName) {

        final Typeface regular = Typeface.createFromAsset(context.getAssets(),
                fontAssetName);
        replaceFont(staticTypefaceFieldName, regular);

    }

    public static Typeface getFontTypeface(Context context, String fontType) {

        // A missing table leaves this empty, and a key absent from the table gives null; the
        // contains check below rejects both.
        String fontAssetName = "";
        if (AppCommonUI.getInstance(context).getDesignInformation().getFontTable() != null) {
            fontAssetName = AppCommonUI.getInstance(context).getDesignInformation().getFontTable().get(fontType);
        }
        AssetManager assetManager = context.getAssets();
        List<String> list = null;
        try {
            list = Arrays.asList(assetManager.list("fonts"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // If listing the fonts folder failed, list is null and this throws; the catch absorbs
            // it and the method returns null.
            if (list.contains(fontAssetName)) {
                return Typeface.createFromAsset(context.getAssets(), "fonts" + File.separator + fontAssetName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void replaceFont(String staticTypefaceFieldName,
                                    final Typeface newTypeface) {


        try {
            final Field staticField = Typeface.class
                    .getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            // A null target works because the field is static; an unknown name or refused access
            // prints a trace and leaves the old typeface.
            staticField.set(null, newTypeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
