package org.zenmeto.behavior.viewBehavior;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Look of an image view: the background of ViewBehavior, the name of its image, the file it is
 * loaded from (given by setImageParentPath) and whether it fills its parent.
 */
public class ImageViewBehavior extends ViewBehavior {

    private static final String IMAGE = "image";

    private String image;
    private String imageParentPath;
    private boolean matchParent;

    /**
     * Reads the image name besides the background keys.
     */
    public ImageViewBehavior(Context context, JSONObject jsonObject) throws JSONException {
        super(context, jsonObject);
        if (jsonObject == null)
            return;
        // optString gives "" when the key is absent, so after a non-null block the image name is
        // never null.
        image = jsonObject.optString(IMAGE);
    }

    /**
     * Puts the look and the image file on the image view; withoutBound loads the image without
     * bounds. With matchParent the image view fills its parent and the image is stretched to it.
     */
    public void apply(Context context, BitmapsHolder holder, boolean withoutBound, ImageView imageView) {
        apply(context, imageView);
        if (matchParent) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // A view not yet placed in a layout has no layout params, so new ones that fill the
            // parent both ways are made.
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            imageView.setLayoutParams(params);
            // FIT_XY stretches the image to the view without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // imageParentPath is used as the whole file path here; unlike ImageButtonBehavior, the
        // image name is not added to it.
        if (withoutBound)
            holder.setBitmapWithoutBound(imageView, imageParentPath);
        else
            holder.setBitmap(imageView, imageParentPath);
    }

    public String getImage() {
        return image;
    }

    /**
     * The path of the image file (callers hand in the folder and the image name together).
     */
    public void setImageParentPath(String imageParentPath) {
        this.imageParentPath = imageParentPath;
    }

    public void setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
    }
}
