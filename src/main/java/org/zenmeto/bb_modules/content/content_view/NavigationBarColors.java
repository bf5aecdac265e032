package org.zenmeto.bb_modules.content.content_view;

import android.graphics.Typeface;
import android.view.Gravity;

import org.zenmeto.behavior.appbehavior.Behavior;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Colours and text look of one level of a table of contents, read from one level block of a TOC
 * item design: the list item and navigation bar colours, the text colour, size, font and weight,
 * the divider and sticker colours, the title gravity and paddings and the colour code that names
 * the image set (e.g. "black"). The {@link NavigationBar} styles the bar row of a level with the
 * entry of the same index; lists of notes, bookmarks and tables of contents use the list item
 * colours.
 */
public class NavigationBarColors {

    private static final String COLOR_CODE = "colorCode";
    private static final String LIST_ITEM_BG_COLOR = "listItemBgColor";
    private static final String TEXT_COLOR = "textColor";
    private static final String TEXT_SIZE = "textSize";
    private static final String FONT_FAMILY = "fontFamily";
    private static final String FONT_WEIGHT_BOLD = "fontWeightBold";
    private static final String NAVIGATION_BAR_BG_COLOR = "navigationBarBgColor";
    private static final String NAVIGATION_BAR_ONPRESS_BG_COLOR = "navigationBarOnpressBgColor";
    private static final String NAVIGATION_BAR_TEXT_COLOR = "navigationBarTextColor";
    private static final String DIVIDER_COLOR = "dividerColor";
    private static final String STICKER_COLOR = "stickerColor";
    private static final String ENABLE_STICKER = "enableSticker";
    private static final String STICKER_ON_LEFT = "stickerOnLeft";
    private static final String STICKER_ON_RIGHT = "stickerOnRight";
    private static final String TEXT_GRAVITY = "textGravity";
    private static final String LEFT_PADDING = "leftPadding";
    private static final String RIGHT_PADDING = "rightPadding";

    private String colorCode;
    private int[] listItemBgColor;
    private int textColor;
    private int textSize;
    private String textFontFamily;
    private int fontWeight;
    private int navigationBarBgColor;
    private int navigationBarOnpressBgColor;
    private int navigationBarTextColor;
    private int dividerColor;
    private int[] stickerColor;
    private boolean enableSticker;
    private boolean stickerOnLeft;
    private boolean stickerOnRight;
    private int textGravity;
    private int leftPadding;
    private int rightPadding;

    /**
     * listItemBgColor, textColor, textSize, navigationBarBgColor and navigationBarTextColor are
     * required; a missing one throws JSONException. The other keys are optional: the press and
     * divider colours fall back to the bar colour, the colour code, font family and sticker colour
     * stay null, the gravity stays Gravity.NO_GRAVITY (the layout decides) and the rest 0 or false.
     * Colours are colour arrays of the behavioural file; where one colour is needed the first entry
     * is taken. textGravity is "start", "left", "center", "end" or "right".
     */
    public NavigationBarColors(JSONObject jsonObject) throws JSONException {
        // This colour keeps the whole array; the other colours below keep only entry [0], which
        // fails if getColors returns an empty array.
        listItemBgColor = Behavior.getColors(jsonObject.getJSONArray(LIST_ITEM_BG_COLOR));
        textColor = Behavior.getColors(jsonObject.getJSONArray(TEXT_COLOR))[0];
        textSize = jsonObject.getInt(TEXT_SIZE);
        navigationBarBgColor = Behavior.getColors(jsonObject.getJSONArray(NAVIGATION_BAR_BG_COLOR))[0];
        navigationBarTextColor = Behavior.getColors(jsonObject.getJSONArray(NAVIGATION_BAR_TEXT_COLOR))[0];

        // The default has to be set after navigationBarBgColor is read: a missing press colour
        // keeps the bar colour read just above.
        navigationBarOnpressBgColor = navigationBarBgColor;
        if (jsonObject.optJSONArray(NAVIGATION_BAR_ONPRESS_BG_COLOR) != null) {
            navigationBarOnpressBgColor = Behavior.getColors(jsonObject.getJSONArray(NAVIGATION_BAR_ONPRESS_BG_COLOR))[0];
        }
        // Same fallback as the press colour, so a missing divider blends into the bar.
        dividerColor = navigationBarBgColor;
        if (jsonObject.optJSONArray(DIVIDER_COLOR) != null) {
            dividerColor = Behavior.getColors(jsonObject.getJSONArray(DIVIDER_COLOR))[0];
        }
        // optJSONArray yields null for a missing key, and that null is handed to getColors as it
        // is.
        stickerColor = Behavior.getColors(jsonObject.optJSONArray(STICKER_COLOR));

        // The explicit null fallback keeps a missing colour code null. The font family below uses
        // the plain optString, which yields an empty string when the key is missing.
        colorCode = jsonObject.optString(COLOR_CODE, null);
        textFontFamily = jsonObject.optString(FONT_FAMILY);
        // A missing key reads as false, so bold needs an explicit true.
        fontWeight = jsonObject.optBoolean(FONT_WEIGHT_BOLD) ? Typeface.BOLD : Typeface.NORMAL;
        enableSticker = jsonObject.optBoolean(ENABLE_STICKER);
        stickerOnLeft = jsonObject.optBoolean(STICKER_ON_LEFT);
        stickerOnRight = jsonObject.optBoolean(STICKER_ON_RIGHT);
        leftPadding = jsonObject.optInt(LEFT_PADDING);
        rightPadding = jsonObject.optInt(RIGHT_PADDING);

        // optString yields "" for a missing key, and "" falls to the default, so toLowerCase is
        // never called on null. Because of the lowering, "Center" and "RIGHT" match too.
        switch (jsonObject.optString(TEXT_GRAVITY).toLowerCase()) {
            case "start":
            case "left":
                textGravity = Gravity.START;
                break;
            case "end":
            case "right":
                // Only the end case adds CENTER_VERTICAL. START leaves the vertical alignment to
                // the layout, and CENTER already centres both ways.
                textGravity = Gravity.END | Gravity.CENTER_VERTICAL;
                break;
            case "center":
                textGravity = Gravity.CENTER;
                break;
            default:
                textGravity = Gravity.NO_GRAVITY;
                break;
        }
    }

    /**
     * Name of the image set that fits this level (e.g. "black" for "next_black.png"), or null.
     */
    public String getColorCode() {
        return colorCode;
    }

    /**
     * Returns the stored array itself, so changes made through it alter this object.
     */
    public int[] getListItemBgColor() {
        return listItemBgColor;
    }

    public void setListItemBgColor(int[] listItemBgColor) {
        this.listItemBgColor = listItemBgColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public String getTextFontFamily() {
        return textFontFamily;
    }

    /**
     * A Typeface style, Typeface.NORMAL or Typeface.BOLD.
     */
    public int getFontWeight() {
        return fontWeight;
    }

    public int getNavigationBarBgColor() {
        return navigationBarBgColor;
    }

    /**
     * Setting a new bar colour later does not change the press or divider colours, which took the
     * bar colour's value at construction.
     */
    public void setNavigationBarBgColor(int navigationBarBgColor) {
        this.navigationBarBgColor = navigationBarBgColor;
    }

    public int getNavigationBarOnpressBgColor() {
        return navigationBarOnpressBgColor;
    }

    public int getNavigationBarTextColor() {
        return navigationBarTextColor;
    }

    public void setNavigationBarTextColor(int navigationBarTextColor) {
        this.navigationBarTextColor = navigationBarTextColor;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    /**
     * Null when no sticker colour is given.
     */
    public int[] getStickerColor() {
        return stickerColor;
    }

    public boolean isEnableSticker() {
        return enableSticker;
    }

    public boolean isStickerOnLeft() {
        return stickerOnLeft;
    }

    public boolean isStickerOnRight() {
        return stickerOnRight;
    }

    /**
     * A Gravity value; Gravity.NO_GRAVITY when not given.
     */
    public int getTextGravity() {
        return textGravity;
    }

    public void setTextGravity(int textGravity) {
        this.textGravity = textGravity;
    }

    public int getLeftPadding() {
        return leftPadding;
    }

    public int getRightPadding() {
        return rightPadding;
    }
}
