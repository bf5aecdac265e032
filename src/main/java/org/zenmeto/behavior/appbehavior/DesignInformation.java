package org.zenmeto.behavior.appbehavior;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Iterator;

import org.zenmeto.behavior.viewBehavior.ButtonBehavior;
import org.zenmeto.behavior.viewBehavior.ImageButtonBehavior;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.behavior.viewBehavior.ViewBehavior;
import org.json.JSONObject;

/**
 * This class contains Design information of the App.
 */
public class DesignInformation extends Behavior {

	private static final String NEW_INHOUSE_DESIGN = "newInHouseDesign";
	private static final String ENABLE = "enable";
	private static final String TAB_TITLE_SIZE = "TabTitleSize";
	private static final String TAB_TITLE_FONT = "TabTitleFont";
	private static final String PFLICH_TEXT_BUTTON = "Pflichttext";
	public static final String TAB_ATTRIBUTE = "tabsAttributes";
	public static final String SIMPLE_TAB = "simpleTab";
	public static final String TAB_SELECTED = "selected";
	public static final String TAB_DESELECTED = "deSelected";
	public static final String TAB_LEFT = "leftTab";
	public static final String TAB_RIGHT = "rightTab";
	private static final String PLUS_IMG_NAME = "plusImgName";
	private static final String MINUS_IMG_NAME = "minusImgName";
	private static final String NEXT_ARROW_IMG = "nextArrowImg";
	private static final String PRE_ARROW_IMG = "preArrowImg";
	private static final String CLOCK_BUTTON_IMG = "clockButtonImgName";
	private static final String PDF_BUTTON_IMG = "pdfButtonImgName";
	private static final String PFLICH_BUTTON_IMG = "pFLichButtonImageName";
	private static final String COLLAPSE_BUTTON_IMG = "collapseButtonImgName";
	private static final String EXPAND_BUTTON_IMG = "expandButtonImgName";

	public static final String NAVIGATION_BAR_COMPONENTS = "NavigationBarComponents";
	public static final String MAIN_BAR = "mainBar";
	public static final String BACK = "back";
	public static final String SHARE = "share";
	public static final String CLIENT_ICON = "client";
	private static final String CLIENT_ICON1 = "client1";
	public static final String EXTRA_BUTTON = "extraButton";
	public static final String SPONSOR = "sponsor";
	public static final String READ_ALL = "readAll";
	public static final String TITLE = "title";
	private static final String SUB_TITLE = "subTitle";
	public static final String HOME = "home";
	public static final String PFLICHT_TEXT = "Pflichttext";
	public static final String FI_BUTTON = "fi";
	public static final String STICKER = "sticker";
	public static final String EDIT = "edit";
	public static final String BACK_TO_NEWS_TOC = "backToNewsToc";
	public static final String EXPAND_COLLAPSE = "expandCollapse";
	private static final String POWER_OFF = "powerOFF";
	public static final String REFRESH = "refresh";
	public static final String HEUTE = "heute";
	public static final String FLIP_BUTTON = "flip";

	private boolean isNewInhouseDesign;
	private int tabTitleSize;
	private String tabTitleFontFamily;

	private ButtonBehavior simpleSelectedTab;
	private ButtonBehavior simpleDeSelectedTab;
	private ButtonBehavior leftSelectedTab;
	private ButtonBehavior leftDeSelectedTab;
	private ButtonBehavior rightSelectedTab;
	private ButtonBehavior rightDeSelectedTab;

	private String plusImage;
	private String minusImage;
	private String nextArrowImage;
	private String prevArrowImage;
	private String clockButtonImage;
	private String pdfButtonImage;
	private String expandButtonImage;
	private String collapseButtonImage;
	private String pFLichTextButtonImage;

	private HashMap<String, ViewBehavior> navigationComponent;

	private ViewBehavior mainBar;
	private ButtonBehavior shareButton;
	private TextViewBehavior navigationTitleBar;
	private TextViewBehavior navigationSubTitleBar;
	private ImageButtonBehavior backButton;
	public static final String BACK_INFO_VIEW = "infoViewBack";
	private ImageButtonBehavior backInfoViewButton;
	private ImageButtonBehavior sponsor;
	private ImageButtonBehavior readAll;
	private ImageButtonBehavior clientIcon;
	private ImageButtonBehavior clientIcon1;
	private ImageButtonBehavior extraButton;
	private ImageButtonBehavior home;
	private ImageButtonBehavior fiButton;
	private ImageButtonBehavior expandCollapse;
	private ImageButtonBehavior pFLichText;
	private ImageButtonBehavior backToTocView;
	private ImageButtonBehavior refreshButton;
	private ImageButtonBehavior heuteButton;
	private ImageButtonBehavior flipButton;
	private ButtonBehavior editButton ;
	private ViewBehavior sticker ;

	private ImageButtonBehavior noteSearchButton;

	private String viewBackgroundImage;

	public static final String BACKGROUND_COLOR = "backgroundColor";
	public static final String VIEW_BACKGROUND_IMAGE = "viewBackgroundImg";
	private static final String SUBHEADER_BAR_COLOR = "subHeaderBarColor";

	private int[] backgroundColor;
	private int[] subHeaderBarColor;

	private boolean isOverlayTabEnable;

	private boolean isUserAuthenticationEnable;

	private boolean isEnableGAWarningPopup;

	private ExtraViewOnStart extraViewOnStart;

	private static final String OVERLAY_TAB = "overlayTab";

	private static final String AUTHENTICATE_USER = "isUserAuthenticationEnable";

	private static final String ENABLE_GA_WARNING_POPUP = "enableGAWarningPopup";

	public static final String ON_CLICK = "onClick";

	private static final String PAGE_INDICATOR_COLOR = "pageIndicatorColor";

	private static final String FONT_TABLE = "fontTable";

	private HashMap<String, String> fontTable;

	private int pageIndicatorActiveColor;

	private int pageIndicatorPassiveColor;

	private static final String SHOW_DEBUG_AT_FIRST = "startAppDebuggingAtFirst";

	private boolean isStartAppDebuggingAtFirst;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            Current Activity. {@code Context}
	 * @param jsonObject
	 *            Compiled {@code JSONObject}.
	 * @throws ResourceNotFoundOrCorruptException
	 */
	public DesignInformation(final Context context, final JSONObject jsonObject)
			throws ResourceNotFoundOrCorruptException {

		// Every failure in this block, including a missing required key, a wrong value type or a
		// failed cast of the context, is rethrown as ResourceNotFoundOrCorruptException carrying
		// only the original message. No partly built instance is ever returned.
		try {
			// This key is required, and so is its "enable" flag. If either is missing,
			// construction fails.
			isNewInhouseDesign = jsonObject.getJSONObject(NEW_INHOUSE_DESIGN).getBoolean(ENABLE);

			// The opt* reads below fall back to 0, "" or false when the key is absent. The get*
			// reads make the key mandatory.
			tabTitleSize = jsonObject.optInt(TAB_TITLE_SIZE);
			tabTitleFontFamily = jsonObject.optString(TAB_TITLE_FONT);

			JSONObject tabJsonObject = jsonObject.getJSONObject(TAB_ATTRIBUTE);

			// When the page indicator color object is absent, both indicator colors keep their
			// default of 0. The gray fallbacks below apply only when the object exists but a list
			// is missing or empty.
			JSONObject colors = jsonObject.optJSONObject(PAGE_INDICATOR_COLOR);
			if (colors != null) {
				if (colors.optJSONArray("active") != null && colors.optJSONArray("active").length() > 0) {
					// Only the first entry of the parsed color array is used as the active color.
					pageIndicatorActiveColor = getColors(colors.getJSONArray("active"))[0];
				} else {
					pageIndicatorActiveColor = Color.parseColor("#5b5b5b");
				}
				if (colors.optJSONArray("passive") != null && colors.optJSONArray("passive").length() > 0) {
					// Only the first entry of the parsed color array is used as the passive color.
					pageIndicatorPassiveColor = getColors(colors.getJSONArray("passive"))[0];
				} else {
					pageIndicatorPassiveColor = Color.parseColor("#b7b7b7");
				}
			}

			// The simple, left and right tabs must each define both a selected and a deselected
			// style. Any one missing aborts construction.
			JSONObject simpleTab = tabJsonObject.getJSONObject(SIMPLE_TAB);

			JSONObject tempSelectedJsonObject = simpleTab.getJSONObject(TAB_SELECTED);
			simpleSelectedTab = new ButtonBehavior(context, tempSelectedJsonObject);

			tempSelectedJsonObject = simpleTab.getJSONObject(TAB_DESELECTED);
			simpleDeSelectedTab = new ButtonBehavior(context, tempSelectedJsonObject);

			JSONObject leftTab = tabJsonObject.getJSONObject(TAB_LEFT);

			tempSelectedJsonObject = leftTab.getJSONObject(TAB_SELECTED);
			leftSelectedTab = new ButtonBehavior(context, tempSelectedJsonObject);

			tempSelectedJsonObject = leftTab.getJSONObject(TAB_DESELECTED);
			leftDeSelectedTab = new ButtonBehavior(context, tempSelectedJsonObject);

			JSONObject rightTab = tabJsonObject.getJSONObject(TAB_RIGHT);

			tempSelectedJsonObject = rightTab.getJSONObject(TAB_SELECTED);
			rightSelectedTab = new ButtonBehavior(context, tempSelectedJsonObject);

			tempSelectedJsonObject = rightTab.getJSONObject(TAB_DESELECTED);
			rightDeSelectedTab = new ButtonBehavior(context, tempSelectedJsonObject);

			// The plus, minus and arrow image names are required. Each is a base name; the
			// suffixed getters add "_<suffix>.png" to it.
			plusImage = jsonObject.getString(PLUS_IMG_NAME);
			minusImage = jsonObject.getString(MINUS_IMG_NAME);
			nextArrowImage = jsonObject.getString(NEXT_ARROW_IMG);
			prevArrowImage = jsonObject.getString(PRE_ARROW_IMG);

			// The expand image name is optional and becomes "" when absent. The collapse image
			// name is required.
			expandButtonImage = jsonObject.optString(EXPAND_BUTTON_IMG);
			collapseButtonImage = jsonObject.getString(COLLAPSE_BUTTON_IMG);
			pFLichTextButtonImage = jsonObject.optString(PFLICH_BUTTON_IMG);

			// Each navigation part that is built is also stored in navigationComponent under its
			// JSON key, so getNavigationComponent(key) returns null for parts the JSON omits.
			JSONObject navigationJsonObject = jsonObject.getJSONObject(NAVIGATION_BAR_COMPONENTS);

			navigationComponent = new HashMap<String, ViewBehavior>();

			// mainBar, title, back, client, client1, home and expandCollapse are read with
			// getJSONObject and are therefore required. The other parts are optional.
			JSONObject navigationComp = navigationJsonObject.getJSONObject(MAIN_BAR);
			if (navigationComp != null) {
				mainBar = new ViewBehavior(context, navigationComp);
				navigationComponent.put(MAIN_BAR, mainBar);
			}

			navigationComp = navigationJsonObject.optJSONObject(SHARE);
			if (navigationComp != null) {
				shareButton = new ButtonBehavior(context, navigationComp);
				navigationComponent.put(SHARE, shareButton);
			}

			navigationComp = navigationJsonObject.getJSONObject(TITLE);
			if (navigationComp != null) {
				navigationTitleBar = new TextViewBehavior(context, navigationComp);
				navigationComponent.put(TITLE, navigationTitleBar);
			}

			navigationComp = navigationJsonObject.optJSONObject(SUB_TITLE);
			if (navigationComp != null) {
				navigationSubTitleBar = new TextViewBehavior(context, navigationComp);
				navigationComponent.put(SUB_TITLE, navigationSubTitleBar);
			}

			navigationComp = navigationJsonObject.getJSONObject(BACK);
			if (navigationComp != null) {
				backButton = new ImageButtonBehavior(context, navigationComp);
				// The image button parts resolve their images under the common images path. This
				// cast requires the context to be an AppCompatActivity.
				backButton.setImageParentPath(Constants
						.getCommonImagesPath((AppCompatActivity) context));
				// The click target is read from the component's "onClick" entry.
				backButton.setTarget(Target.init(navigationComp, ON_CLICK));
				navigationComponent.put(BACK, backButton);
			}

			navigationComp = navigationJsonObject.optJSONObject(BACK_INFO_VIEW);
			if (navigationComp != null) {
				backInfoViewButton = new ImageButtonBehavior(context, navigationComp);
				backInfoViewButton.setImageParentPath(Constants
						.getCommonImagesPath((AppCompatActivity) context));
				backInfoViewButton.setTarget(Target.init(navigationComp, ON_CLICK));
				navigationComponent.put(BACK_INFO_VIEW, backInfoViewButton);
			}

			navigationComp = navigationJsonObject.optJSONObject(SPONSOR);
			if (navigationComp != null) {
				sponsor = new ImageButtonBehavior(context, navigationComp);
				sponsor.setImageParentPath(Constants.getCommonImagesPath((AppCompatActivity) context));
				sponsor.setTarget(Target.init(navigationComp, ON_CLICK));
				navigationComponent.put(SPONSOR, sponsor);
			}

			navigationComp = navigationJsonObject.optJSONObject(READ_ALL);
			if (navigationComp != null) {
				// readAll, Pflichttext, backToNewsToc, flip, refresh and heute receive an image
				// path but no click target.
				readAll = new ImageButtonBehavior(context, navigationComp);
				readAll.setImageParentPath(Constants.getCommonImagesPath((AppCompatActivity) context));
				navigationComponent.put(READ_ALL, readAll);
			}

			navigationComp = navigationJsonObject.getJSONObject(CLIENT_ICON);
			if (navigationComp != null) {
				clientIcon = new ImageButtonBehavior(context, navigationComp);
				clientIcon.setImageParentPath(Constants.getCommonImagesPath((AppCompatActivity) context));
				clientIcon.setTarget(Target.init(navigationComp, ON_CLICK));
				navigationComponent.put(CLIENT_ICON, clientIcon);
			}

			navigationComp = navigationJsonObject.getJSONObject(CLIENT_ICON1);
			if (navigationComp != null) {
				clientIcon1 = new ImageButtonBehavior(context, navigationComp);
				clientIcon1.setImageParentPath(Constants.getCommonImagesPath((AppCompatActivity) context));
				clientIcon1.setTarget(Target.init(navigationComp, ON_CLICK));
				navigationComponent.put(CLIENT_ICON1, clientIcon1);
			}

			navigationComp = navigationJsonObject.optJSONObject(EXTRA_BUTTON);
			if (navigationComp != null) {
				extraButton = new ImageButtonBehavior(context, navigationComp);
				extraButton.setImageParentPath(Constants.getCommonImagesPath((AppCompatActivity) context));
				extraButton.setTarget(Target.init(navigationComp, ON_CLICK));
				navigationComponent.put(EXTRA_BUTTON, extraButton);
			}

			navigationComp = navigationJsonObject.getJSONObject(HOME);
			if (navigationComp != null) {
				home = new ImageButtonBehavior(context, navigationComp);
				home.setImageParentPath(Constants.getCommonImagesPath((AppCompatActivity) context));
				home.setTarget(Target.init(navigationComp, ON_CLICK));
				navigationComponent.put(HOME, home);
			}

			navigationComp = navigationJsonObject.optJSONObject(POWER_OFF);
			if (navigationComp != null) {
				// The power-off button is kept only in the navigation map and has no dedicated
				// field or getter.
				ImageButtonBehavior powerOff = new ImageButtonBehavior(context, navigationComp);
				powerOff.setImageParentPath(Constants.getCommonImagesPath((AppCompatActivity) context));
				powerOff.setTarget(Target.init(navigationComp, ON_CLICK));
				navigationComponent.put(POWER_OFF, powerOff);
			}

			navigationComp = navigationJsonObject.optJSONObject(FI_BUTTON);
			if (navigationComp != null) {
				fiButton = new ImageButtonBehavior(context, navigationComp);
				fiButton.setImageParentPath(Constants.getCommonImagesPath((AppCompatActivity) context));
				fiButton.setTarget(Target.init(navigationComp, ON_CLICK));
				navigationComponent.put(FI_BUTTON, fiButton);
			}

			navigationComp = navigationJsonObject.getJSONObject(EXPAND_COLLAPSE);

			if (navigationComp != null) {
				expandCollapse = new ImageButtonBehavior(context, navigationComp);
				expandCollapse.setImageParentPath(Constants
						.getCommonImagesPath((AppCompatActivity) context));
				expandCollapse.setTarget(Target.init(navigationComp, ON_CLICK));
				navigationComponent.put(EXPAND_COLLAPSE, expandCollapse);
			}
			navigationComp = navigationJsonObject.optJSONObject(PFLICH_TEXT_BUTTON);

			if (navigationComp != null) {
				pFLichText = new ImageButtonBehavior(context, navigationComp);
				pFLichText.setImageParentPath(Constants
						.getCommonImagesPath((AppCompatActivity) context));
				// PFLICH_TEXT_BUTTON and PFLICHT_TEXT hold the same key, "Pflichttext", so either
				// constant finds this entry in the map.
				navigationComponent.put(PFLICH_TEXT_BUTTON, pFLichText);
			}

			navigationComp = navigationJsonObject.optJSONObject(BACK_TO_NEWS_TOC);

			if (navigationComp != null) {
				backToTocView = new ImageButtonBehavior(context, navigationComp);
				backToTocView.setImageParentPath(Constants
						.getCommonImagesPath((AppCompatActivity) context));
				navigationComponent.put(BACK_TO_NEWS_TOC, backToTocView);
			}

			navigationComp = navigationJsonObject.optJSONObject(FLIP_BUTTON);

			if (navigationComp != null) {
				flipButton = new ImageButtonBehavior(context, navigationComp);
				flipButton.setImageParentPath(Constants
						.getCommonImagesPath((AppCompatActivity) context));
				navigationComponent.put(FLIP_BUTTON, flipButton);
			}

			navigationComp = navigationJsonObject.optJSONObject(REFRESH);

			if (navigationComp != null) {
				refreshButton = new ImageButtonBehavior(context, navigationComp);
				refreshButton.setImageParentPath(Constants
						.getCommonImagesPath((AppCompatActivity) context));
				navigationComponent.put(REFRESH, refreshButton);
			}
			
			
			navigationComp = navigationJsonObject.optJSONObject(HEUTE);

			if (navigationComp != null) {
				heuteButton = new ImageButtonBehavior(context, navigationComp);
				heuteButton.setImageParentPath(Constants
						.getCommonImagesPath((AppCompatActivity) context));
				navigationComponent.put(HEUTE, heuteButton);
			}
			
			navigationComp = navigationJsonObject.optJSONObject(EDIT);
			if(navigationComp != null){
			 	// The edit part is a plain ButtonBehavior, with no image path and no target.
			 	editButton  = new ButtonBehavior(context, navigationComp);
			 	navigationComponent.put(EDIT, editButton);
			}
			navigationComp = navigationJsonObject.optJSONObject(STICKER);
			if(navigationComp != null){
			 	sticker  = new ViewBehavior(context, navigationComp);
			 	navigationComponent.put(STICKER, sticker);
			}
			
			viewBackgroundImage = jsonObject.optString(VIEW_BACKGROUND_IMAGE);
			// Both color arrays are required and are stored whole, as parsed by getColors.
			backgroundColor = getColors(jsonObject.getJSONArray(BACKGROUND_COLOR));
			subHeaderBarColor = getColors(jsonObject.getJSONArray(SUBHEADER_BAR_COLOR));

			// overlayTab and isUserAuthenticationEnable are required booleans. The GA warning flag
			// is optional and defaults to false.
			isOverlayTabEnable = jsonObject.getBoolean(OVERLAY_TAB);
			isUserAuthenticationEnable = jsonObject.getBoolean(AUTHENTICATE_USER);
			isEnableGAWarningPopup = jsonObject.optBoolean(ENABLE_GA_WARNING_POPUP);

			extraViewOnStart = new ExtraViewOnStart(jsonObject);

			// fontTable stays null when the JSON has no font table, so callers of getFontTable
			// must allow for null.
			JSONObject fontTableJson = jsonObject.optJSONObject(FONT_TABLE);
			if (fontTableJson != null) {
				fontTable = new HashMap<String, String>();
				Iterator<String> keyItr = fontTableJson.keys();
				while (keyItr.hasNext()) {
					final String key = keyItr.next();
					fontTable.put(key, fontTableJson.getString(key));
				}

			}

			pdfButtonImage = jsonObject.optString(PDF_BUTTON_IMG);
			clockButtonImage = jsonObject.optString(CLOCK_BUTTON_IMG);

			isStartAppDebuggingAtFirst = jsonObject.optBoolean(SHOW_DEBUG_AT_FIRST);

		} catch (final Exception e) {
			// The stack trace is printed before rethrowing because the new exception keeps only
			// the message.
			e.printStackTrace();
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}

	}

	public HashMap<String, String> getFontTable() {
		return fontTable;
	}

	public ExtraViewOnStart getExtraViewOnStart() {
		return extraViewOnStart;
	}

	public boolean isOverlayTabEnable() {
		return isOverlayTabEnable;
	}

	public boolean isUserAuthenticationEnable() {
		return isUserAuthenticationEnable;
	}

	public int[] getSubHeaderBarColor() {
		return subHeaderBarColor;
	}

	/**
	 * Gets the background color.
	 * 
	 * @return The background color.
	 */
	public int[] getBackgroundColor() {
		return backgroundColor;
	}
	
	/**
	 * This replaces the array parsed from the JSON for every later caller of getBackgroundColor.
	 */
	public void setBackgroundColor(int[] backgroundColor){
		this.backgroundColor = backgroundColor;
	}

	/**
	 * Gets the view background image.
	 * 
	 * @return The view background image.
	 */
	public String getViewBackgroundImage() {
		return viewBackgroundImage;
	}

	public ViewBehavior getSticker() {
		return sticker;
	}

	/**
	 * The declared return type is TextViewBehavior, but the stored object is a ButtonBehavior.
	 */
	public TextViewBehavior getEditButton() {
		return editButton;
	}

	public ImageButtonBehavior getNoteSearchButton() {
		return noteSearchButton;
	}

	/**
	 * Gets the heute button.
	 * 
	 * @return The heute button.
	 */
	public ImageButtonBehavior getHeuteButton() {
		return heuteButton;
	}

	/**
	 * Gets the refresh button.
	 * 
	 * @return The refresh button.
	 */
	public ImageButtonBehavior getRefreshButton() {
		return refreshButton;
	}

	/**
	 * Gets the flip button.
	 * 
	 * @return The flip button.
	 */
	public ImageButtonBehavior getFlipButton() {
		return flipButton;
	}

	/**
	 * Gets the pFLicht button.
	 * 
	 * @return The pFLicht button.
	 */
	public ImageButtonBehavior getpFLichText() {
		return pFLichText;
	}

	/**
	 * Gets the back to toc button.
	 * 
	 * @return The back to toc button.
	 */
	public ImageButtonBehavior getBackToTocView() {
		return backToTocView;
	}

	/**
	 * Gets the fi button.
	 * 
	 * @return The fi button.
	 */
	public ImageButtonBehavior getFiButton() {
		return fiButton;
	}

	/**
	 * Gets the home.
	 * 
	 * @return The home.
	 */
	public ImageButtonBehavior getHome() {
		return home;
	}

	/**
	 * Gets the expand collapse.
	 * 
	 * @return The expand collapse.
	 */
	public ImageButtonBehavior getExpandCollapse() {
		return expandCollapse;
	}

	/**
	 * Gets the client icon.
	 * 
	 * @return The client icon.
	 */
	public ImageButtonBehavior getClientIcon() {
		return clientIcon;
	}

	/**
	 * Gets the client icon1.
	 * 
	 * @return The client icon1.
	 */
	public ImageButtonBehavior getClientIcon1() {
		return clientIcon1;
	}

	/**
	 * Gets the extra button.
	 * 
	 * @return The extra button.
	 */
	public ImageButtonBehavior getExtraButton() {
		return extraButton;
	}

	/**
	 * Gets the read all.
	 * 
	 * @return The read all.
	 */
	public ImageButtonBehavior getReadAll() {
		return readAll;
	}

	/**
	 * Gets the sponsor.
	 * 
	 * @return The sponsor.
	 */
	public ImageButtonBehavior getSponsor() {
		return sponsor;
	}

	/**
	 * Gets the simple selected tab.
	 * 
	 * @return The simple selected tab.
	 */
	public ButtonBehavior getSimpleSelectedTab() {
		return simpleSelectedTab;
	}

	/**
	 * Gets the simple de selected tab.
	 * 
	 * @return The simple de selected tab.
	 */
	public ButtonBehavior getSimpleDeSelectedTab() {
		return simpleDeSelectedTab;
	}

	/**
	 * Gets the left selected tab.
	 * 
	 * @return The left selected tab.
	 */
	public ButtonBehavior getLeftSelectedTab() {
		return leftSelectedTab;
	}

	/**
	 * Gets the left de selected tab.
	 * 
	 * @return The left de selected tab.
	 */
	public ButtonBehavior getLeftDeSelectedTab() {
		return leftDeSelectedTab;
	}

	/**
	 * Gets the right selected tab.
	 * 
	 * @return The right selected tab.
	 */
	public ButtonBehavior getRightSelectedTab() {
		return rightSelectedTab;
	}

	/**
	 * Gets the right de selected tab.
	 * 
	 * @return The right de selected tab.
	 */
	public ButtonBehavior getRightDeSelectedTab() {
		return rightDeSelectedTab;
	}

	/**
	 * Gets the back info view button.
	 * 
	 * @return The back info view button.
	 */
	public ImageButtonBehavior getBackInfoViewButton() {
		return backInfoViewButton;
	}

	/**
	 * Gets the back button.
	 * 
	 * @return The back button.
	 */
	public ImageButtonBehavior getBackButton() {
		return backButton;
	}

	/**
	 * Gets the share button.
	 * 
	 * @return The share button.
	 */
	public ButtonBehavior getShareButton() {
		return shareButton;
	}

	/**
	 * Gets the navigation sub title bar.
	 * 
	 * @return The navigation sub title bar.
	 */
	public TextViewBehavior getNavigationSubTitleBar() {
		return navigationSubTitleBar;
	}

	/**
	 * Gets the navigation title bar.
	 * 
	 * @return The navigation title bar.
	 */
	public TextViewBehavior getNavigationTitleBar() {
		return navigationTitleBar;
	}

	/**
	 * Gets the main bar.
	 * 
	 * @return The main bar.
	 */
	public ViewBehavior getMainBar() {
		return mainBar;
	}

	/**
	 * Gets the checks if is new inhouse design.
	 * 
	 * @return The checks if is new inhouse design.
	 */
	public boolean isNewInhouseDesign() {
		return isNewInhouseDesign;
	}

	/**
	 * Gets the tab title size.
	 * 
	 * @return The tab title size.
	 */
	public int getTabTitleSize() {
		return tabTitleSize;
	}

	/**
	 * Gets the tab title font family.
	 * 
	 * @return The tab title font family.
	 */
	public String getTabTitleFontFamily() {
		return tabTitleFontFamily;
	}

	/**
	 * Gets the next arrow image.
	 * 
	 * @return The next arrow image.
	 */
	public String getNextArrowImage() {
		return nextArrowImage;
	}

	/**
	 * Gets the prev arrow image.
	 * 
	 * @return The prev arrow image.
	 */
	public String getPrevArrowImage() {
		return prevArrowImage;
	}

	/**
	 * Gets the expand button image.
	 * 
	 * @return The expand button image.
	 */
	public String getExpandButtonImage() {
		return expandButtonImage;
	}

	/**
	 * Gets the collapse button image.
	 * 
	 * @return The collapse button image.
	 */
	public String getCollapseButtonImage() {
		return collapseButtonImage;
	}

	/**
	 * Gets the expand button image.
	 * 
	 * @param inLandscapeMode
	 *            Suffix appended to the image name.
	 * @return The expand button image.
	 */
	public String getExpandButtonImage(final String inLandscapeMode) {
		// Example: with a base name of "expand" and a suffix of "land", this returns
		// "expand_land.png". An absent base name gives "_land.png".
		return expandButtonImage + "_" + inLandscapeMode + ".png";
	}

	/**
	 * Gets the pFLicht text button image.
	 * 
	 * @return The pFLicht text button image.
	 */
	public String getpFLichTextButtonImage() {
		return pFLichTextButtonImage;
	}

	/**
	 * Gets the collapse button image.
	 * 
	 * @param inLandscapeMode
	 *            Suffix appended to the image name.
	 * @return The collapse button image.
	 */
	public String getCollapseButtonImage(final String inLandscapeMode) {
		// Example: with a base name of "collapse" and a suffix of "land", this returns
		// "collapse_land.png".
		return collapseButtonImage + "_" + inLandscapeMode + ".png";
	}

	/**
	 * Gets the navigation component.
	 * 
	 * @return The navigation component.
	 */
	public HashMap<String, ViewBehavior> getNavigationComponent() {
		return navigationComponent;
	}

	/**
	 * Gets the clock button image.
	 * 
	 * @return The clock button image.
	 */
	public String getClockButtonImage() {
		return clockButtonImage;
	}

	/**
	 * Gets the pdf button image.
	 * 
	 * @return The pdf button image.
	 */
	public String getPdfButtonImage() {
		return pdfButtonImage;
	}

	/**
	 * Gets the background image.
	 * 
	 * @param orientation
	 *            The orientation of the device.
	 * @return The background image.
	 */
	public String getBackgroundImage(int orientation) {

		// optString stores "" when the key is absent, and that case is reported as null, meaning
		// there is no background image.
		if (viewBackgroundImage.equals("")) {
			return null;
		} else {
			// Every orientation other than landscape, including undefined and square, uses the
			// portrait file. Example: for a base name of "bg", portrait returns "bg.png" and
			// landscape returns "bg-land.png".
			if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
				return viewBackgroundImage + ".png";
			} else {
				return viewBackgroundImage + "-land.png";
			}
		}

	}

	/**
	 * Returns the raw base name without an extension, or "" when none is configured.
	 */
	public String getBackgroundImage() {

		return viewBackgroundImage;

	}

	/**
	 * Gets the plus image.
	 * 
	 * @param isLandscapeMode
	 *            Suffix appended to the image name.
	 * @return The plus image.
	 */
	public String getPlusImage(final String isLandscapeMode) {
		// Example: for a base name of "plus" and a suffix of "port", this returns "plus_port.png".
		return plusImage + "_" + isLandscapeMode + ".png";
	}

	/**
	 * Gets the minus image.
	 * 
	 * @param isLandscapeMode
	 *            Suffix appended to the image name.
	 * @return The minus image.
	 */
	public String getMinusImage(final String isLandscapeMode) {
		return minusImage + "_" + isLandscapeMode + ".png";
	}

	/**
	 * Gets the next arrow image.
	 * 
	 * @param isLandscapeMode
	 *            Suffix appended to the image name.
	 * @return The next arrow image.
	 */
	public String getNextArrowImage(final String isLandscapeMode) {
		return nextArrowImage + "_" + isLandscapeMode + ".png";
	}

	/**
	 * Gets the prev arrow image.
	 * 
	 * @param isLandscapeMode
	 *            Suffix appended to the image name.
	 * @return The prev arrow image.
	 */
	public String getPrevArrowImage(final String isLandscapeMode) {
		return prevArrowImage + "_" + isLandscapeMode + ".png";
	}

	/**
	 * Gets the navigation component.
	 * 
	 * @param key
	 *            The key of the component.
	 * @return The navigation component.
	 */
	public ViewBehavior getNavigationComponent(final String key) {
		// Returns null for keys whose component was absent from the JSON and for unknown keys.
		return navigationComponent.get(key);
	}

	public boolean isEnableGAWarningPopup() {
		return isEnableGAWarningPopup;
	}

	/**
	 * This is 0 when the JSON has no pageIndicatorColor object.
	 */
	public int getPageIndicatorActiveColor() {
		return pageIndicatorActiveColor;
	}

	public int getPageIndicatorPassiveColor() {
		return pageIndicatorPassiveColor;
	}

	public boolean isStartAppDebuggingAtFirst() {
		return isStartAppDebuggingAtFirst;
	}

}
