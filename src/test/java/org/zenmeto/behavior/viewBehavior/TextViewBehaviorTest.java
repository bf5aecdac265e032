/*
 * Checks that TextViewBehavior applies a JSON block to a real TextView. Keys that are given set
 * the text, colour, size, boldness, gravity and background. Keys that are absent leave what the
 * view already has. "isVisible": false hides the view entirely.
 */
package org.zenmeto.behavior.viewBehavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextViewBehaviorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void blockIsAppliedToARealTextView() throws Exception {
        TextView view = new TextView(context);
        // Every styling key is present, so each view property below is set from the block.
        new TextViewBehavior(context, new JSONObject("{\"text\": \"Contents\", \"textColor\": [\"#ffffff\"],"
                + " \"fontSize\": 18, \"fontWeightBold\": true, \"gravity\": \"center\", \"bgColor\": [\"#1a5a96\"]}"))
                .apply(context, view);

        assertEquals("Contents", view.getText().toString());
        assertEquals(Color.WHITE, view.getCurrentTextColor());
        // fontSize is applied in sp, so the expected pixel size comes from the display metrics,
        // with a tolerance of 0.01.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics()),
                view.getTextSize(), 0.01f);
        assertEquals(Typeface.BOLD, view.getTypeface().getStyle());
        assertEquals(Gravity.CENTER, view.getGravity());
        // The background becomes a GradientDrawable filled with the first bgColor entry.
        assertEquals(Color.parseColor("#1a5a96"), ((GradientDrawable) view.getBackground()).getColor().getDefaultColor());
        // With no "isVisible" key, the view stays visible.
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void absentValuesLeaveTheViewsOwnAndHiddenBlockHidesIt() throws Exception {
        TextView view = new TextView(context);
        view.setText("own");
        // The view is given its own text and colour so the test can show that they survive.
        view.setTextColor(Color.RED);
        // The block holds only "isVisible", so no text, colour or background key applies.
        new TextViewBehavior(context, new JSONObject("{\"isVisible\": false}")).apply(context, view);

        assertEquals("own", view.getText().toString());
        assertEquals(Color.RED, view.getCurrentTextColor());
        // With no bgColor, no background is set at all.
        assertNull(view.getBackground());
        // The view is set to GONE, which removes it from the layout, rather than INVISIBLE.
        assertEquals(View.GONE, view.getVisibility());
    }
}
