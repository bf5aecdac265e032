/*
 * Builds the row of header buttons on the right side from a HeaderBehavior and adds it to a parent
 * view. onCreateView stores the activity, inflates and empties the layout, and then fills it in
 * three passes: caller-supplied views, one view per HeaderBehavior right entry, and invisible
 * spacers. Click listeners are read only while the row is built, so they must be set before
 * onCreateView. After that, the getters return the buttons that were created.
 */
package org.zenmeto.supporting_modules.views;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.viewBehavior.ButtonBehavior;
import org.zenmeto.behavior.viewBehavior.ImageButtonBehavior;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;

/**
 * Holds the built buttons and their listeners between setup and later access by the screen that
 * owns the header.
 */
public class NavigationRightButtonsFragment {

	/**
	 * getRightViews and getRightViewsNames are read as parallel lists, so index i in one must
	 * describe index i in the other.
	 */
	private final HeaderBehavior behavior;
	private ImageView expandCollapseButton;
	/**
	 * Each view here needs LinearLayout.LayoutParams or no params at all, because init casts them.
	 */
	private View[] rightButtonsGroup;
	private View noteSearchView;
	private Button editButtonView;
	private Button shareButton;
	private ButtonBehavior buttonBehavior;
	private Activity activity;
	private OnLoadFragment loadFragment;
	private OnClickListener refreshClickListener;
	private OnClickListener editButtonClickListener;
	private OnClickListener noteSearchClickListener;
	private OnClickListener shareButtonClickListener;
	private ImageView flipButton;
	private OnClickListener flipClickListener;
	private OnClickListener readAllClickListener;
	private View readAllButtonView;
	private View pflitchtTextButtonView;
	private OnClickListener pflitchtTextClickListener;

	/**
	 * Leaves rightButtonsGroup null, so init adds no caller views and counts none toward the
	 * spacer total.
	 */
	public NavigationRightButtonsFragment(HeaderBehavior behavior) {
		this.behavior = behavior;
	}

	public NavigationRightButtonsFragment(HeaderBehavior behavior,
			View... rightButtonsGroup) {
		this.behavior = behavior;
		this.rightButtonsGroup = rightButtonsGroup;
	}

	private OnClickListener expandCollapseClickListener;

	/**
	 * onAttach must run before init, because init creates views with the stored activity and
	 * passes loadFragment to the button behaviors. The layout is inflated without attaching and is
	 * added to the parent only after it is filled.
	 */
	public void onCreateView(Activity context, ViewGroup parent) {
		onAttach(context);
		View view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.layout_navigation_right_button, parent, false);
		init(view);
		parent.addView(view);
	}

	private void init(View view) {
		ViewGroup layout = (ViewGroup) view;
		// Drops any children declared in the inflated layout, so the row holds only the children
		// added below.
		layout.removeAllViews();
		int i = 0;
		// Counts the views added outside the normal image path: each caller view plus each edit
		// and share button. It reduces the number of trailing spacers.
		int lastTransactionId = 0;
		if (this.rightButtonsGroup != null) {
			for (View rightButtonGroup : this.rightButtonsGroup) {
				LinearLayout.LayoutParams rightButtonsGroupLayoutParams = (LinearLayout.LayoutParams) rightButtonGroup
						.getLayoutParams();
				if (rightButtonsGroupLayoutParams == null)
					rightButtonsGroupLayoutParams = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);

				// Overwrites any right margin the caller view already had with 5dp.
				rightButtonsGroupLayoutParams.rightMargin = Constants
						.getDpValue((AppCompatActivity) view.getContext(), 5);
				rightButtonGroup
						.setLayoutParams(rightButtonsGroupLayoutParams);
				layout.addView(rightButtonGroup);
				lastTransactionId++;
			}
		}
		BitmapsHolder bitmapsHolder = Constants
				.getBitmapsHolder((AppCompatActivity) view.getContext());

		// Walks the right entries from the highest index down, so the last entry in the lists is
		// added to the row first.
		for (i = this.behavior.getRightViews().size() - 1; i >= 0; i--) {
			ImageView imageView = new ImageView(activity);
			LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// When no listener is set, the image gets no behavior applied and only takes 30dp of
			// width. The slot keeps its spacing but shows nothing.
			if (this.behavior.getRightViewsNames().get(i).equals("expandCollapse")) {
				if (this.expandCollapseClickListener != null) {
					((ImageButtonBehavior) this.behavior.getRightViews().get(i)).apply(view.getContext(),
							bitmapsHolder, loadFragment, imageView);
					imageView.setOnClickListener(expandCollapseClickListener);
					imageView.setVisibility(View.VISIBLE);
					expandCollapseButton = imageView;
				} else
					imageLayoutParams.width = Constants.getDpValue(
							((AppCompatActivity) view.getContext()), 30);
			} else if (this.behavior.getRightViewsNames().get(i).equals("flip")) {
				// Same rule as expandCollapse, but an unset flip listener leaves a 35dp empty
				// slot.
				if (this.flipClickListener != null) {
					((ImageButtonBehavior) this.behavior.getRightViews().get(i)).apply(view.getContext(),
							bitmapsHolder, loadFragment, imageView);
					imageView.setOnClickListener(flipClickListener);
					imageView.setVisibility(View.VISIBLE);
					flipButton = imageView;
				} else
					imageLayoutParams.width = Constants.getDpValue(
							((AppCompatActivity) view.getContext()), 35);
			} else if (this.behavior.getRightViewsNames().get(i).equals("refresh")) {
				((ImageButtonBehavior) this.behavior.getRightViews().get(i)).apply(view.getContext(),
						bitmapsHolder, imageView);
				// Refresh and readAll always get their behavior and listener, even when the
				// listener is null, and use the overload without loadFragment.
				imageView.setOnClickListener(this.refreshClickListener);
			} else if (this.behavior.getRightViewsNames().get(i).equals("readAll")) {
				// Stored whenever a readAll entry exists, whether or not a listener was set.
				readAllButtonView = imageView;
				((ImageButtonBehavior) this.behavior.getRightViews().get(i)).apply(view.getContext(),
						bitmapsHolder, imageView);
				imageView.setOnClickListener(this.readAllClickListener);
			} else if (this.behavior.getRightViewsNames().get(i).equals("edit")) {
				// Edit becomes a Button, not an ImageView. The params object made for the image is
				// reused for it at a fixed 100dp by 40dp size.
				editButtonView = new Button(activity);
				buttonBehavior = (ButtonBehavior) this.behavior.getRightViews()
						.get(i);
				buttonBehavior.apply(view.getContext(), editButtonView);
				editButtonView
						.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
				imageLayoutParams.width = Constants.getDpValue(
						(AppCompatActivity) view.getContext(), 100);
				imageLayoutParams.height = Constants.getDpValue(
						(AppCompatActivity) view.getContext(), 40);

				imageLayoutParams.gravity = Gravity.CENTER_VERTICAL;
				imageLayoutParams.rightMargin = Constants
						.getDpValue((AppCompatActivity) view.getContext(), 3);
				editButtonView.setLayoutParams(imageLayoutParams);

				editButtonView.setAllCaps(false);
				editButtonView.setOnClickListener(editButtonClickListener);

				layout.addView(editButtonView);
				// The button is added directly, so it counts here, and continue skips the common
				// tail that would add the unused imageView.
				lastTransactionId += 1;
				continue;
			} else if (this.behavior.getRightViewsNames().get(i).equals("Pflichttext")) {
				// Name matching is exact and case-sensitive, so only "Pflichttext" reaches this
				// branch. Without a listener it leaves a 30dp empty slot, like expandCollapse.
				if (pflitchtTextClickListener != null) {
					((ImageButtonBehavior) this.behavior.getRightViews().get(i)).apply(view.getContext(),
							bitmapsHolder, loadFragment, imageView);
					imageView.setOnClickListener(pflitchtTextClickListener);
					imageView.setVisibility(View.VISIBLE);
				} else
					imageLayoutParams.width = Constants.getDpValue(
							((AppCompatActivity) view.getContext()), 30);
			} else if (this.behavior.getRightViewsNames().get(i).equals("share")) {
				// Share mirrors edit: a 100dp by 40dp Button, counted in lastTransactionId, and
				// the common tail is skipped.
				shareButton = new Button(activity);
				buttonBehavior = (ButtonBehavior) this.behavior.getRightViews()
						.get(i);
				buttonBehavior.apply(view.getContext(), shareButton);
				shareButton
						.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
				imageLayoutParams.width = Constants.getDpValue(((AppCompatActivity) view.getContext()),
						100);
				imageLayoutParams.height = Constants.getDpValue(((AppCompatActivity) view.getContext()),
						40);

				imageLayoutParams.gravity = Gravity.CENTER_VERTICAL;
				imageLayoutParams.rightMargin = Constants
						.getDpValue((AppCompatActivity) view.getContext(), 3);
				shareButton.setLayoutParams(imageLayoutParams);
				shareButton.setOnClickListener(shareButtonClickListener);
				shareButton.setAllCaps(false);

				layout.addView(shareButton);
				lastTransactionId += 1;
				continue;
			} else
				((ImageButtonBehavior) this.behavior.getRightViews().get(i)).apply(view.getContext(),
						bitmapsHolder, loadFragment, imageView);

			// Common tail for every image entry. Any name not matched above falls into the last
			// else, so its behavior must be an ImageButtonBehavior, or the cast throws.
			imageLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			imageLayoutParams.rightMargin = Constants.getDpValue(
					(AppCompatActivity) view.getContext(), 3);
			imageView.setLayoutParams(imageLayoutParams);
			layout.addView(imageView);
		}

		// Spacer count is left names minus right names minus lastTransactionId. For example, 6
		// left names, 3 right names and one caller view give 6 - 3 - 1 = 2 spacers. A zero or
		// negative result adds none.
		for (i = 0; i < behavior.getLeftViewsNames().size()
				- behavior.getRightViewsNames().size() - lastTransactionId; i++) {
			ImageView imageView = new ImageView(activity);
			LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
					Constants.getDpValue((AppCompatActivity) view.getContext(), 40),
					LayoutParams.WRAP_CONTENT);
			imageLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			imageLayoutParams.leftMargin = Constants.getDpValue(
					(AppCompatActivity) view.getContext(), 3);
			imageView.setLayoutParams(imageLayoutParams);
			// INVISIBLE keeps the 40dp width in the layout, unlike GONE, so spacers balance the
			// row against the left side.
			imageView.setVisibility(View.INVISIBLE);
			layout.addView(imageView);
		}
	}

	/**
	 * The cast throws ClassCastException unless the activity implements OnLoadFragment.
	 */
	private void onAttach(Activity context) {
		this.activity = context;
		this.loadFragment = (OnLoadFragment) context;
	}

	public View.OnClickListener getExpandCollapseClickListener() {
		return expandCollapseClickListener;
	}

	public void setExpandCollapseClickListener(
			View.OnClickListener expandCollapseClickListener) {
		this.expandCollapseClickListener = expandCollapseClickListener;
	}

	/**
	 * Null until init builds an expandCollapse entry while its listener is set.
	 */
	public ImageView getExpandCollapseButton() {
		return expandCollapseButton;
	}

	/**
	 * A later onCreateView overwrites this reference when it builds an expandCollapse button.
	 */
	public void setExpandCollapseButton(ImageView expandCollapseButton) {
		this.expandCollapseButton = expandCollapseButton;
	}

	public OnClickListener getRefreshClickListener() {
		return refreshClickListener;
	}

	public void setRefreshClickListener(OnClickListener refreshClickListener) {
		this.refreshClickListener = refreshClickListener;
	}

	public View.OnClickListener getEditButtonClickListener() {
		return editButtonClickListener;
	}

	public void setEditButtonClickListener(
			View.OnClickListener editButtonClickListener) {
		this.editButtonClickListener = editButtonClickListener;
	}

	public void setShareButtonClickListener(
			View.OnClickListener shareButtonClickListener) {
		this.shareButtonClickListener = shareButtonClickListener;
	}

	/**
	 * Null unless the behavior has an edit entry. It holds the Button from the most recent build.
	 */
	public Button getEditButtonView() {
		return editButtonView;
	}

	public void setEditButtonView(Button editButtonView) {
		this.editButtonView = editButtonView;
	}

	public View getNoteSearchView() {
		return noteSearchView;
	}

	public void setNoteSearchView(View noteSearchView) {
		this.noteSearchView = noteSearchView;
	}

	public OnClickListener getNoteSearchClickListener() {
		return noteSearchClickListener;
	}

	public void setNoteSearchClickListener(
			OnClickListener noteSearchClickListener) {
		this.noteSearchClickListener = noteSearchClickListener;
	}

	/**
	 * Null until init builds a flip entry while flipClickListener is set.
	 */
	public ImageView getFlipButton() {
		return flipButton;
	}

	public void setFlipButton(ImageView flipButton) {
		this.flipButton = flipButton;
	}

	public OnClickListener getFlipClickListener() {
		return flipClickListener;
	}

	public void setFlipClickListener(OnClickListener fipClickListener) {
		this.flipClickListener = fipClickListener;
	}

	public OnClickListener getReadAllClickListener() {
		return readAllClickListener;
	}

	public void setReadAllClickListener(OnClickListener readAllClickListener) {
		this.readAllClickListener = readAllClickListener;
	}

	/**
	 * Holds the readAll image from the last build, or null if the behavior has no readAll entry.
	 */
	public View getReadAllButtonView() {
		return readAllButtonView;
	}

	public void setReadAllButtonView(View readAllButtonView) {
		this.readAllButtonView = readAllButtonView;
	}

	public OnClickListener getPflitchtTextClickListener() {
		return pflitchtTextClickListener;
	}

	public void setPflitchtTextClickListener(
			OnClickListener pflitchtTextClickListener) {
		this.pflitchtTextClickListener = pflitchtTextClickListener;
	}

	public View getPflitchtTextButtonView() {
		return pflitchtTextButtonView;
	}

	public void setPflitchtTextButtonView(View pflitchtTextButtonView) {
		this.pflitchtTextButtonView = pflitchtTextButtonView;
	}

}
