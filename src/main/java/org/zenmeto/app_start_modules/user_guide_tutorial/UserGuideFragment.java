/*
 * Shows a user guide built from numbered PNG files in the app's user-guide image folder, either as
 * one still image or as a swipeable series of pages. The file list, in the order given by
 * UserGuideBehaviour's name list, decides the mode and the page count. In multi-image mode, three
 * recycled ImageViews inside a ViewAnimator hold the pages, a row of indicator views marks the
 * current page, and the shared counter tracks it. Swipes and the optional extra buttons move the
 * counter, decode the next page off the UI thread and update the indicators. Other actions are
 * handed to the host through OnLoadFragment.
 */
package org.zenmeto.app_start_modules.user_guide_tutorial;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Comparator;

import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.InfoviewHistoryPiece;
import org.zenmeto.bb_modules.infoview.extra.CustomAnimation;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.ExtraViewOnStart;
import org.zenmeto.behavior.appbehavior.Target;
import org.zenmeto.behavior.viewBehavior.ButtonBehavior;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.guidelines.splash_screen.SplashScreenFragment;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.graphics.ResourceManager;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.utils.io.BitmapsManager;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;
import org.zenmeto.tablet_view.AppViewType;

public class UserGuideFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Three views are reused for every page: page n is drawn in imageViews[n % 3], so only the
	 * current page and its neighbours are decoded at a time.
	 */
	private final ImageView[] imageViews = new ImageView[3];

	private ViewAnimator viewAnimatorUser;

	private UserGuideBehaviour userGuideBehaviour;

	private ArrayList<File> userGuideImagesList;

	private NavigationBarFragment navigationBar;

	private RelativeLayout navigationBarHeader;

	private ExtraViewOnStart extraViewOnStart;

	private LinearLayout layoutAdditionalButton, layoutAdditionalButton2;

	public static final int VISIBLE = View.VISIBLE,
			INVISIBLE = View.INVISIBLE, GONE = View.GONE;

	/**
	 * noOfImages is the number of guide files found and counter is the zero-based current page,
	 * which stays in 0..noOfImages-1. When the file list comes back null, noOfImages keeps its
	 * previous value, which starts at zero.
	 */
	private int noOfImages, counter;

	private GestureDetector gestureDetector;

	private View.OnTouchListener gestureListener;

	private Context mainCtx;

	/**
	 * Holds one indicator view per guide file. Entry 0 comes from the layout and the rest are
	 * inflated into the pager row, so the array is indexed by page like counter.
	 */
	private View[] currentPointer;

	private BitmapsHolder bitmapsHolder;

	/**
	 * Fling limits in pixels and pixels per second. A swipe must travel more than 270
	 * horizontally, drift no more than 250 vertically and move faster than 200.
	 */
	private static final int SWIPE_MIN_DISTANCE = 270;

	private static final int SWIPE_MAX_OFF_PATH = 250;

	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	private OnSaveHistoryListener historyListener;

	/**
	 * Size arguments passed to every bitmap load and decode in this class.
	 */
	private final int x = 500, y = 500;

	private OnLoadFragment onLoadFragment;

	private ResourceNotFoundOrCorruptListener resourceNotFoundListener;

	public UserGuideFragment() {
	}

	/**
	 * Both attach variants cast the host to the three callback interfaces, so a host that lacks
	 * any of them fails here with a ClassCastException instead of later on first use.
	 */
	@Override
	public void onAttach(android.app.Activity activity) {
		super.onAttach(activity);
		onLoadFragment = (OnLoadFragment) activity;
		historyListener = (OnSaveHistoryListener) activity;
		resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
	};

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		onLoadFragment = (OnLoadFragment) context;
		historyListener = (OnSaveHistoryListener) context;
		resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) context;
	}

	/**
	 * The order matters here. extraViewOnStart must be set before configureNavigationBar reads it,
	 * and configureNavigationBar creates userGuideBehaviour, which checkAndLoadUserGuide and the
	 * rest of this method use.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.user_guide_layout, container,
				false);
		mainCtx = getActivity();
		extraViewOnStart = AppCommonUI.getInstance(getActivity())
				.getDesignInformation().getExtraViewOnStart();
		navigationBarHeader = (RelativeLayout) view
				.findViewById(R.id.userguideHeader);
		configureNavigationBar(view);
		checkAndLoadUserGuide(view);
		// When the extra start view is enabled and isThisUserGuideFirstTern is false, the header
		// is hidden and the multi-image area takes the first colour of the first-time background
		// colours.
		if (extraViewOnStart.isEnable()
				&& !AppInfoManager.getInstance(getActivity())
						.isThisUserGuideFirstTern()) {
			navigationBarHeader.setVisibility(View.GONE);
			if (userGuideBehaviour.getUserGuideAtFirstTimeViewBgColor() != null) {
				view.findViewById(R.id.multiImage_ll).setBackgroundColor(
						userGuideBehaviour
								.getUserGuideAtFirstTimeViewBgColor()[0]);
			}
		} else {
			setBackgroundImage("");
		}

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (userGuideBehaviour.isUserGuideAtFirst()) {
			if (!AppInfoManager.getInstance(getActivity())
					.isThisUserGuideFirstTern()) {
				if (navigationBar != null) {
					navigationBar.hide();
				}
				View v = getActivity().findViewById(R.id.frameBottomContainer);
				if (v != null) {
					v.setVisibility(View.GONE);
				}
				SplashScreenFragment.fullScreen = true;
			} else {
				if (navigationBar != null) {
					navigationBar.show();
				}
				navigationBarHeader.setVisibility(View.VISIBLE);
				SplashScreenFragment.disableFullScreen(getActivity());
			}
		} else {
			if (navigationBar != null) {
				navigationBar.show();
			}
			navigationBarHeader.setVisibility(View.VISIBLE);
			SplashScreenFragment.disableFullScreen(getActivity());
		}
		if (userGuideBehaviour.getBgColor() != null)
			ResourceManager.setDrawable(view, userGuideBehaviour.getBgColor());

	}

	/**
	 * Rebuilds the whole view tree for the new orientation inside the fragment's root view. This
	 * resets counter to zero, so a rotation returns a multi-image guide to its first page.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		populateViewForOrientation(LayoutInflater.from(getActivity()),
				(ViewGroup) getView(), newConfig);
		if (userGuideBehaviour.getBgColor() != null) {
			ResourceManager.setDrawable(getView(),
					userGuideBehaviour.getBgColor());
		}

	}

	/**
	 * Leaves full screen whenever the guide is the first-run guide, so the next screen gets its
	 * normal chrome back.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (userGuideBehaviour.isUserGuideAtFirst()) {
			SplashScreenFragment.disableFullScreen(getActivity());
		}

	}

	/**
	 * Both branches clear the root and reload the guide in the same way. They differ only in which
	 * layout is inflated, chosen by the new orientation.
	 */
	private void populateViewForOrientation(LayoutInflater inflater,
			ViewGroup viewGroup, Configuration configuration) {

		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			viewGroup.removeAllViews();
			View view = inflater.inflate(R.layout.user_guide_layout_land,
					viewGroup);
			configureNavigationBar(view);
			checkAndLoadUserGuide(view);

		} else {
			viewGroup.removeAllViews();
			View view = inflater
					.inflate(R.layout.user_guide_layout, viewGroup);
			configureNavigationBar(view);
			checkAndLoadUserGuide(view);
		}

	}

	/**
	 * Refetches the behaviour singleton and builds a fresh navigation bar on every call, so each
	 * rebuilt layout gets its own header setup.
	 */
	private void configureNavigationBar(View view) {
		userGuideBehaviour = UserGuideBehaviour.getInstance(getActivity());
		navigationBar = new NavigationBarFragment(userGuideBehaviour);
		if (extraViewOnStart.isEnable()) {
			if (!AppInfoManager.getInstance(getActivity())
					.isThisUserGuideFirstTern()) {
				navigationBarHeader = (RelativeLayout) view
						.findViewById(R.id.userguideHeader);
				navigationBarHeader.setVisibility(View.GONE);
				if (userGuideBehaviour.getUserGuideAtFirstTimeViewBgColor() != null) {
					view.findViewById(R.id.multiImage_ll).setBackgroundColor(
							userGuideBehaviour
									.getUserGuideAtFirstTimeViewBgColor()[0]);
				}
			}
		}
		navigationBar.onCreateView(getActivity(), view, R.id.userguideHeader);
	}

	/**
	 * Reports a missing or corrupt resource when no images are found, then chooses single- or
	 * multi-image setup. Gesture setup must run before startUserTour, because startUserTour
	 * attaches the gestureListener that gestureOperation creates.
	 */
	private void checkAndLoadUserGuide(View view) {
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		userGuideImagesList = getUserGuideImagesList();
		if (userGuideImagesList != null) {
			noOfImages = userGuideImagesList.size();
		}
		if (noOfImages <= 0) {
			resourceNotFoundListener.onResourceNotFoundOrCorrupt();
		}

		if (userGuideImagesList != null && userGuideImagesList.size() > 0) {
			if (userGuideBehaviour.isSingleImageUserGuide()) {
				configSingleImageGuide(view);
			} else {
				configMultiImageGuide(view);
				gestureOperation();
				startUserTour(view);
			}
		}
	}

	/**
	 * Shows only the first file of the list, loaded synchronously on the calling thread.
	 */
	private void configSingleImageGuide(View v) {
		RelativeLayout singleImageLayout = (RelativeLayout) v
				.findViewById(R.id.singleImage_ll);
		singleImageLayout.setVisibility(View.VISIBLE);
		ImageView imageView1 = (ImageView) singleImageLayout
				.findViewById(R.id.singleImage);
		imageView1.setImageBitmap(bitmapsHolder.loadBitmapSynch(
				userGuideImagesList.get(0).getAbsolutePath(), x, y).getBitmap());
	}

	/**
	 * Builds the paging UI. It preloads up to three pages, creates one indicator per file with the
	 * first marked active, and resets counter to zero. The extra buttons are added only for a
	 * first-run guide when isThisUserGuideFirstTern is false.
	 */
	private void configMultiImageGuide(View v) {
		layoutAdditionalButton = (LinearLayout) v
				.findViewById(R.id.layoutAdditionalButton);
		layoutAdditionalButton2 = (LinearLayout) v
				.findViewById(R.id.layoutAdditionalButton2);
		currentPointer = new LinearLayout[userGuideImagesList.size()];
		viewAnimatorUser = (ViewAnimator) v
				.findViewById(R.id.viewAnimatorUGuide);
		LinearLayout pagerLayout = (LinearLayout) v.findViewById(R.id.llPager);
		RelativeLayout singleImageLayout = (RelativeLayout) v
				.findViewById(R.id.singleImage_ll);
		currentPointer[0] = v.findViewById(R.id.user_guide_page_indicator);
		((GradientDrawable) currentPointer[0].getBackground())
				.setColor(AppCommonUI.getInstance(getActivity())
						.getDesignInformation().getPageIndicatorActiveColor());
		singleImageLayout.setVisibility(View.GONE);
		imageViews[0] = (ImageView) v.findViewById(R.id.user_guide_imageView1);
		// Images 0, 1 and 2 are read when that many files exist. Further pages are loaded later,
		// one step ahead, into the same three views.
		imageViews[0].setImageBitmap(bitmapsHolder.loadBitmapSynch(
				userGuideImagesList.get(0).getAbsolutePath(), x, y).getBitmap());
		imageViews[1] = (ImageView) v.findViewById(R.id.user_guide_imageView2);
		if (userGuideImagesList.size() > 1) {
			imageViews[1].setImageBitmap(bitmapsHolder.loadBitmapSynch(
					userGuideImagesList.get(1).getAbsolutePath(), x, y).getBitmap());
		}
		imageViews[2] = (ImageView) v.findViewById(R.id.user_guide_imageView3);
		if (userGuideImagesList.size() > 2) {
			imageViews[2].setImageBitmap(bitmapsHolder.loadBitmapSynch(
					userGuideImagesList.get(2).getAbsolutePath(), x, y).getBitmap());
		}
		// Indicators start at index 1 because index 0 is the layout's own indicator set just
		// above. For example, with four files three views are inflated into the pager row.
		for (int i = 1; i < noOfImages; i++) {
			if (userGuideImagesList.get(i) != null) {
				View view = ((LayoutInflater) mainCtx
						.getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.ll_userguide_indicator, pagerLayout,
								false);
				pagerLayout.addView(view);
				currentPointer[i] = view;
				((GradientDrawable) currentPointer[i].getBackground())
						.setColor(AppCommonUI.getInstance(getActivity())
								.getDesignInformation()
								.getPageIndicatorPassiveColor());
			}
		}
		counter = 0;
		if (!AppInfoManager.getInstance(getActivity())
				.isThisUserGuideFirstTern()) {
			if (userGuideBehaviour.isUserGuideAtFirst()) {
				createAdditionalButtons();
			}
		}
		setBackgroundImage(userGuideBehaviour
				.getBgImage(getResources().getConfiguration().orientation));
	}

	/**
	 * Each button gets zero width and weight 1, so the buttons in a row share its width equally,
	 * with 5-pixel margins. The target is captured per button, so each click handler routes its
	 * own target.
	 */
	private void createAdditionalButtons() {
		ButtonBehavior[] buttons = userGuideBehaviour.getAdditionalButtons();
		if (buttons != null) {
			for (int i = 0; i < buttons.length; i++) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
				layoutParams.setMargins(5, 5, 5, 5);
				Button button = new Button(getActivity());
				button.setAllCaps(false);
				button.setLayoutParams(layoutParams);
				buttons[i].apply(getActivity(), button);
				final Target target = buttons[i].getTarget();
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onAdditionalButtonEvent((Button) v, target);
					}
				});
				// first two buttons go in the first row, the next two in the second
				if (i < 2) {
					layoutAdditionalButton.addView(button);
				} else if (i < 4) {
					layoutAdditionalButton2.addView(button);
					layoutAdditionalButton2.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Routes an extra-button tap by target id. Id 2007 pages back and 2006 pages forward, and each
	 * falls through to a host fragment load only when no page is left in that direction. On the
	 * last page in tablet mode, 2006 removes this fragment, marks the guide as displayed and loads
	 * 16 before loading 1. Id 2001 is passed straight to the host. Any other id goes to the host
	 * with the target's extras, using the tablet sequence when tablet mode is on.
	 */
	private void onAdditionalButtonEvent(Button button, Target target) {
		switch (target.getId()) {
		case 2007:
			if (!onSwipePrevNavigation(button)) {
				onLoadFragment.onLoadFragment(12);
			}
			break;
		case 2006:
			if (!onSwipeNextNavigation(button)) {
				if (AppViewType.getInstance(getActivity())
						.isTabletModeActivated()) {

					getFragmentManager().beginTransaction().remove(this)
							.commit();
					AppInfoManager.getInstance(getActivity())
							.setUserGuideHasBeenDisplayed(true);
					onLoadFragment.onLoadFragment(16, 1, "");
				}
				onLoadFragment.onLoadFragment(1);
			}
			break;
		case 2001:
				onLoadFragment.onLoadFragment(2001);
			break;
		default:
			if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
				getFragmentManager().beginTransaction().remove(this).commit();
				AppInfoManager.getInstance(getActivity())
						.setUserGuideHasBeenDisplayed(true);
				onLoadFragment.onLoadFragment(16, 1, target.getExtras());
				onLoadFragment.onLoadFragment(1);
			} else
				onLoadFragment.onLoadFragment(target.getId(),
						(Object[])target.getExtras());
			break;
		}
	}

	/**
	 * Wraps a GestureDetector in a touch listener, so each touch on a page layout is fed to
	 * MyGestureDetector.
	 */
	private void gestureOperation() {
		gestureDetector = new GestureDetector(getActivity(),
				new MyGestureDetector());

		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};

	}

	/**
	 * A click listener makes each page layout clickable, so it keeps getting the later events of a
	 * touch, which the touch listener passes on to the detector. The onClick handler itself does
	 * nothing.
	 */
	private void startUserTour(View v) {
		LinearLayout l1 = (LinearLayout) v
				.findViewById(R.id.user_guide_page1_linear_layout);
		LinearLayout l2 = (LinearLayout) v
				.findViewById(R.id.user_guide_page2_linear_layout);
		LinearLayout l3 = (LinearLayout) v
				.findViewById(R.id.user_guide_page3_linear_layout);
		l1.setOnTouchListener(gestureListener);
		l1.setOnClickListener(this);
		l2.setOnTouchListener(gestureListener);
		l2.setOnClickListener(this);
		l3.setOnTouchListener(gestureListener);
		l3.setOnClickListener(this);

	}

	/**
	 * Turns horizontal flings into page changes. For example, a fling from x=800 to x=400 covers
	 * 400 pixels, more than 270, so at enough speed it moves to the next page. Every path returns
	 * false, so the fling never counts as consumed, and any exception is only logged.
	 */
	private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			try {
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;

				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// The second child of the first button row is passed so its label can follow
					// the page. A null child, when that row has fewer than two buttons, is
					// accepted by the navigation methods.
					if (layoutAdditionalButton != null) {
						onSwipeNextNavigation((Button) layoutAdditionalButton
								.getChildAt(1));
					}
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					if (layoutAdditionalButton != null) {
						onSwipePrevNavigation((Button) layoutAdditionalButton
								.getChildAt(1));
					}
				}
			} catch (Exception e) {
				LogCatManager.printLog(e);
			}
			return false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return false;
		}

	}

	/**
	 * Resets every indicator to the passive drawable and colour, then marks only the one at
	 * counter as active. This keeps exactly one active indicator after any page change.
	 */
	private void setPager() {
		for (View view : currentPointer) {
			view.setBackgroundResource(R.drawable.pager_indicator_passive);
			((GradientDrawable) view.getBackground())
					.setColor(AppCommonUI.getInstance(getActivity())
							.getDesignInformation()
							.getPageIndicatorPassiveColor());
		}
		currentPointer[counter]
				.setBackgroundResource(R.drawable.pager_indicator_active);
		((GradientDrawable) currentPointer[counter]
				.getBackground()).setColor(AppCommonUI
				.getInstance(getActivity()).getDesignInformation()
				.getPageIndicatorActiveColor());
	}

	/**
	 * Returns true only when a page change happened. On the last page it changes nothing and
	 * returns false, so onAdditionalButtonEvent can treat a Next tap there as finishing the guide.
	 */
	private boolean onSwipeNextNavigation(Button button) {
		viewAnimatorUser.setInAnimation(CustomAnimation
				.infromRightAnimation());
		viewAnimatorUser.setOutAnimation(CustomAnimation
				.outtoLeftAnimation());
		// The page advances only while a later page exists. For example, with three files counter
		// can go from 0 to 1 and from 1 to 2, but not beyond 2.
		if (counter < noOfImages - 1) {
			viewAnimatorUser.showNext();
			counter++;
			// The file and page are fixed before the thread starts, because counter may change
			// again before the decode finishes.
			final File file = userGuideNext();
			final int page = counter + 1;
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs off the UI thread; decoding happens here and only setImageBitmap is
					// posted back to the view's thread. The file and the target page are both
					// chosen on the UI thread before this starts.
					if (file == null)
						return;
					final Bitmap bitmap = BitmapsManager
							.decodeSampledBitmap(file.getAbsolutePath(), x, y);
					// page is taken after counter++ has run, so page % 3 is the view two pages
					// ahead of the old page, one beyond the new current page. With three recycled
					// views, page n is always shown in imageViews[n % 3]; for example moving from
					// page 0 to 1 preloads page 2 into imageViews[2].
					imageViews[page % 3].post(new Runnable() {
						@Override
						public void run() {
							imageViews[page % 3]
									.setImageBitmap(bitmap);
						}
					});
				}
			}).start();
			setPager();
			// The label shows the second extra button's text while more pages remain and the done
			// title on the last page. It is updated only when isThisUserGuideFirstTern is false.
			if (!AppInfoManager.getInstance(getActivity())
					.isThisUserGuideFirstTern()) {
				if (button != null) {
					if (counter < noOfImages - 1
							&& userGuideBehaviour.getAdditionalButtons() != null) {
						button.setText(userGuideBehaviour
								.getAdditionalButtons()[1].getText());
					} else {
						button.setText(CommonStringBehavior.getInstance()
								.getDoneButtonTitle());
					}
				}
			}
			return true;

		}
		return false;
	}

	@Nullable
	private File userGuideNext() {
		if (counter + 1 < noOfImages) {
			return userGuideImagesList.get(counter + 1);
		}
		return null;
	}

	/**
	 * This mirrors onSwipeNextNavigation. It returns true when it moves back a page and false on
	 * the first page, where the caller falls back to a host load. Unlike the forward path, the
	 * button label is updated here without checking isThisUserGuideFirstTern.
	 */
	private boolean onSwipePrevNavigation(Button button) {
		viewAnimatorUser.setInAnimation(CustomAnimation
				.infromLeftAnimation());
		viewAnimatorUser.setOutAnimation(CustomAnimation
				.outtoRightAnimation());
		if (counter > 0) {
			viewAnimatorUser.showPrevious();
			counter--;
			// Preloads the page before the new current page. When counter reaches 0,
			// userGuidePrevious returns null and the thread exits without decoding.
			final File file = userGuidePrevious();
			final int page = counter - 1;
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (file == null)
						return;
					final Bitmap bitmap = BitmapsManager
							.decodeSampledBitmap(file.getAbsolutePath(), x, y);
					// page is never below zero here, because a file is found only when counter > 0
					// and page is taken after counter--, so the negative branch of
					// this ternary gives the same index as the plain modulo. For example, going
					// from page 3 back to 2 loads page 1 into imageViews[1].
					imageViews[page % 3 < 0 ? (-page % 3)
							: page % 3]
							.post(new Runnable() {
								@Override
								public void run() {
									imageViews[page % 3 < 0 ? (-page % 3)
											: page % 3]
											.setImageBitmap(bitmap);
								}
							});
				}
			}).start();
			setPager();
			if (button != null) {
				if (counter < noOfImages - 1
						&& userGuideBehaviour.getAdditionalButtons() != null) {
					button.setText(userGuideBehaviour
							.getAdditionalButtons()[1].getText());
				} else {
					button.setText(CommonStringBehavior.getInstance()
							.getDoneButtonTitle());
				}
			}
			return true;
		}
		return false;
	}

	@Nullable
	private File userGuidePrevious() {
		if (counter > 0) {
			// These animations are also set in onSwipePrevNavigation; calling them here sets
			// them a second time.
			viewAnimatorUser.setInAnimation(CustomAnimation
					.infromLeftAnimation());
			viewAnimatorUser.setOutAnimation(CustomAnimation
					.outtoRightAnimation());
			return userGuideImagesList.get(counter - 1);
		}
		return null;
	}

	/**
	 * Only files whose names are all digits followed by .png are candidates. They are then kept in
	 * the order of the behaviour's name list, taking the first path that contains "/name.png",
	 * "/name.jpg" or "/name.jpeg". Candidates not named in the list are dropped, and a repeated
	 * name adds the same file again. Any exception makes the result null instead of an empty list.
	 */
	private ArrayList<File> getUserGuideImagesList() {
		ArrayList<File> fileList = new ArrayList<File>();
		StringBuilder textBuilder = new StringBuilder();
		try {
			File root = new File(
					Constants
							.getUserGuideImagesPath((AppCompatActivity) getActivity()));
			// A missing folder is reported but does not stop the method. listFiles then yields
			// null, the inner loop is skipped and an empty list is returned.
			if (!root.exists()) {
				resourceNotFoundListener.onResourceNotFoundOrCorrupt();
			}
			File[] file = root.listFiles(new FileFilter() {
				@Override
				public boolean accept(File file) {
					return file.getName().matches("[\\d]+\\.png");
				}
			});
			ArrayList<String> multiImageUserGuideList = UserGuideBehaviour
					.getMultiImageUserGuideList();
			if (multiImageUserGuideList != null) {
				for (String imageName : multiImageUserGuideList) {
					if (file != null) {
						for (File currentFile : file) {
							if (currentFile.getAbsolutePath().contains(
									"/" + imageName + ".png")
									|| currentFile.getAbsolutePath().contains(
											"/" + imageName + ".jpg")
									|| currentFile.getAbsolutePath().contains(
											"/" + imageName + ".jpeg")) {
								fileList.add(currentFile);
								break;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return fileList;
	}

	/**
	 * Records a history entry with the value 113 only when isThisUserGuideFirstTern is true.
	 */
	@Override
	public void saveInHistory() {
		if (AppInfoManager.getInstance(getActivity())
				.isThisUserGuideFirstTern()) {
			InfoviewHistoryPiece historyPiece = new InfoviewHistoryPiece(
					113);
			historyListener.onSaveHistory(historyPiece);
		}
	}

	/**
	 * Orders files by the integer value of the name before its last dot, so "2.png" comes before
	 * "10.png", unlike plain string order. A stem that is not an integer throws
	 * NumberFormatException, and a name without a dot makes substring throw.
	 */
	private class FileComparator implements Comparator<File> {
		@Override
		public int compare(File fn, File sn) {
			String fileName = null;
			String scondFileName = null;
			try {
				fileName = fn.getName();
				scondFileName = sn.getName();
			} catch (Exception e) {
				e.printStackTrace();
			}
			fileName = fileName.substring(0, fileName.lastIndexOf("."));
			scondFileName = scondFileName.substring(0,
					scondFileName.lastIndexOf("."));
			if (Integer.parseInt(fileName) < Integer
					.parseInt(scondFileName)) {
				return -1;
			} else if (Integer.parseInt(fileName) > Integer
					.parseInt(scondFileName)) {
				return 1;
			} else {
				return 0;
			}
		}
	}

	@Override
	public void onClick(View view) {
	}
}
