package org.zenmeto.supporting_modules.customview;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.zenmeto.behavior.viewBehavior.TextViewBehavior;

/**
 * Toast-like text popup shown over a screen at a given height (for example an abbreviation's
 * meaning next to the tapped word). It stays until dismiss is called or another text is shown.
 */
public class FlavouredToast {

    /**
     * Alpha 230 of 255 is about 90% opaque, over a dark grey.
     */
    private static final int DEFAULT_BACKGROUND_COLOR = Color.argb(230, 51, 51, 51);
    private static final int PADDING_DP = 10;

    private final Activity activity;
    private final View parentView;
    private final TextView textView;
    private final PopupWindow popupWindow;
    private int backgroundColor = DEFAULT_BACKGROUND_COLOR;
    private int textColor = Color.WHITE;

    /**
     * @param activity   the activity that shows the popup
     * @param parentView a view of the screen; the popup is placed in its window
     */
    public FlavouredToast(Activity activity, View parentView) {
        this.activity = activity;
        this.parentView = parentView;

        // 10 dp converted to pixels for this screen, for example 30 px at density 3.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING_DP,
                activity.getResources().getDisplayMetrics());
        textView = new TextView(activity);
        textView.setPadding(padding, padding, padding, padding);

        // WRAP_CONTENT sizes the popup to its text.
        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Shows the behaviour's text, styled by the behaviour over this toast's own colours, centred
     * horizontally and y pixels below the top of the window.
     */
    public void show(TextViewBehavior textViewBehavior, int y) {
        // The toast's colours are set first, so the behaviour's own colours, where it sets any,
        // take their place.
        textView.setBackgroundColor(backgroundColor);
        textView.setTextColor(textColor);
        textViewBehavior.apply(activity, textView);

        // a text already showing is replaced by the new one
        if (popupWindow.isShowing()) {
            // showAtLocation does nothing while the popup is showing, so it is dismissed first to
            // take the new text and position.
            popupWindow.dismiss();
        }
        // y is counted in pixels from the top of parentView's window.
        popupWindow.showAtLocation(parentView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
