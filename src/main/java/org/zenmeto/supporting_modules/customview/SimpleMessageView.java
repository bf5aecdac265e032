package org.zenmeto.supporting_modules.customview;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Shows a short text (for example the letter picked in an index list) large in the middle of the
 * screen and hides it again after the set duration.
 */
public class SimpleMessageView {

    private static final int DEFAULT_DURATION = 1000;
    private static final int TEXT_SIZE_SP = 48;
    private static final int PADDING_DP = 20;

    private final Activity activity;
    private int duration = DEFAULT_DURATION;

    public SimpleMessageView(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param duration how long the message stays, in milliseconds
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void show(String message) {
        // Converts the padding from dp to pixels for this screen, e.g. 20 dp at density 2 is 40
        // px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING_DP,
                activity.getResources().getDisplayMetrics());
        TextView textView = new TextView(activity);
        textView.setText(message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.argb(180, 0, 0, 0));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding, padding, padding, padding);

        // Each call makes its own popup, so quick calls stack popups, each closed by its own
        // timer.
        final PopupWindow popupWindow = new PopupWindow(textView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        // Posted on the text view so the dismiss runs on the UI thread after duration
        // milliseconds.
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips a popup that is no longer showing, so it is not dismissed twice.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        }, duration);
    }
}
