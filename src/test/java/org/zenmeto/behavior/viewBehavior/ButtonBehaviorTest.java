/*
 * Checks that a ButtonBehavior built from a JSON block, once applied to a real Button, sets its
 * text, text colour and state-dependent background, and keeps the click target from "onClick".
 * Colours are given as one-element arrays.
 */
package org.zenmeto.behavior.viewBehavior;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ButtonBehaviorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The background is a drawable whose current layer changes with the button's state. That layer
     * is a GradientDrawable, so its fill colour is read.
     */
    private static int colorOf(Button button) {
        return ((GradientDrawable) button.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void blockIsAppliedToARealButtonWithItsPressedColourAndTarget() throws Exception {
        ButtonBehavior behavior = new ButtonBehavior(context, new JSONObject("{\"text\": \"Tools\","
                + " \"textColor\": [\"#1a5a96\"], \"bgColor\": [\"#ffffff\"], \"onPressBgColor\": [\"#0f3d66\"],"
                + " \"onClick\": {\"id\": 6, \"extras\": [\"GL1\"]}}"));
        Button button = new Button(context);
        // apply writes the text, the text colour and the background into the given button.
        behavior.apply(context, button);

        assertEquals("Tools", button.getText().toString());
        assertEquals(Color.parseColor("#1a5a96"), button.getCurrentTextColor());
        // White here is the "#ffffff" from bgColor.
        assertEquals(Color.WHITE, colorOf(button));
        button.setPressed(true);
        // Once the button is pressed, the current layer changes to the one filled with
        // onPressBgColor.
        assertEquals(Color.parseColor("#0f3d66"), colorOf(button));

        assertEquals(6, behavior.getTarget().getId());
        // The target keeps the id and the extras exactly as listed under "onClick".
        assertArrayEquals(new String[]{"GL1"}, behavior.getTarget().getExtras());
    }
}
