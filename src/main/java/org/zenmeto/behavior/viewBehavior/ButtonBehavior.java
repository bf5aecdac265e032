package org.zenmeto.behavior.viewBehavior;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import org.zenmeto.behavior.appbehavior.Behavior;
import org.zenmeto.behavior.appbehavior.Target;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Look of a button: the text look of TextViewBehavior, a background colour while pressed and the
 * target that a tap on the button opens.
 */
public class ButtonBehavior extends TextViewBehavior {

    private static final String ON_PRESS_BG_COLOR = "onPressBgColor";
    private static final String ON_CLICK = "onClick";

    private int[] onPressBgColor;
    private Target target;

    /**
     * Besides the text keys, reads the optional pressed colour and the optional "onClick" target.
     */
    public ButtonBehavior(Context context, JSONObject jsonObject) throws JSONException {
        super(context, jsonObject);
        // A null block leaves the pressed colour and the target unset.
        if (jsonObject == null)
            return;
        JSONArray colors = jsonObject.optJSONArray(ON_PRESS_BG_COLOR);
        if (colors != null)
            onPressBgColor = Behavior.getColors(colors);
        // has is checked first because Target.init requires the object. A present but non-object
        // "onClick" still throws.
        if (jsonObject.has(ON_CLICK))
            target = Target.init(jsonObject, ON_CLICK);
    }

    /**
     * A text only.
     */
    public ButtonBehavior(String text) {
        super(text);
    }

    /**
     * As TextViewBehavior; with a pressed colour the background shows it while the button is
     * pressed.
     */
    @Override
    public void apply(Context context, View view) {
        super.apply(context, view);
        // The state list replaces the background set by super.apply. It is built only when a
        // normal colour exists for its default state.
        if (onPressBgColor != null && onPressBgColor.length > 0 && getBgColor() != null
                && getBgColor().length > 0) {
            StateListDrawable states = new StateListDrawable();
            // The pressed state goes first. The empty state set matches every state, so any entry
            // placed after it would never be used.
            states.addState(new int[]{android.R.attr.state_pressed}, createBackground(context, onPressBgColor));
            states.addState(new int[]{}, createBackground(context, getBgColor()));
            view.setBackground(states);
        }
    }

    public int[] getOnPressBgColor() {
        return onPressBgColor;
    }

    /**
     * Null when the block has no "onClick".
     */
    public Target getTarget() {
        return target;
    }
}
