package org.zenmeto.behavior.appbehavior;

import android.content.Context;

import java.util.ArrayList;

import org.zenmeto.behavior.viewBehavior.ImageButtonBehavior;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.behavior.viewBehavior.ViewBehavior;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Header (navigation bar) of a screen, read from the screen's block of a behavioural module: its
 * title, its background colour and the names of the navigation bar components shown on the left
 * and on the right. The components themselves (main bar, title, buttons) come from the
 * "NavigationBarComponents" of the design information.
 */
public class HeaderBehavior extends Behavior {

	private static final String TITLE = "title";
	private static final String BG_COLOR = "bgColor";
	private static final String LEFT_VIEWS = "leftViews";
	private static final String RIGHT_VIEWS = "rightViews";

	/** Title shown in the navigation bar. */
	protected String title;

	/** Background colour of the screen, null when the block has none. */
	private int[] bgColor;

	private ViewBehavior mainNavBar;
	private TextViewBehavior navigationBarTitle;
	private TextViewBehavior navigationBarSubTitle;

	private ArrayList<ViewBehavior> leftViews = new ArrayList<ViewBehavior>();
	private ArrayList<String> leftViewsNames = new ArrayList<String>();
	private ArrayList<ViewBehavior> rightViews = new ArrayList<ViewBehavior>();
	private ArrayList<String> rightViewsNames = new ArrayList<String>();

	/** Tab bar of the screen. */
	private TabBehavior tabBehavior;

	/** Background image of the screen ("viewBackgroundImg"), null when the block has none. */
	private CustomViewBehavior backgroundImage;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            Current Activity.
	 * @param moduleObject
	 *            Behavioural module holding the screen's block.
	 * @param key
	 *            Key of the screen's block. A module without that block gives a header with the
	 *            design's main bar and title and no buttons.
	 * @throws ResourceNotFoundOrCorruptException
	 *             When a component name has no entry in the design's navigation bar components,
	 *             or a value has the wrong type.
	 */
	public HeaderBehavior(Context context, JSONObject moduleObject, String key)
			throws ResourceNotFoundOrCorruptException {
		// The design's bar, title and subtitle are taken before the block is read, so a screen
		// without a block of its own still has them.
		DesignInformation designInformation = AppCommonUI.getInstance(context).getDesignInformation();
		mainNavBar = designInformation.getMainBar();
		navigationBarTitle = designInformation.getNavigationTitleBar();
		navigationBarSubTitle = designInformation.getNavigationSubTitleBar();
		// The tab bar is built for every header, whether or not the block exists.
		tabBehavior = new TabBehavior(context);

		// A null module is treated like a module without the block.
		JSONObject headerObject = moduleObject == null ? null : moduleObject.optJSONObject(key);
		if (headerObject == null) {
			return;
		}
		try {
			title = headerObject.optString(TITLE);
			bgColor = getColors(headerObject.optJSONArray(BG_COLOR));
			// Each side keeps the order of its array.
			addViews(designInformation, headerObject.optJSONArray(LEFT_VIEWS), leftViewsNames, leftViews);
			addViews(designInformation, headerObject.optJSONArray(RIGHT_VIEWS), rightViewsNames, rightViews);
			backgroundImage = BackgroundViewHandler.init(headerObject);
		} catch (JSONException e) {
			// Unlike its sibling classes, this passes the message on without logging it.
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	/**
	 * Adds the navigation bar components named in the array, in their order.
	 */
	private static void addViews(DesignInformation designInformation, JSONArray names,
			ArrayList<String> viewsNames, ArrayList<ViewBehavior> views) throws JSONException {
		if (names == null) {
			return;
		}
		for (int i = 0; i < names.length(); i++) {
			String name = names.getString(i);
			ViewBehavior view = designInformation.getNavigationComponent(name);
			// An unknown name fails the whole header instead of being skipped. Every listed name
			// must exist among the design's components.
			if (view == null) {
				throw new JSONException("No navigation bar component " + name);
			}
			// A name and its view are added at the same index. removeViews and getClientIcon rely
			// on the two lists staying aligned.
			viewsNames.add(name);
			views.add(view);
		}
	}

	/**
	 * Removes the home and back buttons from the navigation bar (the tablet view has its own).
	 */
	protected void removeNavigationHomeBackObjects() {
		removeViews(DesignInformation.HOME);
		removeViews(DesignInformation.BACK);
	}

	private void removeViews(String name) {
		int index;
		// This is a loop because a name may appear more than once on one side. index is an int, so
		// remove drops by position and keeps both lists aligned.
		while ((index = leftViewsNames.indexOf(name)) >= 0) {
			leftViewsNames.remove(index);
			leftViews.remove(index);
		}
		while ((index = rightViewsNames.indexOf(name)) >= 0) {
			rightViewsNames.remove(index);
			rightViews.remove(index);
		}
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int[] getBgColor() {
		return bgColor;
	}

	public void setBgColor(int[] bgColor) {
		this.bgColor = bgColor;
	}

	public ViewBehavior getMainNavBar() {
		return mainNavBar;
	}

	public TextViewBehavior getNavigationBarTitle() {
		return navigationBarTitle;
	}

	public TextViewBehavior getNavigationBarSubTitle() {
		return navigationBarSubTitle;
	}

	public ArrayList<ViewBehavior> getLeftViews() {
		return leftViews;
	}

	public ArrayList<String> getLeftViewsNames() {
		return leftViewsNames;
	}

	public ArrayList<ViewBehavior> getRightViews() {
		return rightViews;
	}

	public ArrayList<String> getRightViewsNames() {
		return rightViewsNames;
	}

	public TabBehavior getTabBehavior() {
		return tabBehavior;
	}

	/**
	 * The "client" component among the header's views, or null when the header has none.
	 */
	public ImageButtonBehavior getClientIcon() {
		int index = leftViewsNames.indexOf(DesignInformation.CLIENT_ICON);
		if (index >= 0) {
			// The left side is searched first, so a left client icon wins over a right one. The
			// cast throws ClassCastException if the design's client component is of another type.
			return (ImageButtonBehavior) leftViews.get(index);
		}
		index = rightViewsNames.indexOf(DesignInformation.CLIENT_ICON);
		if (index >= 0) {
			return (ImageButtonBehavior) rightViews.get(index);
		}
		return null;
	}

	/**
	 * Name of the screen's background image (in the common images), the same for both
	 * orientations (Configuration.ORIENTATION_PORTRAIT or _LANDSCAPE); "" when the screen has none.
	 */
	public String getBgImage(int orientation) {
		// A disabled image gives "" even when a name is set.
		if (backgroundImage == null || !backgroundImage.isEnable()) {
			return "";
		}
		return backgroundImage.getImageName();
	}
}
