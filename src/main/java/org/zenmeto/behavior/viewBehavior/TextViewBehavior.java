package org.zenmeto.behavior.viewBehavior;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.zenmeto.behavior.appbehavior.Behavior;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Look of a text view: the background of ViewBehavior plus text, text colour, font size, font
 * family, bold style and gravity. Values that are not given are not applied, so the view keeps
 * its own.
 */
public class TextViewBehavior extends ViewBehavior {

    protected static final String TEXT = "text";
    protected static final String TEXT_COLOR = "textColor";
    protected static final String FONT_SIZE = "fontSize";
    protected static final String FONT_FAMILY = "fontFamily";
    protected static final String FONT_WEIGHT_BOLD = "fontWeightBold";
    protected static final String GRAVITY = "gravity";

    private String text;
    private int textColor;
    /**
     * Every int is a valid colour, 0 included, so a separate flag tells whether a text colour was
     * given at all.
     */
    private boolean isTextColorSet;
    private int textSize;
    private String fontFamily;
    /**
     * These defaults mean "not given": applyText skips a normal style without a font family, and
     * it skips no gravity.
     */
    private int style = Typeface.NORMAL;
    private int gravity = Gravity.NO_GRAVITY;

    /**
     * Reads the text keys besides the background keys of ViewBehavior; all are optional. "text"
     * becomes "" when absent.
     */
    public TextViewBehavior(Context context, JSONObject jsonObject) throws JSONException {
        super(context, jsonObject);
        if (jsonObject == null)
            return;
        text = jsonObject.optString(TEXT);
        JSONArray colors = jsonObject.optJSONArray(TEXT_COLOR);
        // Only the first colour is used for the text; an empty array leaves the colour unset.
        if (colors != null && colors.length() > 0)
            setTextColor(Behavior.getColors(colors)[0]);
        // optInt gives 0 when the key is absent, and applyText treats 0 as "not given".
        textSize = jsonObject.optInt(FONT_SIZE);
        fontFamily = jsonObject.optString(FONT_FAMILY);
        style = jsonObject.optBoolean(FONT_WEIGHT_BOLD) ? Typeface.BOLD : Typeface.NORMAL;
        // A missing key gives "", which matches no gravity name and so keeps Gravity.NO_GRAVITY.
        setGravity(jsonObject.optString(GRAVITY));
    }

    /**
     * A text only.
     */
    public TextViewBehavior(String text) {
        // Only the text is set; the background is unset and visibility is true, so apply changes
        // nothing but the text.
        this.text = text;
    }

    /**
     * A copy of other (for example of a shared title look), so that the copy can be changed
     * without changing other.
     */
    public TextViewBehavior(TextViewBehavior other) {
        // The arrays of ViewBehavior are shared with other rather than copied, so changing their
        // elements changes both looks.
        super(other);
        text = other.text;
        textColor = other.textColor;
        isTextColorSet = other.isTextColorSet;
        textSize = other.textSize;
        fontFamily = other.fontFamily;
        style = other.style;
        gravity = other.gravity;
    }

    /**
     * A text with background colour, size, style (a Typeface style) and font family.
     */
    public TextViewBehavior(String text, int[] bgColor, int textSize, int fontWeight, String fontFamily) {
        // The text colour stays unset here, so the view keeps its own.
        super(bgColor);
        this.text = text;
        this.textSize = textSize;
        this.style = fontWeight;
        this.fontFamily = fontFamily;
    }

    /**
     * A text with text colour, size, background colour, style (a Typeface style) and font family.
     */
    public TextViewBehavior(String text, int textColor, int textSize, int[] bgColor, int fontWeight,
            String fontFamily) {
        this(text, bgColor, textSize, fontWeight, fontFamily);
        setTextColor(textColor);
    }

    /**
     * A text with text colour, size, background colour and bold or normal style.
     */
    public TextViewBehavior(String text, int textColor, int textSize, int[] bgColor, boolean fontWeightBold) {
        this(text, bgColor, textSize, fontWeightBold ? Typeface.BOLD : Typeface.NORMAL, null);
        setTextColor(textColor);
    }

    /**
     * The background goes on the view; a text view also gets the text look.
     */
    @Override
    public void apply(Context context, View view) {
        super.apply(context, view);
        // A view that is not a TextView gets only the background and visibility.
        if (view instanceof TextView)
            applyText((TextView) view);
    }

    /**
     * The background goes on view (for example a bar), the text look on textView inside it.
     */
    public void apply(Context context, View view, TextView textView) {
        // If view is itself a TextView, it gets the text look too, before textView does.
        apply(context, view);
        applyText(textView);
    }

    private void applyText(TextView textView) {
        // An empty text leaves the view's current text, so setText("") cannot clear it.
        if (text != null && text.length() > 0)
            textView.setText(text);
        if (isTextColorSet)
            textView.setTextColor(textColor);
        // TextView.setTextSize(float) takes sp, so 14 here means 14 sp.
        if (textSize > 0)
            textView.setTextSize(textSize);
        // Typeface.create with a null family gives the default family in the given style, so bold
        // alone is enough to set a typeface.
        if ((fontFamily != null && fontFamily.length() > 0) || style != Typeface.NORMAL)
            textView.setTypeface(Typeface.create(fontFamily, style));
        if (gravity != Gravity.NO_GRAVITY)
            textView.setGravity(gravity);
    }

    public String getText() {
        return text;
    }

    /**
     * Returns this behaviour, so that apply can follow in the same statement.
     */
    public TextViewBehavior setText(String text) {
        this.text = text;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        this.isTextColorSet = true;
    }

    /**
     * Size in sp; 0 when not given.
     */
    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    /**
     * A Typeface style, Typeface.NORMAL or Typeface.BOLD.
     */
    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * A Gravity value; Gravity.NO_GRAVITY when not given.
     */
    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Takes a gravity name: "left", "right", "center", "top", "bottom", "center_horizontal" or
     * "center_vertical". Any other name leaves the gravity as it is.
     */
    public void setGravity(String gravity) {
        if (gravity == null)
            return;
        // toLowerCase lets "Center" and "CENTER" match too.
        switch (gravity.toLowerCase()) {
            case "left":
                // Left and right also centre vertically; top and bottom also centre horizontally.
                this.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case "right":
                this.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            case "center":
                this.gravity = Gravity.CENTER;
                break;
            case "top":
                this.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case "bottom":
                this.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            case "center_horizontal":
                this.gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case "center_vertical":
                this.gravity = Gravity.CENTER_VERTICAL;
                break;
            default:
                break;
        }
    }
}
