package org.zenmeto.behavior.viewBehavior;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import org.zenmeto.behavior.appbehavior.Behavior;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Look of an edit text: the text look of TextViewBehavior plus hint text and hint colour, and the
 * names of the images shown at its right side (for example show and hide password).
 */
public class EditTextBehavior extends TextViewBehavior {

    private static final String HINT_TEXT = "hintText";
    private static final String HINT_TEXT_COLOR = "hintTextColor";
    private static final String IMAGE_ON_RIGHT_SIDE = "imageOnRightSide";

    private String hintText;
    private int[] hintTextColor;
    private String[] imageOnRightSide;

    /**
     * Besides the text keys, reads the optional hint, hint colour and right side image names. A
     * null block leaves all of them unset.
     */
    public EditTextBehavior(Context context, JSONObject jsonObject) throws JSONException {
        super(context, jsonObject);
        if (jsonObject == null)
            return;
        // Empty when absent. apply then keeps the hint the view already has.
        hintText = jsonObject.optString(HINT_TEXT);
        JSONArray colors = jsonObject.optJSONArray(HINT_TEXT_COLOR);
        if (colors != null)
            hintTextColor = Behavior.getColors(colors);
        JSONArray images = jsonObject.optJSONArray(IMAGE_ON_RIGHT_SIDE);
        if (images != null) {
            // Names keep their array order. Each entry must be readable as a string.
            imageOnRightSide = new String[images.length()];
            for (int i = 0; i < images.length(); i++)
                imageOnRightSide[i] = images.getString(i);
        }
    }

    @Override
    public void apply(Context context, View view) {
        super.apply(context, view);
        // Hint settings touch only TextViews. Any other view gets just the superclass look.
        if (view instanceof TextView) {
            if (hintText != null && hintText.length() > 0)
                ((TextView) view).setHint(hintText);
            // Only the first colour of the array is used for the hint.
            if (hintTextColor != null && hintTextColor.length > 0)
                ((TextView) view).setHintTextColor(hintTextColor[0]);
        }
    }

    /**
     * Keeps what the user typed, so that the next apply puts it back.
     */
    public EditTextBehavior setText(Editable text) {
        // Stored as a plain string, so any spans of the Editable are dropped.
        setText(text.toString());
        return this;
    }

    /**
     * Image names, or null when the block has none.
     */
    public String[] getImageOnRightSide() {
        return imageOnRightSide;
    }
}
