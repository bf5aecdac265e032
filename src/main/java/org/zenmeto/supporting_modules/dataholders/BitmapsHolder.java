package org.zenmeto.supporting_modules.dataholders;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import java.util.WeakHashMap;

import org.zenmeto.supporting_modules.utils.io.BitmapsManager;

/**
 * Loads the app's images (icons, buttons, backgrounds) from storage and keeps them in a memory
 * cache, one holder for each activity, so an image shown again is taken from memory instead of
 * being decoded again. It also puts the images on views: an ImageView shows the image, any other
 * view gets it as its background.
 */
public class BitmapsHolder {

    /**
     * Share of the app's memory that the cache may use.
     */
    private static final int CACHE_SHARE_OF_MEMORY = 8;

    /**
     * Weak keys let an activity that is no longer used elsewhere leave the map together with its
     * holder and cache. WeakHashMap is not thread-safe, so every access locks the map.
     */
    private static final WeakHashMap<Activity, BitmapsHolder> HOLDERS = new WeakHashMap<>();

    private final Resources resources;
    private final LruCache<String, BitmapDrawable> cache;

    private BitmapsHolder(Activity activity) {
        this.resources = activity.getResources();
        // Each holder gets its own budget in KB, e.g. a 256 MB heap gives 32768 KB. Several live
        // activities may each fill an eighth.
        int cacheSizeKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / CACHE_SHARE_OF_MEMORY);
        this.cache = new LruCache<String, BitmapDrawable>(cacheSizeKb) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Counted in KB to match the cache size. For example, a 100x100 ARGB_8888 bitmap
                // is 40000 bytes and counts as 39, and one under 1 KB counts as 0.
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    /**
     * Returns the holder of this activity, creating it on the first call.
     */
    public static BitmapsHolder findOrCreateBitmapHolder(Activity activity) {
        synchronized (HOLDERS) {
            BitmapsHolder holder = HOLDERS.get(activity);
            if (holder == null) {
                holder = new BitmapsHolder(activity);
                HOLDERS.put(activity, holder);
            }
            return holder;
        }
    }

    /**
     * Decodes the image file at full size, or takes it from the cache.
     *
     * @return the image, or null when there is no path or the file is missing or cannot be
     *         decoded
     */
    public BitmapDrawable loadBitmapSynch(String filePath) {
        // the cache takes no null key
        if (filePath == null) {
            return null;
        }
        // Get and put are not one step, so the background loader and the UI thread may both decode
        // the same file. The later put replaces the earlier one.
        BitmapDrawable drawable = cache.get(filePath);
        if (drawable == null) {
            drawable = cache(filePath, BitmapFactory.decodeFile(filePath));
        }
        return drawable;
    }

    /**
     * Decodes the image file scaled down to about the given size (never below it), or takes it
     * from the cache.
     *
     * @return the image, or null when the file is missing or cannot be decoded
     */
    public BitmapDrawable loadBitmapSynch(String filePath, int width, int height) {
        if (filePath == null) {
            return null;
        }
        // The requested size is part of the key, so each size of a file is cached apart from the
        // full-size entry under the bare path.
        String key = filePath + "#" + width + "x" + height;
        BitmapDrawable drawable = cache.get(key);
        if (drawable == null) {
            drawable = cache(key, BitmapsManager.decodeSampledBitmap(filePath, width, height));
        }
        return drawable;
    }

    /**
     * Loads the image into the cache on a background thread, so that showing it later is quick.
     */
    public void loadBitmap(final String filePath) {
        // A new thread per call. The result only fills the cache.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadBitmapSynch(filePath);
            }
        }).start();
    }

    /**
     * Puts the image on the view, decoded no larger than the screen needs.
     */
    public void setBitmap(View view, String filePath) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Bounded by the screen in pixels, e.g. 1080x1920.
        putOnView(view, loadBitmapSynch(filePath, metrics.widthPixels, metrics.heightPixels));
    }

    /**
     * Puts the image on the view scaled to the given height in dp (for example an icon height),
     * keeping its proportions.
     */
    public void setBitmap(View view, String filePath, int heightDp) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
                resources.getDisplayMetrics());
        // A null path gives the key "null@h". The load below then returns null and the view is
        // left as it is.
        String key = filePath + "@" + height;
        BitmapDrawable drawable = cache.get(key);
        if (drawable == null) {
            BitmapDrawable original = loadBitmapSynch(filePath);
            if (original != null) {
                Bitmap bitmap = original.getBitmap();
                // Keeps the proportions, e.g. 300x200 at height 48 gives width 72. The minimum of
                // 1 keeps createScaledBitmap from getting a zero width. The full-size original
                // also stays cached under the bare path.
                int width = Math.max(1, bitmap.getWidth() * height / bitmap.getHeight());
                drawable = cache(key, Bitmap.createScaledBitmap(bitmap, width, height, true));
            }
        }
        putOnView(view, drawable);
    }

    /**
     * Puts the image on the view at its full size, without bounding the decoding to the screen
     * (for background pictures).
     */
    public void setBitmapWithoutBound(View view, String filePath) {
        putOnView(view, loadBitmapSynch(filePath));
    }

    /**
     * A failed decode stores nothing, so a later call tries to decode the file again.
     */
    private BitmapDrawable cache(String key, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
        cache.put(key, drawable);
        return drawable;
    }

    /**
     * A missing image leaves the view as it is.
     */
    private static void putOnView(View view, BitmapDrawable drawable) {
        if (drawable == null) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }
}
