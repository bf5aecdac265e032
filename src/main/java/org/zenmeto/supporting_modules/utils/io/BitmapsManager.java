package org.zenmeto.supporting_modules.utils.io;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

/**
 * Class to decode images from storage into bitmaps.
 */
public final class BitmapsManager {

    private BitmapsManager() {
    }

    /**
     * Method to decode an image file into a drawable
     *
     * @param resources resources for the screen density
     * @param filePath  path of the image
     * @return the drawable; it draws nothing if the file cannot be decoded
     */
    public static BitmapDrawable decodeBitmapDrawable(Resources resources, String filePath) {
        return new BitmapDrawable(resources, BitmapFactory.decodeFile(filePath));
    }

    /**
     * Method to decode an image file scaled down by a power of two, so that it stays at least as
     * large as the requested size
     *
     * @param filePath  path of the image
     * @param reqWidth  width needed
     * @param reqHeight height needed
     * @return the bitmap, or null if the file cannot be decoded
     */
    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        int inSampleSize = 1;
        // reqWidth and reqHeight must be at least 1, or the halving never stops on its own. For
        // example, a 4000x3000 image with a request of 1000x700 stops at 4 and decodes to
        // 1000x750, because 8 would give 500x375.
        while (options.outHeight / (inSampleSize * 2) >= reqHeight
                && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
