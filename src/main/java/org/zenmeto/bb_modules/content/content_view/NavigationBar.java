/*
 * Builds a vertical stack of navigation rows for one TreeViewNode. commit() clears the layout and
 * walks the node's ancestors from the top down, inflating one row for each ancestor and then one
 * or two rows for the node itself. Each row takes its styling from the NavigationBarColors entry
 * at the running index levelCount. make() builds each row: it shows or hides the next, back, home,
 * glossar, email, PF Litch, flip, client-logo, custom, note and bookmark controls from flags and
 * fields, and passes taps to the NavigationBarEventListener. Setters only store state, which takes
 * effect at the next commit(), and setContentNode and setColors must come first.
 */
package org.zenmeto.bb_modules.content.content_view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.zenmeto.bb_modules.toc.toclib.TreeViewNode;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.graphics.ResourceManager;
import org.zenmeto.tablet_view.AppViewType;

/**
 * Rows become children of this LinearLayout in the order they are built, and commit() sets
 * VERTICAL orientation, so they stack top to bottom. Every constructor ends in init().
 */
public class NavigationBar extends LinearLayout {
	/**
	 * Holds the rows built by the latest commit(), in order. commit() replaces it with a new list
	 * each time.
	 */
	private ArrayList<View> levelViews;
	private BitmapsHolder bitmapsHolder;
	/**
	 * Index into Colors for the next row. commit() resets it to 0 and each row increments it when
	 * it takes its colours, so outside full screen it is one past the row being built while make()
	 * runs.
	 */
	private int levelCount;
	/**
	 * Stays true until the first row is appended, and commit() resets it. The sticker, home, flip,
	 * glossar, email, client logo and custom button are passed as enabled only for the row built
	 * while it is true.
	 */
	private boolean yetNotVisible = true;
	private boolean relativeButtonScheme;
	private boolean relativeTitleScheme;
	/**
	 * These two flags apply only to the node's own row, or to its second row when secondryLevel
	 * splits it.
	 */
	private boolean notesVisible = true;
	private boolean bookmarkVisible = true;
	private Context context;
	/**
	 * True while makeNavigationBar has not yet reached the topmost ancestor below the root.
	 * commit() sets it, and that first ancestor clears it whether or not a row is built for it.
	 */
	private boolean guideLine=true;
	/**
	 * When whichToc is 2, next and back buttons appear only if this is true.
	 */
	private boolean interactiveNavigation;
	/** interactive navigation bar title **/
	private String  interactiveTitle;
	public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, context);
	}

	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, context);
	}

	public NavigationBar(Context context) {
		super(context);
		init(null, context);
	}

	/**
	 * The bar itself. Every listener callback receives it as the source.
	 */
	private NavigationBar navBarContext;
	/**
	 * Next and back buttons are wired and shown only when this is true; when false, both are
	 * hidden on every row.
	 */
	private boolean pageNavigation; 

	/**
	 * Runs from every constructor and reads the attributes of R.styleable.NavigationButton by
	 * index. A read that finds no value falls back to the default passed to it, which is the case
	 * for most reads through the one-argument constructor, where the attribute set is null.
	 */
	private void init(AttributeSet Attrs, Context context) {
		navBarContext = this;
		this.context = context;
		// The cast requires the context to be an Activity; any other Context throws
		// ClassCastException here.
		this.bitmapsHolder = Constants.getBitmapsHolder((Activity) context);
		onPressAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.onpress_gesture_anim);
		listOfTextViews = new ArrayList<View>();
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(Attrs, R.styleable.NavigationButton, 0, 0);

		float backButtonImgPadding = typedArray.getDimension(17, -1f);
		float nextButtonImgPadding = typedArray.getDimension(16, -1f);
		// When no dimension is set, WRAP_CONTENT is stored. make() later applies these values to
		// the home button's layout params whenever they differ from -1.
		homeGlossarFlipEmailButtonWidth = (int) typedArray.getDimension(7, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		homeGlossarFlipEmailButtonHeight = (int) typedArray.getDimension(6, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// These flags default to false, so home, email, PF Litch and glossar stay hidden unless an
		// attribute or a setter enables them.
		isHomeVisible = typedArray.getBoolean(13, false);
		isSendEmailVisible = typedArray.getBoolean(15, false);
		isPFLitchVisible = typedArray.getBoolean(14, false);
		isGlosserVisible = typedArray.getBoolean(9, false);

		// A resource id of 0 means no resource. make() compares nextBtnImgResource with 0 to
		// decide whether next and back draw themselves.
		backBtnImgResource = typedArray.getResourceId(1, 0);
		nextBtnImgResource = typedArray.getResourceId(18, 0);
		homeBtnImgResource = typedArray.getResourceId(5, 0);
		emailBtnImgResource = typedArray.getResourceId(2, 0);
		glossarBtnImgResource = typedArray.getResourceId(4, 0);
		flipPdfBtnImgResource = typedArray.getResourceId(3, 0);

		titleSize = (int) typedArray.getDimension(0, 15);

		typedArray.getBoolean(12, false);

		String forwardButton = typedArray.getString(19);
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so an
		// unparseable value for this attribute stops construction.
		int one = forwardButton == null ? -1 : Color.parseColor(forwardButton);

		typedArray.getResourceId(20, 0);
		// Defaults to true, so the topmost ancestor gets its own row unless the attribute or
		// setGuideLineExist turns it off.
		isGuideLineExist = typedArray.getBoolean(10, true);
	}

	/**
	 * The node whose rows are built; commit() requires it to be set.
	 */
	private TreeViewNode contentNode;
	/**
	 * Per-row styling indexed by levelCount. It needs an entry for every index a build reaches, or
	 * get() throws IndexOutOfBoundsException.
	 */
	private ArrayList<NavigationBarColors> Colors;
	private boolean isHomeVisible;
	private boolean isSendEmailVisible;
	private boolean isGlosserVisible;
	private boolean isFlipPdfVisible;
	private boolean isStickerVisible;

	private boolean clientLogo;
	private boolean isPFLitchVisible;
	private boolean isCustomButtonVisible;
	private String customButtonText;
	private int customButtonTextColor;
	private View.OnClickListener customButtonClickListener;
	private Drawable customButtonDrawable;
	private int customButtonResource;

	/**
	 * Applies only to a node at level 0. It adds a second row that carries the title and the note
	 * and bookmark icons.
	 */
	private boolean secondryLevel;
	private boolean isGuideLineExist;
	/**
	 * A value of 2 selects the interactive handling in commit(), make() and
	 * updateNoteBookmarkView(); any other value selects the tree handling.
	 */
	private int whichToc;
	/**
	 * One press animation shared by every button's touch listener.
	 */
	private Animation onPressAnimation;

	/**
	 * Recurses to the parent before building anything, so rows come out top-down. It stops at a
	 * null node and builds nothing for a node whose name contains "#Root#". Example: for Root > A
	 * > B > C, commit() passes B; the calls unwind at Root, then A takes Colors[0] as the
	 * guideline row and B takes Colors[1].
	 */
	private void makeNavigationBar(TreeViewNode contentNode, int tocEnabled) {
		if (contentNode != null) {
			if (contentNode.getNameTree().equals("#Root#")) {
				makeNavigationBar(contentNode.getParent(), tocEnabled);
			} else {
				makeNavigationBar(contentNode.getParent(), tocEnabled);
			}

			if (contentNode.getNameTree().contains("#Root#")) {
				return;
			}

			View view = null;
			// The colour index is used up even when the guideline row is skipped below, so with
			// isGuideLineExist false the first row actually built uses Colors[1].
			NavigationBarColors navBarColors = Colors.get(levelCount++);

			// The first ancestor below the root becomes the guideline row and gets every enabled
			// extra. It passes relativeButtonSchemeForTopBar as bookmarkFrameVisible, which
			// controls whether a hidden back button keeps its width.
			if (guideLine) {
				if (isGuideLineExist) {
					view = make(contentNode, navBarColors, isStickerVisible, isHomeVisible, isFlipPdfVisible, isGlosserVisible, isSendEmailVisible, false, false,
							!contentNode.isFirstChild(), !contentNode.isLastChild(), clientLogo, false, false,
							relativeButtonSchemeForTopBar, isPFLitchVisible);
					levelViews.add(view);

					yetNotVisible = false;
				}
				guideLine = false;
			} else {
				// Later ancestors get the extras only if no row has been built yet, which happens
				// when the guideline row was skipped. PF Litch is not gated this way, here or in
				// commit(), so when enabled it shows on every row.
				view = make(contentNode, navBarColors, isStickerVisible && yetNotVisible, isHomeVisible && yetNotVisible,
						isFlipPdfVisible && yetNotVisible, isGlosserVisible && yetNotVisible, isSendEmailVisible && yetNotVisible, false, false,
						!contentNode.isFirstChild(), !contentNode.isLastChild(), clientLogo && yetNotVisible, false, false,
						isPFLitchVisible);
				levelViews.add(view);

				yetNotVisible = false;
			}
		}
	}

	/**
	 * Rebuilds every row from the current field values, so it must run again after any setter for
	 * the change to show.
	 */
	public void commit() {
		levelViews = new ArrayList<View>();
		levelCount = 0;

		if (contentNode == null) {
			throw new RuntimeException("Content node is not set.");
		}

		// Old rows are discarded. make() appends each new row itself through addView.
		removeAllViews();
		// The guideline row counts as one extra level. Example: a level-0 node with no guideline
		// row gives 0 + 0 == 0, so full screen is forced off; with a guideline row it gives 1, and
		// full screen stays allowed.
		int numberPhoneOfTree = 0;
		if (isGuideLineExist()) {
			numberPhoneOfTree = 1;
		}

		if ((contentNode.getLevel() + numberPhoneOfTree) == 0) {
			isFullScreen = false;
		}

		// Reset for each build so that makeNavigationBar treats the first ancestor as the
		// guideline row and the extras go to the first row again.
		guideLine = true;
		yetNotVisible = true;
		setOrientation(VERTICAL);
		if (!isFullScreen) {
			// whichToc 2 is the interactive TOC
			if (whichToc == 2) {
				// interactive TOC: a bar without node, titled with the interactive title
				View view = make(null, Colors.get(levelCount++), isStickerVisible, isHomeVisible, isFlipPdfVisible, isGlosserVisible, isSendEmailVisible,
						false, false, false, false, clientLogo && yetNotVisible, false, false, isPFLitchVisible);
				levelViews.add(view);
				yetNotVisible = false;
			} else {				
				// Tree mode builds one row per ancestor through makeNavigationBar, before the
				// node's own row or rows.
				makeNavigationBar(contentNode.getParent(), 2);
			}
			// A level-0 node with secondryLevel splits into two rows. The first has the extras and
			// next/back but no note or bookmark icons. The second has only the title and the two
			// icons.
			if (contentNode.getLevel() == 0 && secondryLevel) {
				View view = make(contentNode, Colors.get(levelCount++), isStickerVisible && yetNotVisible, isHomeVisible && yetNotVisible,
						isFlipPdfVisible && yetNotVisible, isGlosserVisible && yetNotVisible, isSendEmailVisible && yetNotVisible, false, false,
						!contentNode.isFirstChild(), !contentNode.isLastChild(), clientLogo && yetNotVisible, false, false, isPFLitchVisible);
				levelViews.add(view);
				
				if (secondryLevel) {
					// This row passes boolNullTitle as true, so make() writes the node name
					// straight to the TextView, and writes nothing in association apps.
					View secondView = make(contentNode, Colors.get(levelCount++), false, false, false, false, false, notesVisible, bookmarkVisible, false,
							false, false, false, true, isPFLitchVisible);
					levelViews.add(secondView);
				}
			} else {
				// Usual case: a single row for the node that carries next/back and the note and
				// bookmark icons.
				View view = make(contentNode, Colors.get(levelCount++), isStickerVisible && yetNotVisible, isHomeVisible && yetNotVisible,
						isFlipPdfVisible && yetNotVisible, isGlosserVisible && yetNotVisible, isSendEmailVisible && yetNotVisible, notesVisible,
						bookmarkVisible, !contentNode.isFirstChild(), !contentNode.isLastChild(), clientLogo && yetNotVisible,
						false, false, isPFLitchVisible);
				levelViews.add(view);
			}
		} else {
			// Full screen keeps only the node's row, styled by Colors[level + 1] (level 2 uses
			// Colors[3]), without sticker or client logo. make() hides home and flip while
			// isFullScreen is set, and levelCount stays 0.
			View view = make(contentNode, Colors.get(contentNode.getLevel() + 1), false, isHomeVisible, isFlipPdfVisible, isGlosserVisible,
					isSendEmailVisible, notesVisible, bookmarkVisible, !contentNode.isFirstChild(), !contentNode.isLastChild(), false, false, false,
					isPFLitchVisible);
			levelViews.add(view);
		}
	}

	/**
	 * Convenience form that always passes bookmarkFrameVisible as true.
	 */
	private View make(TreeViewNode contentNode, NavigationBarColors navBarColor, boolean isStickerVisible, boolean isHomeVisible, boolean isFlipPdfVisible,
			boolean isGlosserVisible, boolean isSendEmailVisible, boolean isNotesImgVisible, boolean isBookmarkImgVisible, boolean isBackButtonVisible,
			boolean isNextButtonVisible, boolean isClientLogoVisible, boolean isOnlyTitle, boolean boolNullTitle, boolean isPFLitchVisible) {
		return make(contentNode, navBarColor, isStickerVisible, isHomeVisible, isFlipPdfVisible, isGlosserVisible, isSendEmailVisible, isNotesImgVisible,
				isBookmarkImgVisible, isBackButtonVisible, isNextButtonVisible, isClientLogoVisible, isOnlyTitle, boolNullTitle, true, isPFLitchVisible);
	}

	/**
	 * Inflates one row, sets up each control from the flags and fields, appends the row to this
	 * layout and returns it. Listeners capture contentNode, which is null on the interactive title
	 * row.
	 */
	@SuppressLint("NewApi")
	private View make(final TreeViewNode contentNode, NavigationBarColors navBarColors, final boolean isStickerVisible, boolean isHomeVisible,
			final boolean isFlipPdfVisible, final boolean isGlosserVisible, final boolean isSendEmailVisible, final boolean isNotesImgVisible,
			final boolean isBookmarkImgVisible, boolean isBackButtonVisible, boolean isNextButtonVisible, boolean isClientLogoVisible, boolean isOnlyTitle,
			boolean boolNullTitle, boolean bookmarkFrameVisible, boolean isPFLitchVisible) {
		// Updates the static colorCode before any image name is built, so every name ending in
		// _colorCode.png in this row, and in later calls, uses this row's code. A null code keeps
		// the previous one.
		if (navBarColors.getColorCode() != null)
			colorCode = navBarColors.getColorCode();
		LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// attachToRoot is false, so the row gets layout params from this parent but is only added
		// at the end, through addView.
		View view = layoutInflater.inflate(R.layout.layout_navigation_bar, this, false);

		// Sticker
		if (navBarColors != null) {
			if (isStickerVisible) {
				View stickerView = view.findViewById(R.id.layoutStickerNavigationBar);
				ResourceManager.setDrawable(stickerView, ResourceManager.createGradientDrawable(navBarColors.getStickerColor()));
				stickerView.setVisibility(VISIBLE);
			}
		}

		final NavigationButton nbNext = (NavigationButton) view.findViewById(R.id.btnNextNavigationBar);

		// When whichToc is 2, the next button also needs interactiveNavigation, and pageNavigation
		// must be on in every mode. In the tree calls, the flag passed in is !isLastChild().
		if ((whichToc == 2 ? (interactiveNavigation ? isNextButtonVisible : false) : isNextButtonVisible) && pageNavigation) {
			nbNext.getLayoutParams();

			// Returning false lets the touch go on to the click listener; the touch listener only
			// plays the animation.
			nbNext.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					view.startAnimation(onPressAnimation);
					return false;
				}
			});

			// setNavigationBarEventListener must be called before a next tap reaches this
			// listener. The after-listener is optional and runs second.
			nbNext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					navigationBarClickInterface.onNextClickListener(contentNode, navBarContext);
					if (afterBarClickListener != null)
						afterBarClickListener.onNextClick(contentNode, navBarContext);
				}
			});

			// With no resource id and no drawable name, the button draws itself as type 0;
			// otherwise it is image-backed as type -1. getNextButton() returns null if
			// nextBtnDrawable was never set.
			if (nextBtnImgResource == 0 && getNextButton() == null) {
				nbNext.setType(0);
			} else {
				if (getNextButton() != null) {
					bitmapsHolder.setBitmap(nbNext, getNextButton());
				} else {
					nbNext.setImageResource(nextBtnImgResource);
				}
				nbNext.setType(-1);
			}

			// Normal and pressed colours come from the row's NavigationBarColors.
			nbNext.setColor(navBarColors.getNavigationBarBgColor());
			nbNext.setOnPressColor(navBarColors.getNavigationBarOnpressBgColor());

		} else {
			// A hidden next button is INVISIBLE with zero width in both schemes, so it takes no
			// space.
			if (relativeButtonScheme) {
				nbNext.setVisibility(View.INVISIBLE);
				nbNext.getLayoutParams().width = 0;
			} else {
				nbNext.setVisibility(View.INVISIBLE);
				nbNext.getLayoutParams().width = 0;
			}
			if (!bookmarkFrameVisible) {
				nbNext.setVisibility(View.INVISIBLE);
				nbNext.getLayoutParams().width = 0;
			}
		}

		// In tablet mode, home is hidden on every row whatever the flag says.
		if (AppViewType.getInstance(this.context).isTabletModeActivated()) {
			isHomeVisible = false;
		}
		// Mirrors the rule for next: in the interactive TOC, back also needs
		// interactiveNavigation; otherwise the flag passed in stands, which is !isFirstChild() in
		// the tree calls.
		if (whichToc == 2) {
			if (interactiveNavigation ? isBackButtonVisible : false) {
				isBackButtonVisible = true;
			} else {
				isBackButtonVisible = false;
			}
		} else {
			if (isBackButtonVisible && isBackButtonVisible) {
				isBackButtonVisible = true;
			} else {
				isBackButtonVisible = false;
			}
		}

		NavigationButton nbPrevious = (NavigationButton) view.findViewById(R.id.btnBackNavigationBar);

		// Like next, back is wired only when pageNavigation is on.
		if (isBackButtonVisible && pageNavigation) {
			nbPrevious.getLayoutParams();

			nbPrevious.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					view.startAnimation(onPressAnimation);

					return false;
				}
			});
			nbPrevious.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					navigationBarClickInterface.onBackClickListener(contentNode, navBarContext);
					if (afterBarClickListener != null)
						afterBarClickListener.onBackClick(contentNode, navBarContext);
				}
			});

			// The choice between a drawn and an image-backed button reads the next-button
			// settings, so back draws itself (type 1) exactly when next draws itself (type 0). An
			// image-backed back button uses the back drawable name, or else backBtnImgResource, as
			// its background.
			if (nextBtnImgResource == 0 && getNextButton() == null) {
				nbPrevious.setType(1);
			} else {
				if (getPreviousButton() != null) {
					bitmapsHolder.setBitmap(nbPrevious, getPreviousButton());
				} else {
					nbPrevious.setBackgroundResource(backBtnImgResource);
				}
				nbPrevious.setType(-1);
			}

			nbPrevious.setColor(navBarColors.getNavigationBarBgColor());
			nbPrevious.setOnPressColor(navBarColors.getNavigationBarOnpressBgColor());
		} else {
			// A hidden back button keeps its width when relativeButtonScheme is on. Otherwise, or
			// when bookmarkFrameVisible is false, its width drops to 0.
			if (relativeButtonScheme) {
				nbPrevious.setVisibility(View.INVISIBLE);
			} else {
				nbPrevious.setVisibility(View.INVISIBLE);
				nbPrevious.getLayoutParams().width = 0;
			}
			if (!bookmarkFrameVisible) {
				nbPrevious.setVisibility(View.INVISIBLE);
				nbPrevious.getLayoutParams().width = 0;
			}
		}
		// On the row that took Colors[0] (levelCount 1), the back button's width is set to 0
		// whenever the client logo, back or home is on.
		if ((levelCount == 1) && (isClientLogoVisible || isBackButtonVisible || isHomeVisible)) {
			nbPrevious.getLayoutParams().width = 0;
		}
		// Only the first row gets the custom button, and isCustomButtonVisible is then cleared, so
		// each setCustomButtonVisible(true) shows it for one commit().
		if (this.isCustomButtonVisible && yetNotVisible) {
			Button customButton = (Button) view.findViewById(R.id.btnCustomNavigationBar);

			if (customButtonDrawable != null) {
				customButton.setBackground(customButtonDrawable);
			} else {
				customButton.setBackgroundResource(customButtonResource);
			}
			customButton.setText(customButtonText);
			customButton.setTextColor(customButtonTextColor);
			customButton.setVisibility(View.VISIBLE);
			// An alpha of 1 out of 255 leaves the background almost fully transparent.
			if (customButton.getBackground() != null)
				customButton.getBackground().setAlpha(1);
			// The text is 6 smaller than the row's title size; setTextSize takes scaled pixels.
			customButton.setTextSize(navBarColors.getTextSize() - 6);
			customButton.setOnClickListener(customButtonClickListener);
			isCustomButtonVisible = false;
		}

		final NavigationButton btnHome = (NavigationButton) view.findViewById(R.id.btnHome);
		// The home button's params, which the glossar branch resizes further down.
		ViewGroup.LayoutParams backButtonLayoutParameters = btnHome.getLayoutParams();

		// Home is set to GONE rather than INVISIBLE, so it frees its space, and full screen always
		// hides it.
		if (!isHomeVisible || isFullScreen) {
			btnHome.setVisibility(View.GONE);
		} else {

			// A drawable name loaded through the bitmap holder takes precedence over the resource
			// id.
			if (homeBtnImgDrawable != null) {
				bitmapsHolder.setBitmap(btnHome, homeBtnImgDrawable);
			} else {
				btnHome.setImageResource(homeBtnImgResource);
			}

			btnHome.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					view.startAnimation(onPressAnimation);
					return false;
				}
			});

			btnHome.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					navigationBarClickInterface.onHomeClickListener(contentNode, navBarContext);
				}
			});

		}

		// Title styling is collected in TextViewBehavior and applied all at once by apply()
		// further down.
		TextViewBehavior titleTextView = new TextViewBehavior("");
		TextView textTitle = (TextView) view.findViewById(R.id.textViewTitleNavigationBar);
		titleTextView.setTextColor(navBarColors.getNavigationBarTextColor());
		titleTextView.setFontFamily(navBarColors.getTextFontFamily());
		titleTextView.setStyle(navBarColors.getFontWeight()); 
		// A plain START gravity is widened to CENTER_VERTICAL|START so the title stays vertically
		// centred.
		if(navBarColors.getTextGravity() == Gravity.START){
			titleTextView.setGravity(Gravity.CENTER_VERTICAL|Gravity.START);
		}else{
			titleTextView.setGravity(navBarColors.getTextGravity());
		}
		
		RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) textTitle.getLayoutParams();
		// Without the relative title scheme, the title drops its RIGHT_OF and LEFT_OF rules, fills
		// the row width and moves to child index 0, so the siblings after it are drawn over it.
		if (!relativeTitleScheme) {
			textLayoutParams.removeRule(RelativeLayout.RIGHT_OF);
			textLayoutParams.removeRule(RelativeLayout.LEFT_OF);
			textLayoutParams.width = LayoutParams.MATCH_PARENT;

			ViewGroup viewParent = (ViewGroup) textTitle.getParent();
			viewParent.removeView(textTitle);
			viewParent.addView(textTitle, 0);
		}
		
		// Interactive rows indent the title by 40; setMargins takes pixels.
		if (whichToc == 2) {
			textLayoutParams.setMargins(40, 0, 0, 0);
		}
		textTitle.setTextSize(navBarColors.getTextSize());
		// Title source: the interactive title for the row with no node; the node name through the
		// behavior when boolNullTitle is false; otherwise the name is written straight to the
		// TextView, except in association apps, where nothing is written here.
		if (whichToc == 2 && contentNode == null) {
			titleTextView.setText(this.interactiveTitle);
		} else if (contentNode != null && !boolNullTitle) {
			titleTextView.setText(contentNode.getNameTree());
		} else {		
			if(!AppCommonUI.getInstance(context).getGeneralInformation().isAssociationApp()){				
				textTitle.setText(contentNode.getNameTree());
			}
		}
				
		if(whichToc == 2 && contentNode != null){
			textTitle.setPadding(navBarColors.getLeftPadding(), 0, navBarColors.getRightPadding(), 0);
		}
		titleTextView.apply(context, textTitle);
		// The title is clickable only when the node has an HTML page, and this listener checks for
		// null itself.
		if(contentNode != null && contentNode.getHtmlPage() != null) {			
			textTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(navigationBarClickInterface != null)
						navigationBarClickInterface.onNavigationBarClickListener(contentNode, navBarContext);
				}
			});
		}
		// The list keeps titles from every commit(), since it is only created in init().
		listOfTextViews.add(textTitle);

		final NavigationButton btnFlipPdf = (NavigationButton) view.findViewById(R.id.btnFlipPdf);

		if (!isFlipPdfVisible) {
			btnFlipPdf.setVisibility(View.GONE);
		} else {
			// flipButton keeps the last flip button built, for getFlipButton().
			flipButton = btnFlipPdf;
			// Any status other than PDF_DEFAULT shows the flipped image. flipPdfStatus starts at
			// 0, so the flipped image is shown until setFlipPdfStatus(PDF_DEFAULT) is called.
			if (flipPdfStatus == PDF_DEFAULT) {
				bitmapsHolder.setBitmap(btnFlipPdf, getFlipPdfImage(colorCode));
			} else {
				bitmapsHolder.setBitmap(btnFlipPdf, getFlippedPdfImage(colorCode));
			}
			// The tag records the colour code used to build the image name.
			flipButton.setTag(colorCode);
			btnFlipPdf.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					view.startAnimation(onPressAnimation);
					return false;
				}
			});

			// The flip callback receives the tapped button rather than the bar.
			btnFlipPdf.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View vievToSwitch) {
					if (navigationBarClickInterface != null)
						navigationBarClickInterface.onFlipPdfClickListener(contentNode, (NavigationButton) vievToSwitch);
				}
			});
			if(isFullScreen)
				btnFlipPdf.setVisibility(View.GONE);
		}

		// The app-wide ContentViewBehavior setting can hide flip on every row, after all the
		// checks above.
		if (!ContentViewBehavior.getInstance(context).isShowFlipPdfButton()) {
			btnFlipPdf.setVisibility(View.GONE);
		}
		NavigationButton btnGlossar = (NavigationButton) view.findViewById(R.id.btnGlossarNavigationBar);
		
		if (!isGlosserVisible) {
			btnGlossar.setVisibility(View.GONE);
		} else {

			btnGlossar.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					view.startAnimation(onPressAnimation);
					return false;
				}
			});

			if (glossarBtnDrawable != null) {
				bitmapsHolder.setBitmap(btnGlossar, glossarBtnDrawable);
			} else {
				btnGlossar.setImageResource(glossarBtnImgResource);
			}

			btnGlossar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					navigationBarClickInterface.onGlossarClickListener(contentNode, navBarContext);
				}
			});

			// Width and height from the attributes go onto the home button's params when they are
			// not -1. The WRAP_CONTENT default is -2, so it is applied too.
			if(homeGlossarFlipEmailButtonWidth!=-1){
				backButtonLayoutParameters.width = homeGlossarFlipEmailButtonWidth;				
			}
			if(homeGlossarFlipEmailButtonHeight!=-1){
				backButtonLayoutParameters.height = homeGlossarFlipEmailButtonHeight;				
			}
			// The field, not the parameter, is cleared, so glossar appears on one row and needs
			// setGlosserVisible(true) again before the next commit().
			this.isGlosserVisible = false;
		}

		NavigationButton btnEmail = (NavigationButton) view.findViewById(R.id.btnEmailNavigationBar);

		if (!isSendEmailVisible) {
			btnEmail.setVisibility(View.GONE);
		} else {
			// The test reads emailBtnDrawable, but the image loaded is the same name with the
			// colour suffix added.
			if (emailBtnDrawable != null) {
				bitmapsHolder.setBitmap(btnEmail, getEmailBtnDrawable());
			} else {
				btnEmail.setImageResource(emailBtnImgResource);
			}

			btnEmail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					navigationBarClickInterface.onSendEmailClickListener(contentNode, navBarContext);
				}
			});
		}

		NavigationButton btnPfLitch = (NavigationButton) view.findViewById(R.id.btnPfLitchNavigationBar);

		if (!isPFLitchVisible) {
			btnPfLitch.setVisibility(View.GONE);
		} else {
			// The PF Litch callback fires on click; touch only plays the press animation.
			btnPfLitch.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					view.startAnimation(onPressAnimation);
					return false;
				}
			});

			btnPfLitch.setVisibility(View.VISIBLE);
			// Without a drawable name, no image is set on the button here.
			if (pfLitchBtnDrawable != null) {
				bitmapsHolder.setBitmap(btnPfLitch, pfLitchBtnDrawable);
			}
			btnPfLitch.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					navigationBarClickInterface.onPFLitchClickListener(contentNode, navBarContext);
				}
			});

		}

		ImageView btnClientLogo = (ImageView) view.findViewById(R.id.btnClientLogoNavigationBar);

		if (!isClientLogoVisible) {
			btnClientLogo.setVisibility(View.GONE);
		} else {

			if (clientLogoImgDrawable != null) {
				bitmapsHolder.setBitmap(btnClientLogo, clientLogoImgDrawable);
			} else {
				btnClientLogo.setImageResource(clientLogoResource);
			}

			btnClientLogo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Client logo taps go to a separate listener rather than the event listener,
					// and are ignored when none is set.
					if (onClientLogoClickListener != null) {
						onClientLogoClickListener.onClick(view);
					}
				}
			});
		}

		LinearLayout layoutNotesBookmark = (LinearLayout) view.findViewById(R.id.layoutNotesBookmarkNavigationBar);
		// The frame is inflated only when at least one icon shows. noteImg and bookmarkImg then
		// point at this row's icons, which updateNoteBookmarkView() draws.
		if (!isNotesImgVisible && !isBookmarkImgVisible) {
			layoutNotesBookmark.setVisibility(View.GONE);
		} else {

			LayoutInflater notesBookmarkFrameLayout = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view2 = notesBookmarkFrameLayout.inflate(R.layout.notes_bookmarks_frame_layout, layoutNotesBookmark, false);

			bookmarkImg = (ImageView) view2.findViewById(R.id.imgBookmark);

			if (isBookmarkImgVisible) {

				bookmarkImg.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent event) {
						view.startAnimation(onPressAnimation);
						return false;
					}
				});

				bookmarkImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The callback runs before the icons are redrawn from the handler, so a
						// change shows only if the handler already reflects it by then.
						onNotesBookmarkEventListener.callback(CONTENT_BOOKMARK, view);
						updateNoteBookmarkView();
					}
				});
			} else {
				bookmarkImg.setVisibility(View.GONE);
			}

			noteImg = (ImageView) view2.findViewById(R.id.imgNotes);

			if (isNotesImgVisible) {

				noteImg.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent event) {
						view.startAnimation(onPressAnimation);
						return false;
					}
				});

				noteImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						onNotesBookmarkEventListener.callback(NOTE_BOOKMARK, view);
						updateNoteBookmarkView();
					}
				});
			} else {
				noteImg.setVisibility(View.GONE);
			}

			// Draws the initial icon state before the frame is attached. This needs
			// notesBookmarkHandler set and a content node that has a parent.
			updateNoteBookmarkView();

			layoutNotesBookmark.addView(view2);

		}
		// Title-only rows get a fixed height of 60 pixels and no padding.
		if (isOnlyTitle) {
			view.getLayoutParams().height = 60;
			view.setPadding(0, 0, 0, 0);
		}

		// The background is a two-stop gradient of one colour, which makes a solid fill; it is
		// passed with the divider colour to getBottomThinDrawable.
		ResourceManager.setDrawable(view, ResourceManager.getBottomThinDrawable(this.context,
				ResourceManager.createGradientDrawable(new int[] { navBarColors.getNavigationBarBgColor(), navBarColors.getNavigationBarBgColor() }),
				navBarColors.getDividerColor()));

		// make() appends the row itself, so rows appear in the order make() is called.
		addView(view);
		return view;
	}

	/**
	 * Climbs until the parent has no parent, then returns the guideline id of the node just below
	 * the top. For Root > A > B > C, the calls for C and B recurse and A answers. The node passed
	 * in must have a parent.
	 */
	private String getGuidelineId(TreeViewNode contentNode) {
		TreeViewNode parent = contentNode.getParent();
		if(parent.getParent() == null)
			return contentNode.getGuidelineId();
		return getGuidelineId(parent);
	}
	
	private int homeBtnImgResource;
	private int backBtnImgResource;
	private int nextBtnImgResource;
	private int emailBtnImgResource;
	private int glossarBtnImgResource;
	private String backBtnDrawable;
	private String nextBtnDrawable;
	private String backBlackBtnDrawable;
	private String nextBlackBtnDrawable;
	private String notesBlackBtnDrawable;
	private String notedBlackBtnDrawable;
	private int clientLogoResource;
	private int flipPdfBtnImgResource;

	/**
	 * Static, so every NavigationBar shares it, and the last row built by any bar sets it.
	 */
	private static String colorCode = "black";
	/**
	 * Sent as "1" or "2" to the note and bookmark handler: tree mode sends 1 and the interactive
	 * TOC sends 2.
	 */
	private static final int advanceTocFirstSelected = 1;
	private static final int advanceTocSecondSelected = 2;
	private int homeButtonType;
	private boolean isFullScreen;
	private int titleSize;
	private ArrayList<View> listOfTextViews;
	private OnAfterBarClickListener afterBarClickListener;
	private NavigationButton flipButton;

	private int flipPdfStatus;

	/**
	 * Codes passed to the notes and bookmark callback to say which icon was tapped.
	 */
	public static final int CONTENT_BOOKMARK = 1;
	public static final int NOTE_BOOKMARK = 2;
	/**
	 * Values for setFlipPdfStatus(); make() compares only against PDF_DEFAULT.
	 */
	public static final int PDF_FLIPPED = 3;	
	public static final int PDF_DEFAULT = 4;

	public static final int TYPE_HOME = 3;
	public static final int TYPE_BACK = 4;
	public static final int TYPE_CLIENT_ICON = 5;
	private Callback notesBookmarkFragment;
	private int pfLItchBtnImgResource;
	private String pfLitchBtnDrawable;

	private boolean relativeButtonSchemeForTopBar;

	private String homeBtnImgDrawable;
	private ContentView.NoteBookmarkInteface notesBookmarkHandler;
	private View.OnClickListener onClientLogoClickListener;
	private Callback onNotesBookmarkEventListener;
	private String emailBtnDrawable;
	private String clientLogoImgDrawable;
	private String glossarBtnDrawable;

	private String flipPdfBtnDrawable;
	private String flippedPdfBtnDrawable;

	private String notesBtnDrawable;
	private String notedBtnDrawable;
	private ImageView noteImg;
	
	private String bookmarkBtnDrawable;
	private String bookmarkedBtnDrawable;
	
	private ImageView bookmarkImg;

	private boolean isExtraButtonVisible;

	private String extraBtnDrawable;
	
	private int homeGlossarFlipEmailButtonWidth;
	
	private int homeGlossarFlipEmailButtonHeight;

	public void setInteractiveTitle(String interactiveTitle) {
		this.interactiveTitle = interactiveTitle;
	}

	public boolean isInteractiveNavigation() {
		return interactiveNavigation;
	}

	public void setInteractiveNavigation(boolean interactiveNavigation) {
		this.interactiveNavigation = interactiveNavigation;
	}

	public ArrayList<View> getTextViews() {
		return this.listOfTextViews;
	}

	public int getTitleSize() {
		return this.titleSize;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}
	public ContentView.NoteBookmarkInteface getNotesBookmarkHandler() {
		return notesBookmarkHandler;
	}

	public void setNotesBookmarkHandler(ContentView.NoteBookmarkInteface notesBookmarkHandler) {
		this.notesBookmarkHandler = notesBookmarkHandler;
	}
	public void setNotesVisible(boolean b) {
		this.notesVisible = b;
	}

	public void setBookmarkVisible(boolean bookmarkVisible) {
		this.bookmarkVisible = bookmarkVisible;
	}

	/**
	 * Sets the note and bookmark icons in the most recently built frame. The icon choice follows
	 * the handler's answers for the node's page, guideline id, TOC mode and language. It needs
	 * commit() to have built a frame, a content node with a parent, and a handler.
	 */
	public void updateNoteBookmarkView() {
		if(this.whichToc == 2) {
			if (!isFullScreen) {
				// Example: during make() for the node row built with Colors[1], levelCount is 2.
				// With three colours, Colors[2]'s code is used; with two, Colors[1]'s.
				colorCode = Colors.size() > levelCount ? Colors.get(levelCount).getColorCode() : Colors.get(1).getColorCode();
			}

			if (this.notesBookmarkHandler.isNoted(contentNode.getHtmlPage(), String.valueOf(getGuidelineId(contentNode)),
					String.valueOf(advanceTocSecondSelected),  Constants.LANGUAGE_NAME)) {
				bitmapsHolder.setBitmap(noteImg, getNotedImage());
			} else {
				bitmapsHolder.setBitmap(noteImg, getNoteImage());
			}
			if (this.notesBookmarkHandler.isBookmark(contentNode.getHtmlPage(),String.valueOf(getGuidelineId(contentNode)),
					String.valueOf(advanceTocSecondSelected), Constants.LANGUAGE_NAME)) {
				bitmapsHolder.setBitmap(bookmarkImg, getBookmarkedImage());
			} else {
				bitmapsHolder.setBitmap(bookmarkImg, getBookmarkImage());
			}
		} else {

			// Uses the last row's color (levelCount - 1), or index 0 when none are built; this
			// is skipped unless Colors is longer than levelCount.
			if (!isFullScreen && Colors.size() > levelCount && Colors.get(levelCount).getColorCode() != null) {
				colorCode = Colors.size() > levelCount ? levelCount > 0 ? Colors.get(levelCount - 1).getColorCode() : Colors.get(0).getColorCode() : Colors.get(0).getColorCode();
			}

			if (this.notesBookmarkHandler.isNoted(contentNode.getHtmlPage(), String.valueOf(getGuidelineId(contentNode)),
					String.valueOf(advanceTocFirstSelected),  Constants.LANGUAGE_NAME)) {
				bitmapsHolder.setBitmap(noteImg, getNotedImage());
			} else {
				bitmapsHolder.setBitmap(noteImg, getNoteImage());
			}
			if (notesBookmarkHandler.isBookmark(contentNode.getHtmlPage(),  String.valueOf(getGuidelineId(contentNode)),
					String.valueOf(advanceTocFirstSelected), Constants.LANGUAGE_NAME)) {
				bitmapsHolder.setBitmap(bookmarkImg, getBookmarkedImage());
			} else {
				bitmapsHolder.setBitmap(bookmarkImg, getBookmarkImage());
			}
		}
	}

	/**
	 * Image names are the base name, "_", colorCode and ".png": base x with colour code black
	 * gives x_black.png.
	 */
	private String getBookmarkImage() {
		return bookmarkBtnDrawable+"_"+colorCode + ".png";
	}

	private String getBookmarkedImage() {
		return bookmarkedBtnDrawable+"_"+colorCode + ".png";
	}

	private String getNoteImage() {
		return notesBtnDrawable+"_"+colorCode + ".png";
	}

	private String getNotedImage() {
		return notedBtnDrawable+"_"+colorCode + ".png";
	}

	/**
	 * Receives CONTENT_BOOKMARK or NOTE_BOOKMARK with the tapped view. It must be set before a
	 * visible note or bookmark icon is tapped.
	 */
	public void setOnNotesBookmarkEventListener(Callback onNotesBookmarkEventListener) {
		this.onNotesBookmarkEventListener = onNotesBookmarkEventListener;
	}

	/**
	 * Sets the Bookmark Btn Drawable name
	 */
	public void setBookmarkBtnDrawable(String bookmarkBtnDrawable) {
		this.bookmarkBtnDrawable = bookmarkBtnDrawable;
	}
		
	/**
	 * Sets the Bookmarked Btn Drawable name
	 */
	public void setBookmarkedBtnDrawable(String bookmarkedBtnDrawable) {
		this.bookmarkedBtnDrawable = bookmarkedBtnDrawable;
	}
	
	/**
	 * Sets the Notes Btn Drawable name
	 */
	public void setNotesBtnDrawable(String notesBtnDrawable) {
		this.notesBtnDrawable = notesBtnDrawable;
	}
		
	/**
	 * Sets the Noted Btn Drawable name
	 */
	public void setNotedBtnDrawable(String notedBtnDrawable) {
		this.notedBtnDrawable = notedBtnDrawable;
	}

	/*
	 * Sets the image resource for home button
	 */
	
	public void setHomeBtnImgResource(int id) {
		this.homeBtnImgResource = id;
	}

	public boolean isHomeVisible() {
		return isHomeVisible;
	}

	public void setHomeVisible(boolean isHomeVisible) {
		this.isHomeVisible = isHomeVisible;
	}

	public int getHomeButtonType() {
		return homeButtonType;
	}

	public void setHomeButtonType(int homeButtonType) {
		this.homeButtonType = homeButtonType;
	}

	public boolean isGlosserVisible() {
		return isGlosserVisible;
	}

	public void setGlosserVisible(boolean isGlosserVisible) {
		this.isGlosserVisible = isGlosserVisible;
	}

	public void setSendEmailVisible(boolean isSendEmailVisible) {
		this.isSendEmailVisible = isSendEmailVisible;
	}

	public boolean isPFLitchVisible() {
		return isPFLitchVisible;
	}

	public void setPFLitchVisible(boolean isPFLitchVisible) {
		this.isPFLitchVisible = isPFLitchVisible;
	}

	public boolean isFlipPdfVisible() {
		return isFlipPdfVisible;
	}

	public void setFlipPdfVisible(boolean isFlipPdfVisible) {
		this.isFlipPdfVisible = isFlipPdfVisible;
	}

	public void setFlipPdfBtnImgResource(int id) {
		this.flipPdfBtnImgResource = id;
	}

	private String getFlipPdfImage() {
		return flipPdfBtnDrawable;
	}
	
	private String getFlippedPdfImage() {
		return flippedPdfBtnDrawable;
	}
	
	/**
	 * Builds the flip image name for any colour code, for example the code stored in the button's
	 * tag.
	 */
	public String getFlipPdfImage(String colorCode2) {
		return flipPdfBtnDrawable+"_"+colorCode2 + ".png";
	}

	public String getFlippedPdfImage(String colorCode2) {
		return flippedPdfBtnDrawable+"_"+colorCode2 + ".png";
	}
	
	public NavigationButton getFlipButton() {
		return this.flipButton;
	}

	/**
	 * make() reads this at the next commit() and compares it with PDF_DEFAULT.
	 */
	public void setFlipPdfStatus(int flipPdfStatusFlipped) {
		this.flipPdfStatus = flipPdfStatusFlipped;
	}

	public void setStickerVisible(boolean isStickerVisible) {
		this.isStickerVisible = isStickerVisible;
	}
	/**
	 * Sets the image resource for home button
	 */
	public void setHomeBtnImgDrawable(String homeBtnImgDrawable) {
		this.homeBtnImgDrawable = homeBtnImgDrawable;
	}
	
	private String getEmailBtnDrawable() {
		return emailBtnDrawable+"_"+colorCode + ".png";
	}
	/**
	 * Sets the image resource for email button
	 */
	public void setEmailBtnDrawable(String value) {
		this.emailBtnDrawable = value;
	}
	/**
	 * Gets the resource ID of the image in the PF Litch button
	 * 
	 * @return Resource ID of the image in the PF Litch button
	 */
	public int getPfLItchBtnImgResource() {
		return pfLItchBtnImgResource;
	}

	/**
	 * Sets the resource ID of the image in the PF Litch button
	 * 
	 * @param id
	 *            Resource ID of the image in the PF Litch button
	 */
	public void setPfLItchBtnImgResource(int id) {
		this.pfLItchBtnImgResource = id;
	}
	
	public String getPfLitchBtnDrawable() {
		return pfLitchBtnDrawable;
	}

	public void setPfLitchBtnDrawable(String value) {
		this.pfLitchBtnDrawable = value;
	}
	
	/**
	 * Sets the image resource for glossar button
	 */
	public void setGlossarBtnDrawable(String value) {
		this.glossarBtnDrawable = value;
	}
	
	/**
	 * Sets the image resource for flip button
	 */
	public void setFlipPdfBtnDrawable(String value) {
		this.flipPdfBtnDrawable = value;
	}
	
	public void setFlippedPdfBtnDrawable(String value) {
		this.flippedPdfBtnDrawable = value;
	}
	/**
	 * Sets the text on the custom button. To display the custom button, 
	 * {@link #setCustomButtonVisible(boolean) setCustomButtonVisible} has to be called otherwise 
	 * button is not visible
	 * 
	 * @param customButtonText text on custom button
	 */
	public void setCustonButonText(String customButtonText) {
		this.customButtonText = customButtonText;
	}
	
	/**
	 * Sets the color for the text of custom button. To display the custom button, 
	 * {@link #setCustomButtonVisible(boolean) setCustomButtonVisible} has to be called otherwise 
	 * button is not visible
	 * 
	 * @param customButtonTextColor text color of custom button
	 */
	public void setCustomButtonTextColor(int customButtonTextColor) {
		this.customButtonTextColor = customButtonTextColor;
	}
	
	/**
	 * Sets click listener attached to custom button. To display the custom button, 
	 * {@link #setCustomButtonVisible(boolean) setCustomButtonVisible} has to be called otherwise 
	 * button is not visible
	 * 
	 * @param customButtonClickListener object of {@link View.OnClickListener} its onClick() will be called
	 * when the custom button is clicked	 */
	public void setCustomButtonClickListener(
			OnClickListener customButtonClickListener) {
		this.customButtonClickListener = customButtonClickListener;
	}
	
	/**
	 * Sets visibility of custom button
	 * 
	 * @param visible true to make button visible
	 */
	public void setCustomButtonVisible(boolean visible) {
		// The next commit() consumes the flag on its first row and resets it to false.
		this.isCustomButtonVisible = visible;
	}
	
	/**
	 * Sets the drawable resource to be used for custom button. To display the custom button, 
	 * {@link #setCustomButtonVisible(boolean) setCustomButtonVisible} has to be called otherwise 
	 * button is not visible
	 * 
	 * @param drawable reference Drawable resource to be used for the background of custom
	 * button
	 */
	public void setCustomButtonDrawable(Drawable drawable) {
		this.customButtonDrawable = drawable;
	}

	/**
	 * Sets visibility of the client logo
	 * 
	 * @param isVisible true to make it visible, false otherwise
	 */
	public void setClientLogo(boolean isVisible) {
		this.clientLogo = isVisible;
	}

	/**
	 * Sets the event handler for client logo
	 * 
	 * @param listener object of {@link View.OnClickListener} to handle click event for client logo
	 */
	public void setOnClientLogoClickListener(OnClickListener listener) {
		this.onClientLogoClickListener = listener;
	}

	/**
	 * Sets the image name of the client logo
	 * 
	 * @param value image name
	 */
	public void setClientLogoImgDrawable(String value) {
		this.clientLogoImgDrawable = value;
	}
	
	
	/**
	 * Returns null when no name is set, returns the name unchanged when it already contains
	 * ".png", and otherwise adds the colour suffix. With colour code black, x becomes x_black.png,
	 * while x.png stays x.png.
	 */
	private String getNextButton() {
		if(nextBtnDrawable == null){
			return null;
		}
		if(nextBtnDrawable.contains(".png")){
			return nextBtnDrawable;
		}
		return nextBtnDrawable+"_"+colorCode + ".png";
	}
	
	/**
	 * Follows the same rules as getNextButton(), for the back image name.
	 */
	private String getPreviousButton() {
		if(backBtnDrawable == null){
			return null;
		}
		if(backBtnDrawable.contains(".png")){
			return backBtnDrawable;
		}
		return backBtnDrawable+"_"+colorCode + ".png";
	}

	public void setBackBtnDrawable(String backBtnImgResource) {
		this.backBtnDrawable = backBtnImgResource;
	}
	
	public void setNextBtnDrawable(String nextBtnImgResource) {
		this.nextBtnDrawable = nextBtnImgResource;
	}
	
	public boolean isFullScreen() {
		return isFullScreen;
	}

	/**
	 * Outside full screen, enters it unless the node is at level 0 with no guideline row, in which
	 * case it rebuilds without full screen. From full screen, it always leaves. Every path
	 * rebuilds the rows.
	 */
	public void toggleFullScreen() {

		if (!isFullScreen) {

			int which2 = 0;
			if (isGuideLineExist()) {
				which2 = 1;
			}

			if ((contentNode.getLevel() + which2) == 0) {
				disableFullScreen();
			} else {
				// call full screen
				fullScreen();
			}

		} else {
			disableFullScreen();
		}

	}

	/**
	 * Rebuilds even when full screen is already on, and commit() can still clear the flag for a
	 * level-0 node without a guideline row.
	 */
	public void fullScreen() {
		if (!isFullScreen) {
			isFullScreen = true;
		}
		commit();
	}

	/**
	 * Always rebuilds, even when full screen is already off.
	 */
	public void disableFullScreen() {
		if (isFullScreen) {
			isFullScreen = false;
		}
		commit();
	}

	public boolean isGuideLineExist() {
		return isGuideLineExist;
	}

	/**
	 * Also counts as one level when commit() and toggleFullScreen() decide whether full screen is
	 * allowed.
	 */
	public void setGuideLineExist(boolean isGuideline) {
		this.isGuideLineExist = isGuideline;
	}

	public ArrayList<NavigationBarColors> getColors() {
		return Colors;
	}

	/**
	 * Stored as given, and commit() indexes it by row. Root > A > B > C with a guideline row uses
	 * indices 0 to 2, so the list needs at least three entries.
	 */
	public void setColors(ArrayList<NavigationBarColors> colors) {
		Colors = colors;
	}
	
	public TreeViewNode getContentNode() {
		return contentNode;
	}

	/**
	 * Accepts any TreeViewNode subtype and takes effect at the next commit().
	 */
	public <T extends TreeViewNode> void setContentNode(T contentNode) {
		this.contentNode = contentNode;
	}

	private NavigationBarEventListener<TreeViewNode> navigationBarClickInterface;

	/**
	 * The callbacks receive the node of the tapped row, which is null on the interactive title
	 * row.
	 */
	public void setNavigationBarEventListener(NavigationBarEventListener listener) {
		this.navigationBarClickInterface = listener;
	}

	public int getWhichToc() {
		return whichToc;
	}

	/**
	 * A value of 2 selects the interactive TOC handling.
	 */
	public void setWhichToc(int whichToc) {
		this.whichToc = whichToc;
	}
	
	/**
	 * Runs after the event listener, and only for next and back taps.
	 */
	public void setOnAfterBarClickLIstener(OnAfterBarClickListener listener) {
		this.afterBarClickListener = listener;
	}

	public void setSecondryLevel(boolean secondryLevel) {
		this.secondryLevel = secondryLevel;
	}

	/** Show backward and forward buttons just like a page bar
	 * @param value
	 */
	public void setPageNavigation(boolean value) {
		// false hides next and back on every row.
		this.pageNavigation = value;
	}
	
	/**
	 * Affects only hidden back buttons: true keeps their width, while false sets it to 0.
	 */
	public void setRelativeButtonScheme(boolean value) {
		this.relativeButtonScheme = value;
	}
	
	/** When false, the title spans the whole width of the bar
	 * @param value
	 */
	public void setRelativeTitleScheme(boolean value) {
		this.relativeTitleScheme = value;
	}

	/**
	 * Passed as bookmarkFrameVisible for the guideline row only; false sets a hidden next or back
	 * button's width to 0 on that row.
	 */
	public void setRelativeButtonSchemeForTopBar(boolean relativeButtonSchemeForTopBar) {
		this.relativeButtonSchemeForTopBar = relativeButtonSchemeForTopBar;
	}

	public void setBookmarkBtnResource(int id) {
	}

	public void setBookmarkedBtnResource(int id) {
	}

	public void setNavigationBarHeight(int height) {
	}

	public void setNotedBtnResource(int id) {
	}

	public void setNotesBtnResource(int id) {
	}
	
}
