/*
 * Provides the touch drawing surface for the clock and visuospatial tests. Finished strokes are
 * painted into an off-screen white bitmap created in onSizeChanged. The stroke in progress is kept
 * as a Path and drawn over that bitmap in each onDraw, followed by the patient name, the date and
 * the mode's guide: an empty circle for mode "1", or a square, rectangle and triangle for mode
 * "2". The guide geometry is fixed in the constructor from the display size, not from the view
 * size.
 */
package org.zenmeto.extra_modules.clockDrawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import org.zenmeto.guidelines.R;

/**
 * {@link View} on which drawings are performed by patient
 */
public class DrawingCanvas extends View {
    private final Path drawPath;
    private final Paint drawPaint;
    private final Paint txtPaint;
    private final Paint descriptionPaint;
    private final String patientName;
    private final String dateAndTime;
    private final String viewType;
    private final Paint canvasPaint;
    private final DrawImageBehaviour drawImageBehaviour;
    /**
     * Wraps canvasBitmap and is created together with it in onSizeChanged; touch-up commits
     * strokes through it, so no stroke can be committed before the first layout.
     */
    private Canvas drawCanvas;
    private Bitmap canvasBitmap;
    private Paint customPaint = new Paint();
    private Paint mypaint = new Paint();
    int width;
    int height;
    /**
     * Side length of the visuospatial square, 40% of the display width. It is also used as the
     * height of the rectangle.
     */
    int widhtOfSquare;
    private Point squareTopLeft;
    private Point squareTopRight;
    private Point squareBottomRight;
    private Point squareBottomLeft;
    int widthOfRect;
    float top;
    float right;
    float left;
    float bottom;
    private Point triangleTop;
    private Point triangleLeft;
    private Point triangleRight;
    /**
     * Guide outline for mode "2", shared by the square and the triangle and added to on each
     * onDraw.
     */
    private Path path;


    public DrawingCanvas(Context context, String patientName, String dateAndTime, String viewType, DrawImageBehaviour drawImageBehaviour) {
        super(context);
        this.patientName = patientName;
        this.dateAndTime = dateAndTime;
        this.viewType = viewType;
        this.drawImageBehaviour=drawImageBehaviour;

        //get drawing path
        drawPath = new Path();
        //get drawing paint
        drawPaint = new Paint();
        txtPaint=new Paint();
        //set color
        drawPaint.setColor(0xff660000);
        //make it smooth
        drawPaint.setAntiAlias(true);
        //set stroke width
        drawPaint.setStrokeWidth(4f);
        //set style
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        //setup canvas paint
        canvasPaint = new Paint(Paint.DITHER_FLAG);

        // Display pixels, not view pixels, so the guides assume the view spans roughly the whole
        // screen width.
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;
        widhtOfSquare = (int) (width * 0.4f);
        // For a 1080x1920 display the square has a 432 px side, runs from x 324 to 756, and spans
        // y 300 to 732.
        squareTopLeft = new Point((width / 2) - (widhtOfSquare / 2), 300);
        squareTopRight = new Point((width / 2) + (widhtOfSquare / 2), 300);
        squareBottomRight = new Point((width / 2) + (widhtOfSquare / 2), 300 + widhtOfSquare);
        squareBottomLeft = new Point((width / 2) - (widhtOfSquare / 2), 300 + widhtOfSquare);
        widthOfRect = (int) (width * 0.2f);
        // With 1080x1920 the rectangle spans x 54 to 270 (216 px wide) and y 868 to 1300.
        top = 100+ (height * 0.4f);
        right = width * 0.25f;
        left = right - widthOfRect;
        bottom = widhtOfSquare + top;

        // With 1080x1920 the triangle's apex is at (756, 868) and its base runs from (486, 1344)
        // to (1026, 1344).
        triangleTop = new Point((int) (0.5f * width) + (widhtOfSquare / 2), (int) top);

        triangleLeft = new Point(((int) (0.7f * width)) - ((int) (0.25f * width)), (int) (height * 0.7f));
        triangleRight = new Point(((int) (0.7f * width)) + ((int) (0.25f * width)), (int) (height * 0.7f));
        path = new Path();
        descriptionPaint =new Paint();
        descriptionPaint.setAntiAlias(true);
        descriptionPaint.setDither(true);
        descriptionPaint.setStyle(Paint.Style.STROKE);
        // Text size and color are set only when a behaviour is supplied; otherwise the Paint
        // defaults apply.
        if(drawImageBehaviour!=null){
            descriptionPaint.setTextSize(35);
            descriptionPaint.setColor(Color.BLACK);
        }

        descriptionPaint.setStrokeJoin(Paint.Join.ROUND);

    }


    @Override
    protected void onSizeChanged(int width, int height, int oldWidht, int oldHeight) {
        super.onSizeChanged(width, height, oldWidht, oldHeight);
        //view given size
        canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Paint customCanvaspPaint = new Paint();
        customCanvaspPaint.setColor(Color.WHITE);
        customCanvaspPaint.setStyle(Paint.Style.FILL);
        drawCanvas = new Canvas(canvasBitmap);
        // The white fill makes the saved image opaque instead of transparent.
        drawCanvas.drawRect(0, 0, width, height, customCanvaspPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        customPaint.setColor(Color.WHITE);
        customPaint.setStyle(Paint.Style.FILL);
        // The order is the committed bitmap first, then the live stroke, then text and guides on
        // top, so guides are never covered by ink.
        canvas.drawBitmap(canvasBitmap, 0, 0, canvasPaint);
        canvas.drawPath(drawPath, drawPaint);
        mypaint.setColor(Color.BLACK);
        mypaint.setStyle(Paint.Style.STROKE);
        mypaint.setStrokeWidth(4.0f);
        txtPaint.setAntiAlias(true);
        txtPaint.setDither(true);
        txtPaint.setStyle(Paint.Style.STROKE);
        if(drawImageBehaviour!=null){
            txtPaint.setTextSize(24);
            txtPaint.setColor(Color.BLACK);
        }
        txtPaint.setStrokeJoin(Paint.Join.ROUND);
        canvas.drawText(patientName, 12, 50, txtPaint);
        // The date starts at half the display width, on the same 50 px baseline as the name.
        canvas.drawText(dateAndTime, width / 2, 50, txtPaint);

        if (viewType.equals("1")) {
            // With a 1080x1920 display the circle's center is (540, 860) and its radius is 520 px.
            canvas.drawCircle(width / 2f, (height / 2f - 100), width / 2f - 20, mypaint);
            // Each newline in the resource string starts a new line of text, drawn 70 px below the
            // previous one from a baseline of 200.
            String[] lines = getResources().getString(R.string.clockTitle).split("\n");
            for (int i=0;i<lines.length;i++){
                canvas.drawText(lines[i], 30, 200 + (i*70), descriptionPaint);
            }

        }

        if (viewType.equals("2")) {

            String[] lines = getResources().getString(R.string.visoTitle).split("\n");
            for (int i=0;i<lines.length;i++){
                canvas.drawText(lines[i], 30, 200 + (i*70), descriptionPaint);
            }
            // Each side is added as its own move-plus-line segment, so close() only closes the
            // last segment.
            path.moveTo(squareTopLeft.x, squareTopLeft.y);
            path.lineTo(squareTopRight.x, squareTopRight.y);
            path.moveTo(squareTopRight.x, squareTopRight.y);
            path.lineTo(squareBottomRight.x, squareBottomRight.y);
            path.moveTo(squareBottomRight.x, squareBottomRight.y);
            path.lineTo(squareBottomLeft.x, squareBottomLeft.y);
            path.moveTo(squareBottomLeft.x, squareBottomLeft.y);
            path.lineTo(squareTopLeft.x, squareTopLeft.y);
            path.close();
            canvas.drawPath(path, mypaint);
            canvas.drawRect(left, top, right, bottom, mypaint);
            path.moveTo(triangleTop.x, triangleTop.y);
            path.lineTo(triangleLeft.x, triangleLeft.y);
            path.moveTo(triangleLeft.x, triangleLeft.y);
            path.lineTo(triangleRight.x, triangleRight.y);
            path.moveTo(triangleRight.x, triangleRight.y);
            path.lineTo(triangleTop.x, triangleTop.y);
            path.close();
            canvas.drawPath(path, mypaint);

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //detect user touch
        float touchX = event.getX();
        float touchY = event.getY();

        // Down starts a subpath, move extends it, and up paints it into the bitmap and clears it.
        // Any other action returns false without a redraw, which also means the view does not
        // receive later events of a gesture it did not start.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                drawPath.moveTo(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                drawPath.lineTo(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                // After this step the stroke lives only in the bitmap, so later color or width
                // changes do not alter it.
                drawCanvas.drawPath(drawPath, drawPaint);
                drawPath.reset();
                break;
            default:
                return false;
        }
        invalidate();
        return true;

    }

    public void setTextSize(int progress) {
        // Despite the name, this sets the pen's stroke width to twice the given value.
        drawPaint.setStrokeWidth(progress*2);
    }

    public void setColor(int color) {
        drawPaint.setColor(color);
    }
    /**
     * Returns the committed-stroke bitmap itself, with no copy. It has no text or guides, and it
     * is null until the first layout.
     */
    public Bitmap getBitmap()
    {
        return canvasBitmap;
    }
}
