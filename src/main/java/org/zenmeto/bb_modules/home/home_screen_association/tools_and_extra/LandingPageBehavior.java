package org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra;

import android.content.Context;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide holder for the LandingPageView section of Constants.BehaviourAppModuleHomeObject:
 * the landing page of a guideline (the grid of its folder items), its header, search bar, paging
 * and icon deleting. It is parsed once on first use.
 */
public class LandingPageBehavior extends HeaderBehavior {

	private final static String LANDING_PAGE_VIEW = "LandingPageView";
	private final static String SHOW_SEARCHBAR = "showSearchBar";
	private final static String TOTAL_ICON_ON_SINGLE_PAGE = "totalIconsOnSinglePage";
	private final static String ENABLE_ICON_DELETION = "enableIconDeletingFunctionality";
	private final static String ENABLE_GL_SPECIFIC_BG_IMAGE = "enableGLSpecificBgImg";
	private final static String HOME_NAVIGATION_THROUGH_LANDING = "homeNavigationThroughLanding";

	private static LandingPageBehavior instance;

	private boolean searchBar;
	private int itemsInPage;
	private boolean enableIconDeletingFunctionality;
	/**
	 * Whether the background image is read from the guideline's own folder ("GL" + id).
	 */
	private boolean enableGLSpecificBgImg;
	/**
	 * Whether going home from a guideline opens its landing page instead of the home grid.
	 */
	private boolean homeNavigationThroughLanding;

	/**
	 * totalIconsOnSinglePage is required; the other keys are optional and default to false.
	 */
	private LandingPageBehavior(Context context) throws ResourceNotFoundOrCorruptException {
		// HeaderBehavior reads the header part of the section before the landing page keys below.
		super(context, Constants.BehaviourAppModuleHomeObject, LANDING_PAGE_VIEW);
		try {
			JSONObject jo = Constants.BehaviourAppModuleHomeObject.getJSONObject(LANDING_PAGE_VIEW);
			// getInt throws when the key is missing or not a number, and that becomes
			// ResourceNotFoundOrCorruptException.
			itemsInPage = jo.getInt(TOTAL_ICON_ON_SINGLE_PAGE);
			// optBoolean gives false for a missing key or a value that is not a boolean.
			searchBar = jo.optBoolean(SHOW_SEARCHBAR);
			enableIconDeletingFunctionality = jo.optBoolean(ENABLE_ICON_DELETION);
			enableGLSpecificBgImg = jo.optBoolean(ENABLE_GL_SPECIFIC_BG_IMAGE);
			homeNavigationThroughLanding = jo.optBoolean(HOME_NAVIGATION_THROUGH_LANDING);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	/**
	 * A configuration error surfaces as an unchecked RuntimeException.
	 */
	public static LandingPageBehavior getInstance(Context context) {
		// The context matters only on the first successful call. A failed call leaves instance
		// null, so the next call parses again.
		if (instance == null) {
			try {
				instance = new LandingPageBehavior(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				// Only the message is passed on; the original exception is not attached as the
				// cause.
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	public boolean isSearchBar() {
		return searchBar;
	}

	public int getItemsInPage() {
		return itemsInPage;
	}

	public boolean isEnableIconDeletingFunctionality() {
		return enableIconDeletingFunctionality;
	}

	public boolean isEnableGLSpecificBgImg() {
		return enableGLSpecificBgImg;
	}

	public boolean isHomeNavigationThroughLanding() {
		return homeNavigationThroughLanding;
	}
}
