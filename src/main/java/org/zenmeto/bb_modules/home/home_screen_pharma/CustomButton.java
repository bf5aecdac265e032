package org.zenmeto.bb_modules.home.home_screen_pharma;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.zenmeto.behavior.viewBehavior.ImageViewBehavior;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.behavior.viewBehavior.ViewBehavior;

/**
 * A button of the pharma home screen: an image above a title on a background, each styled by its
 * behaviour, with an optional notification badge (for example the count of unread news) in a top
 * corner. The parts are set first; make() then builds the button and returns it.
 */
public class CustomButton extends FrameLayout {

	private String text;
	private TextViewBehavior titleBehavior;
	private ImageViewBehavior imageViewBehavior;
	private ImageAttachListener onImageAttach;
	private ViewBehavior backgroundBehavior;
	private boolean notificationEnabled;
	private int newsNotificationBgColor;
	private int notificationGravity = Gravity.END;
	private String notificationText;

	public CustomButton(Context context) {
		super(context);
	}

	/**
	 * The title; it may hold HTML.
	 */
	public void setText(String text) {
		this.text = text;
	}

	public void setTitleBehavior(TextViewBehavior titleBehavior) {
		this.titleBehavior = titleBehavior;
	}

	public void setImageViewBehavior(ImageViewBehavior imageViewBehavior) {
		this.imageViewBehavior = imageViewBehavior;
	}

	/**
	 * Told with the image view and its behaviour once the image view is built, to load the image.
	 */
	public void setOnImageAttach(ImageAttachListener onImageAttach) {
		this.onImageAttach = onImageAttach;
	}

	public void setBackgroundBehavior(ViewBehavior backgroundBehavior) {
		this.backgroundBehavior = backgroundBehavior;
	}

	public void setNotificationEnabled(boolean notificationEnabled) {
		this.notificationEnabled = notificationEnabled;
	}

	public void setNewsNotificationBgColor(int newsNotificationBgColor) {
		this.newsNotificationBgColor = newsNotificationBgColor;
	}

	/**
	 * Horizontal side of the badge, e.g. Gravity.END.
	 */
	public void setNotificationGravity(int notificationGravity) {
		this.notificationGravity = notificationGravity;
	}

	public void setNotificationText(String notificationText) {
		this.notificationText = notificationText;
	}

	public String getNotificationText() {
		return notificationText;
	}

	/**
	 * Builds the button without a badge.
	 */
	public View make() {
		return make(null);
	}

	/**
	 * Builds the button; with notifications enabled, a hidden badge tagged notificationTag is added,
	 * to be found and shown once its text is known.
	 */
	public View make(String notificationTag) {
		// Removing all views first lets make() be called again without stacking a second copy of
		// the content.
		removeAllViews();
		Context context = getContext();
		if (backgroundBehavior != null) {
			// The background is applied to the button's frame itself, not to the inner layout.
			backgroundBehavior.apply(context, this);
		}

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);

		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Height 0 with weight 1 gives the image all the height the title leaves.
		content.addView(imageView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		if (onImageAttach != null && imageViewBehavior != null) {
			// This runs before the title and the content are attached, so the image view has no
			// size yet.
			onImageAttach.onImageAttach(imageView, imageViewBehavior);
		}

		// With null or empty text there is no title, and the image fills the whole height.
		if (text != null && text.length() > 0) {
			TextView title = new TextView(context);
			title.setGravity(Gravity.CENTER);
			if (titleBehavior != null) {
				titleBehavior.apply(context, title);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				title.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
			} else {
				title.setText(Html.fromHtml(text));
			}
			content.addView(title, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// make() without a tag never adds a badge, even with notifications enabled.
		if (notificationEnabled && notificationTag != null) {
			TextView badge = new TextView(context);
			badge.setTag(notificationTag);
			badge.setGravity(Gravity.CENTER);
			GradientDrawable badgeBackground = new GradientDrawable();
			badgeBackground.setShape(GradientDrawable.OVAL);
			badgeBackground.setColor(newsNotificationBgColor);
			badge.setBackground(badgeBackground);
			// The text is set now; a later setNotificationText does not change an existing badge.
			badge.setText(notificationText);
			badge.setVisibility(View.INVISIBLE);
			// The badge is a 20dp circle, e.g. 40 px at density 2. The cast truncates, so density
			// 2.625 gives 52 px.
			int size = (int) (20 * context.getResources().getDisplayMetrics().density);
			// The badge always sits at the top. notificationGravity picks the side and defaults to
			// END.
			addView(badge, new LayoutParams(size, size, Gravity.TOP | notificationGravity));
		}
		setClickable(true);
		// This returns the button itself, so every call yields the same view.
		return this;
	}
}
