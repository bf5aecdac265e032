package org.zenmeto.behavior.viewBehavior;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.CompoundButton;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Look of a check box: the text look of TextViewBehavior, whether the box is shown, and the images
 * for the checked and the unchecked box, found under the folder given by setParentPath.
 */
public class CheckBoxBehavior extends TextViewBehavior {

    private static final String CHECKED_IMAGE = "checkedImage";
    private static final String UN_CHECKED_IMAGE = "unCheckedImage";

    private String checkedImage;
    private String unCheckedImage;
    private String parentPath;

    /**
     * Besides the text keys ("isVisible" among them), reads the optional image names.
     */
    public CheckBoxBehavior(Context context, JSONObject jsonObject) throws JSONException {
        super(context, jsonObject);
        if (jsonObject == null)
            return;
        // optString gives an empty string for a missing name, and apply treats an empty name as no
        // image.
        checkedImage = jsonObject.optString(CHECKED_IMAGE);
        unCheckedImage = jsonObject.optString(UN_CHECKED_IMAGE);
    }

    /**
     * With a parent path and both image names, the box is drawn with those images; otherwise the
     * platform box stays.
     */
    @Override
    public void apply(Context context, View view) {
        super.apply(context, view);
        // setParentPath must be called before apply. Without a path, or without both names, the
        // platform box stays.
        if (view instanceof CompoundButton && parentPath != null && checkedImage != null
                && checkedImage.length() > 0 && unCheckedImage != null && unCheckedImage.length() > 0) {
            Drawable checked = Drawable.createFromPath(parentPath + File.separator + checkedImage);
            Drawable unChecked = Drawable.createFromPath(parentPath + File.separator + unCheckedImage);
            // createFromPath gives null for a missing or unreadable file. The platform box then
            // stays instead of a box with only one image.
            if (checked != null && unChecked != null) {
                StateListDrawable states = new StateListDrawable();
                // The checked state must come before the empty state set, which matches every
                // state.
                states.addState(new int[]{android.R.attr.state_checked}, checked);
                states.addState(new int[]{}, unChecked);
                ((CompoundButton) view).setButtonDrawable(states);
            }
        }
    }

    /**
     * Folder of the box images. Returns this behaviour, so that it can be handed on in the same
     * statement.
     */
    public CheckBoxBehavior setParentPath(String parentPath) {
        this.parentPath = parentPath;
        return this;
    }
}
