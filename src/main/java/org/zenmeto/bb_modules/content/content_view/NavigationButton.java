package org.zenmeto.bb_modules.content.content_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Button of the {@link NavigationBar}. Type {@link #TYPE_NEXT} and {@link #TYPE_BACK} draw a next
 * or back arrow themselves on the bar colour; with {@link #TYPE_IMAGE} the button shows the image
 * or background it was given. While pressed, the button is filled with the press colour.
 */
public class NavigationButton extends ImageView {

    public static final int TYPE_IMAGE = -1;
    public static final int TYPE_NEXT = 0;
    public static final int TYPE_BACK = 1;

    /**
     * The defaults, an image button with transparent colours, make a button without setup draw
     * only its image and background.
     */
    private int type = TYPE_IMAGE;
    private int color = Color.TRANSPARENT;
    private int onPressColor = Color.TRANSPARENT;
    private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrowPath = new Path();

    public NavigationButton(Context context) {
        super(context);
    }

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setOnPressColor(int onPressColor) {
        this.onPressColor = onPressColor;
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // redraw with the press colour when the pressed state changes
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int fillColor = isPressed() ? onPressColor : color;
        // An image button keeps its background and is only filled while pressed
        if (type != TYPE_IMAGE || isPressed()) {
            // The fill is drawn before super.onDraw so the image stays on top of it.
            canvas.drawColor(fillColor);
        }
        super.onDraw(canvas);

        if (type == TYPE_NEXT || type == TYPE_BACK) {
            float width = getWidth();
            float height = getHeight();
            // The arrow is centred in the view. For a 96 x 64 view: arrowHeight 32, arrowWidth 16,
            // left 40, top 16, stroke width max(2, 5.33) = 5.33.
            float arrowHeight = Math.min(width, height) / 2f;
            float arrowWidth = arrowHeight / 2f;
            float left = (width - arrowWidth) / 2f;
            float top = (height - arrowHeight) / 2f;

            // The arrow takes black or white, whichever stands out from the fill colour
            int red = Color.red(fillColor);
            int green = Color.green(fillColor);
            int blue = Color.blue(fillColor);
            // A transparent fill counts as dark and gets a white arrow. For example, yellow (255,
            // 255, 0) weighs 225.9 and gets black; blue (0, 0, 255) weighs 29.1 and gets white.
            boolean lightFill = Color.alpha(fillColor) > 0
                    && (0.299 * red + 0.587 * green + 0.114 * blue) > 160;
            arrowPaint.setColor(lightFill ? Color.BLACK : Color.WHITE);
            arrowPaint.setStyle(Paint.Style.STROKE);
            // The 2 px floor keeps the stroke visible on small buttons.
            arrowPaint.setStrokeWidth(Math.max(2f, arrowWidth / 3f));
            arrowPaint.setStrokeCap(Paint.Cap.ROUND);
            arrowPaint.setStrokeJoin(Paint.Join.ROUND);

            arrowPath.reset();
            if (type == TYPE_NEXT) {
                // The next arrow points right: from top left to the middle of the right side, then
                // to bottom left. The back arrow mirrors it.
                arrowPath.moveTo(left, top);
                arrowPath.lineTo(left + arrowWidth, top + arrowHeight / 2f);
                arrowPath.lineTo(left, top + arrowHeight);
            } else {
                arrowPath.moveTo(left + arrowWidth, top);
                arrowPath.lineTo(left, top + arrowHeight / 2f);
                arrowPath.lineTo(left + arrowWidth, top + arrowHeight);
            }
            canvas.drawPath(arrowPath, arrowPaint);
        }
    }
}
