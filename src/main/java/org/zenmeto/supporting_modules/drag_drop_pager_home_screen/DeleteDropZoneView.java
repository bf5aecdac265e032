package org.zenmeto.supporting_modules.drag_drop_pager_home_screen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * The zone that a dragged icon is dropped on to delete it: a band with the word "Delete", drawn
 * red while the icon is over it ({@link #highlight()}) and grey otherwise ({@link #smother()}).
 */
public class DeleteDropZoneView extends View {

	private static final int COLOR_NORMAL = Color.argb(160, 80, 80, 80);
	private static final int COLOR_HIGHLIGHT = Color.argb(200, 220, 40, 40);

	private final Paint backgroundPaint = new Paint();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect textBounds = new Rect();
	private boolean highlighted;

	public DeleteDropZoneView(Context context) {
		super(context);
		backgroundPaint.setColor(COLOR_NORMAL);
		textPaint.setColor(Color.WHITE);
		// Uses density, not the font scale, so the text is 14 dp whatever the user's font size,
		// e.g. 42 px at density 3.
		textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Shows that an icon dropped now would be deleted.
	 */
	public void highlight() {
		// highlight is called on every move event, so the guard redraws only when the look
		// changes.
		if (!highlighted) {
			highlighted = true;
			backgroundPaint.setColor(COLOR_HIGHLIGHT);
			invalidate();
		}
	}

	/**
	 * Back to the normal look.
	 */
	public void smother() {
		if (highlighted) {
			highlighted = false;
			backgroundPaint.setColor(COLOR_NORMAL);
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
		String text = "Delete";
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
		// Centres the text. The baseline sits half the text height below the middle, e.g. height
		// 120 and text height 30 give y 75.
		canvas.drawText(text, (getWidth() - textBounds.width()) / 2f,
				(getHeight() + textBounds.height()) / 2f, textPaint);
	}
}
