/*
 * Turns a drawable's name into its drawable or resource id, looking the name up at run time in the
 * app's own package.
 */
package org.zenmeto.supporting_modules.utils.io;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

class ImageGenerator {


    public static Drawable generateImage(Context context,String imageName) {
        return ContextCompat.getDrawable(context,
                context.getResources().getIdentifier(imageName, "drawable",
                        context.getPackageName()));
    }
    public static int generateImageResource(Context context,String imageName){

        // A result of 0 means no drawable has that name.
        return (context.getResources().getIdentifier(imageName, "drawable",
                context.getPackageName()));
    }
}
