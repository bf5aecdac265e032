package org.zenmeto.behavior.viewBehavior;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import org.zenmeto.behavior.appbehavior.Target;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Look of an image button, such as the buttons of the navigation bar: the background of
 * ViewBehavior, the name of its image (found under the folder given by setImageParentPath) and the
 * target that a tap on it opens.
 */
public class ImageButtonBehavior extends ViewBehavior {

    private static final String IMAGE = "image";

    private String image;
    private String imageParentPath;
    private Target target;

    /**
     * Reads the image name besides the background keys. The target is given by setTarget.
     */
    public ImageButtonBehavior(Context context, JSONObject jsonObject) throws JSONException {
        super(context, jsonObject);
        // A null block still runs the ViewBehavior constructor, which then leaves every background
        // value unset, so the image name stays null too.
        if (jsonObject == null)
            return;
        // optString gives "" when the key is absent, so after a non-null block the image name is
        // never null.
        image = jsonObject.optString(IMAGE);
    }

    /**
     * Puts the look and the image on the image view.
     */
    public void apply(Context context, BitmapsHolder holder, ImageView imageView) {
        apply(context, imageView);
        // The path is built at this moment, so setImageParentPath has to be called before apply.
        holder.setBitmap(imageView, getImagePath());
    }

    /**
     * As apply(Context, BitmapsHolder, ImageView); a tap then opens the target through loadFragment.
     */
    public void apply(Context context, BitmapsHolder holder, OnLoadFragment loadFragment, ImageView imageView) {
        apply(context, holder, imageView);
        imageView.setOnClickListener(getClickListener(loadFragment));
    }

    /**
     * A listener that opens the target through loadFragment; it does nothing without a target.
     */
    public View.OnClickListener getClickListener(final OnLoadFragment loadFragment) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is read at tap time, not when the listener is made, so a setTarget
                // after apply still takes effect.
                if (target != null)
                    loadFragment.onLoadFragment(target.getId(), (Object[]) target.getExtras());
            }
        };
    }

    /**
     * The image name as given in the block.
     */
    public String getImage() {
        return image;
    }

    /**
     * Full path of the image: the parent path and the image name.
     */
    public String getImagePath() {
        // For example "icons" and "home.png" give "icons/home.png" on Android, where the separator
        // is "/".
        return imageParentPath + File.separator + image;
    }

    public void setImageParentPath(String imageParentPath) {
        this.imageParentPath = imageParentPath;
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }
}
