package org.zenmeto.behavior.viewBehavior;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

import org.zenmeto.behavior.appbehavior.Behavior;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Look of a plain view, read from one block of the behavioural file: background colour (one
 * colour, or a top to bottom gradient when several are given), border colour and width, corner
 * radius, colour code and visibility. apply puts that look on a real view.
 */
public class ViewBehavior {

    protected static final String BG_COLOR = "bgColor";
    protected static final String BORDER_COLOR = "borderColor";
    protected static final String BORDER_WIDTH = "borderWidth";
    protected static final String BORDER_RADIUS = "borderRadius";
    protected static final String COLOR_CODE = "colorCode";
    protected static final String IS_VISIBLE = "isVisible";

    private int[] bgColor;
    private int[] strokeColor;
    private int strokeWidth;
    private int[] borderRadius;
    private String colorCode;
    /**
     * Only an explicit false hides the view; an absent key keeps it visible.
     */
    private boolean visible = true;

    /**
     * Every key of the block is optional. A null block leaves every value unset, so apply then
     * leaves the view as it is.
     */
    public ViewBehavior(Context context, JSONObject jsonObject) throws JSONException {
        if (jsonObject == null)
            return;
        JSONArray colors = jsonObject.optJSONArray(BG_COLOR);
        if (colors != null)
            bgColor = Behavior.getColors(colors);
        colors = jsonObject.optJSONArray(BORDER_COLOR);
        if (colors != null)
            strokeColor = Behavior.getColors(colors);
        // optInt gives 0 when the key is absent, and createBackground draws no border for 0.
        strokeWidth = jsonObject.optInt(BORDER_WIDTH);
        JSONArray radius = jsonObject.optJSONArray(BORDER_RADIUS);
        if (radius != null) {
            // Any number of radii is kept; createBackground uses exactly four as one per corner,
            // and otherwise only the first for all corners.
            borderRadius = new int[radius.length()];
            for (int i = 0; i < radius.length(); i++)
                borderRadius[i] = radius.getInt(i);
        }
        colorCode = jsonObject.optString(COLOR_CODE);
        visible = jsonObject.optBoolean(IS_VISIBLE, true);
    }

    /**
     * A background colour only.
     */
    public ViewBehavior(int[] bgColor) {
        this.bgColor = bgColor;
    }

    protected ViewBehavior() {
    }

    /**
     * A copy of other, so that the copy can be changed without changing other.
     */
    protected ViewBehavior(ViewBehavior other) {
        // The arrays are shared, not copied, so changing their elements changes both; only
        // replacing them through a setter keeps the two apart.
        bgColor = other.bgColor;
        strokeColor = other.strokeColor;
        strokeWidth = other.strokeWidth;
        borderRadius = other.borderRadius;
        colorCode = other.colorCode;
        visible = other.visible;
    }

    /**
     * Sets the background (with border and corner radius) when a background colour is given, and
     * hides the view when the block says it is not visible.
     */
    public void apply(Context context, View view) {
        // Without a background colour no drawable is made, so border and corner radius take effect
        // only together with a colour.
        if (bgColor != null && bgColor.length > 0) {
            GradientDrawable drawable = createBackground(context, bgColor);
            view.setBackground(drawable);
        }
        // visible being true never shows a view that is already hidden; it only leaves the
        // visibility as it is.
        if (!visible)
            view.setVisibility(View.GONE);
    }

    /**
     * Builds the background shape for the given colours with this block's border and corners.
     */
    protected GradientDrawable createBackground(Context context, int[] colors) {
        GradientDrawable drawable;
        if (colors.length > 1) {
            // TOP_BOTTOM puts the first colour at the top and the last at the bottom.
            drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        } else {
            drawable = new GradientDrawable();
            drawable.setColor(colors[0]);
        }
        // setCornerRadii takes an x and a y radius per corner in the order top-left, top-right,
        // bottom-right, bottom-left; for example {8, 8, 0, 0} rounds only the top corners.
        if (borderRadius != null && borderRadius.length == 4) {
            float[] radii = new float[8];
            for (int i = 0; i < 4; i++) {
                radii[2 * i] = dpToPx(context, borderRadius[i]);
                radii[2 * i + 1] = radii[2 * i];
            }
            drawable.setCornerRadii(radii);
        } else if (borderRadius != null && borderRadius.length > 0) {
            drawable.setCornerRadius(dpToPx(context, borderRadius[0]));
        }
        if (strokeColor != null && strokeColor.length > 0 && strokeWidth > 0) {
            // Only the first border colour is used; the cast drops the fraction, so 1.5 px becomes
            // 1 px.
            drawable.setStroke((int) dpToPx(context, strokeWidth), strokeColor[0]);
        }
        return drawable;
    }

    /**
     * For example 8 dp give 16 px on a screen of density 2.0.
     */
    protected static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public int[] getBgColor() {
        return bgColor;
    }

    public void setBgColor(int[] bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * The first background colour as a "#AARRGGBB" string, for Color.parseColor.
     */
    public String getBgColorBackground() {
        // bgColor must be non-null and non-empty. %08X writes the int as eight hex digits, so
        // 0xFF336699 gives "#FF336699".
        return String.format("#%08X", bgColor[0]);
    }

    public int[] getStrokeColor() {
        return strokeColor;
    }

    /**
     * Returns this behaviour, so that apply can follow in the same statement.
     */
    public ViewBehavior setBorderRadius(int[] borderRadius) {
        this.borderRadius = borderRadius;
        return this;
    }

    /**
     * Colour name used in image names, for example "white" in "expand_white.png". Empty when the
     * block has none.
     */
    public String getColorCode() {
        return colorCode;
    }

    public boolean isVisible() {
        return visible;
    }
}
