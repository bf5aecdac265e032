package org.zenmeto.supporting_modules.graphics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.View;

/**
 * Makes the drawables that the behavioural file describes (colour gradients, rounded rectangles
 * with borders, bars with a divider line) and puts drawables on views as their background.
 */
public final class ResourceManager {

    /**
     * Height of the divider line under a bar, in dp.
     */
    private static final int DIVIDER_HEIGHT_DP = 1;

    private ResourceManager() {
    }

    /**
     * Puts the drawable on the view as its background; null removes the background.
     */
    public static void setDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * Puts a background of the given colours on the view (see createGradientDrawable).
     */
    public static void setDrawable(View view, int[] colors) {
        setDrawable(view, createGradientDrawable(colors));
    }

    /**
     * One colour gives a plain fill; two or more give a gradient from top to bottom in the given
     * order.
     */
    public static GradientDrawable createGradientDrawable(int[] colors) {
        GradientDrawable drawable;
        // A gradient needs at least two colours, so a single colour is set as a plain fill
        // instead.
        if (colors != null && colors.length == 1) {
            drawable = new GradientDrawable();
            drawable.setColor(colors[0]);
        } else {
            drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        }
        return drawable;
    }

    /**
     * A rectangle filled with the given colours.
     *
     * @param colors  fill colours, as for createGradientDrawable
     * @param border  {width in pixels, colour}; null or a width of 0 draws no border
     * @param corners corner radius in pixels: one value for all corners, or four values for top
     *                left, top right, bottom right and bottom left; none or null for sharp corners
     */
    public static GradientDrawable createRectangleShape(int[] colors, int[] border, int... corners) {
        GradientDrawable drawable = createGradientDrawable(colors);
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The border needs both a width and a colour; {2, Color.BLACK} draws a 2 px black line.
        if (border != null && border.length > 1 && border[0] > 0) {
            drawable.setStroke(border[0], border[1]);
        }
        if (corners != null && corners.length == 4) {
            // setCornerRadii takes an x and a y radius per corner, so {8, 8, 0, 0} becomes {8, 8,
            // 8, 8, 0, 0, 0, 0}.
            float[] radii = new float[8];
            for (int i = 0; i < 4; i++) {
                radii[2 * i] = corners[i];
                radii[2 * i + 1] = corners[i];
            }
            drawable.setCornerRadii(radii);
        } else if (corners != null && corners.length > 0) {
            drawable.setCornerRadius(corners[0]);
        }
        return drawable;
    }

    /**
     * The white field of a search bar, with the given border and corners (as for
     * createRectangleShape).
     */
    public static GradientDrawable createSearchBarRectangleShape(int[] border, int... corners) {
        return createRectangleShape(new int[]{Color.WHITE}, border, corners);
    }

    /**
     * The background drawable with a thin line of the given colour along its bottom edge.
     */
    public static Drawable getBottomThinDrawable(Context context, Drawable background, int lineColor) {
        // 1 dp in pixels: density 3.0 gives 3 px. The cast drops fractions, so density 0.75 gives
        // 0 px and no visible line.
        int lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DIVIDER_HEIGHT_DP,
                context.getResources().getDisplayMetrics());
        // Layer 0, the line colour, is drawn first, and the background on top of it.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{new ColorDrawable(lineColor), background});
        // the background leaves the bottom line free, so the line layer shows there
        layerDrawable.setLayerInset(1, 0, 0, 0, lineHeight);
        return layerDrawable;
    }
}
