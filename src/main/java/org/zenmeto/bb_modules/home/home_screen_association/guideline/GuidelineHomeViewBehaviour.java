package org.zenmeto.bb_modules.home.home_screen_association.guideline;

import android.content.Context;

import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.viewBehavior.ButtonBehavior;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.extra_modules.ad_slider.SponsorImageBehaviour;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide holder for the GuidelineHome section of Constants.BehaviourAppModuleHomeObject. It
 * is parsed once on first use and cached until reset().
 */
public class GuidelineHomeViewBehaviour extends HeaderBehavior {
	private final static String BG_COLOR = "bgColor";
	private final static String FONT_FAMILY = "fontFamily";
	private final static String TEXT = "text";
	private final static String TEXT_COLOR = "textColor";
	private final static String ENABLE = "enable";
	/**
	 * Same key as TEXT_COLOR.
	 */
	private final static String TEXT_COLOR_HEX = "textColor";

	private final static String GUIDELINE_HOME = "GuidelineHome";

	private static GuidelineHomeViewBehaviour instance;

	private SponsorImageBehaviour sponsor;
	/**
	 * TextSize
	 */
	private final static String TEXT_SIZE = "fontSize";
	private final static String ENABLE_GL_DELETION = "enableGLDeletingFunctionality";
	private final static String TOTAL_ICON_ON_SINGLE_PAGE = "totalIconsOnSinglePage";
	private final static String GUIDELINE_FOLDER_DEFAULT_CONFIGURATION = "guidelineFolderDefaultConfiguration";
	private final static String SHOW_SEARCHBAR = "showSearchBar";


	//Whether the guideline home screen is enabled
	private boolean showGuidelineHomeScreen;
	//Default title colors for guideline folders
	private int[] guidelineFolderTitleDefaultColor;
	/**
	 * Stays false when guidelineFolderDefaultConfiguration is absent, and the color arrays then
	 * stay null.
	 */
	private boolean enableGuidelineDefaultConfiguration;
	//Background color for the item
	private int[] guidelineFolderBgColor;
	//Default Configuration object
	private JSONObject guidelineDefaultConfiguration;
	//Return the Home title for the Guideline screen
	private String homeTitle;
	private boolean enableGLDeletingFunctionality;

	/*----------------------------------------Host screen label-------------------------------------*/

	private static final String OBJ_GUIDELINE_LABEL_AND_MOREGL = "guidelineLabelAndMoreGlButtonView";
	private static final String OBJ_MORE_GL_BUTTON = "moreGlButton";
	/**
	 * 0 when totalIconsOnSinglePage is missing.
	 */
	private int itemsInPage;
	//Return the visibility status for the Get more Gecko Guidelines button on the host screen
	public boolean showGetMoreGL;
	//Return the button text for the Get more Gecko Guidelines button on the host screen
	private String moreGlBtnText;
	//Return the button text color for the Get more Gecko Guidelines button on the host screen
	private int moreGlBtnTextColor;
	//Button Text font family
	private String moreGlBtnTextFontFamily;
	//Button Text size
	private int moreGlBtnTextSize;



	//Return the Rediouse corners for the button
	private int[] moreGlBtnRediousCorners;
	//Button background color values
	private int[] moreglBgColor;
	//Button image name
	private String moreGlBtnImg;

	private static final String MOREGL_BTN_IMG_NAME = "img";
	//If true than the Guideline label must be displayed on the Host screen
	private boolean showGuidelineMoreGlLabel;
	//Return the object for the label on the host screen
	private TextViewBehavior guidelineMoreGlLabelTextViewBehaviour;
	//Return the boolean value for Add More GL button to display as half width then true else full width
	private boolean isGLMoreButtonHalfWidth;
	//Search Bar configuration
	private boolean showSearchBar;



	/*-----------------------------------------End Host screen label--------------------------------*/

	//Getting the key
	private static final String OBJ_MY_FAV_BOOKMARKS = "favouriteBookmarks";

	//Getting the button object for the element
	private static final String BTN_MY_FAV_BOOKMARKS = "button";

	//Return values for argumentes
	private boolean isEnableMyFavBookmark;
	//thie behavour return the button behavour for the MY Bookmarks button
	private ButtonBehavior btnMyFavBookmarkBehaviour;
	/**
	 * When null, the getter returns "null.png".
	 */
	private String btnMyFavBookmarksBtnBackgroundImage;





	/**
	 * Keys read with get* are required and a missing one aborts the whole parse; keys read with
	 * opt* fall back to false, 0 or null.
	 */
	private GuidelineHomeViewBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
		super(context, Constants.BehaviourAppModuleHomeObject, GUIDELINE_HOME);
		JSONObject jo;
		try {
			jo = Constants.BehaviourAppModuleHomeObject.getJSONObject(GUIDELINE_HOME);
			//Obtain the enabled status after reading the JSON object
			showGuidelineHomeScreen = jo.getBoolean(ENABLE);

			guidelineDefaultConfiguration = jo.optJSONObject(GUIDELINE_FOLDER_DEFAULT_CONFIGURATION);

			if (guidelineDefaultConfiguration != null)
			{
				enableGuidelineDefaultConfiguration = guidelineDefaultConfiguration.optBoolean(ENABLE);
				// textColor is required once the default configuration object exists; bgColor is
				// optional.
				guidelineFolderTitleDefaultColor = getColors(guidelineDefaultConfiguration.getJSONArray(TEXT_COLOR));
				if (guidelineDefaultConfiguration.optJSONArray(BG_COLOR) != null)
					guidelineFolderBgColor = getColors(guidelineDefaultConfiguration.optJSONArray(BG_COLOR));
			}

			homeTitle = jo.getString("title");
			enableGLDeletingFunctionality = jo.optBoolean(ENABLE_GL_DELETION);
			itemsInPage = jo.optInt(TOTAL_ICON_ON_SINGLE_PAGE);

			// The button, label and bookmark settings are only read for association apps.
			// Otherwise they keep their defaults of false, 0 and null.
			if (AppCommonUI.getInstance(context).getGeneralInformation().isAssociationApp())
			{
				//Obtain the more GL button object
				JSONObject jsonObjectGLButton = jo.getJSONObject(OBJ_MORE_GL_BUTTON);
				JSONObject jobjGuidelineLabelAndMoreGlView = jo.getJSONObject(OBJ_GUIDELINE_LABEL_AND_MOREGL);

				showGetMoreGL = jsonObjectGLButton.getBoolean(ENABLE);
				moreGlBtnText = jsonObjectGLButton.getString(TEXT);
				// Only the first configured color is kept for the button text.
				moreGlBtnTextColor = getColors(jsonObjectGLButton.getJSONArray(TEXT_COLOR))[0];
				//Text font family for the Get More Gecko Guidelines button
				moreGlBtnTextFontFamily = jsonObjectGLButton.getString(FONT_FAMILY);
				//Text Size for the Get more Gecko Guidelines button
				moreGlBtnTextSize = jsonObjectGLButton.getInt(TEXT_SIZE);

				JSONArray jsonArrayRadious = jsonObjectGLButton.optJSONArray("radious");
				if (jsonArrayRadious != null)
					moreGlBtnRediousCorners = getInts(jsonArrayRadious);

				//Background color for the get more gl button
				moreglBgColor = getColors(jsonObjectGLButton.getJSONArray(BG_COLOR));

				moreGlBtnImg = jsonObjectGLButton.getString(MOREGL_BTN_IMG_NAME);
				showGuidelineMoreGlLabel = jobjGuidelineLabelAndMoreGlView.getBoolean(ENABLE);
				guidelineMoreGlLabelTextViewBehaviour = new TextViewBehavior(context, jobjGuidelineLabelAndMoreGlView.optJSONObject("guidelineLabel"));

				isGLMoreButtonHalfWidth = jsonObjectGLButton.optBoolean("setButtonWidthHalf");

				JSONObject jsonObjectMyFavBookmark = jo.optJSONObject(OBJ_MY_FAV_BOOKMARKS);
				if (jsonObjectMyFavBookmark != null)
				{
					isEnableMyFavBookmark = jsonObjectMyFavBookmark.getBoolean(ENABLE);
					// The button object and its backgroundImage are only required when bookmarks
					// are enabled.
					if (isEnableMyFavBookmark)
					{
						JSONObject BtnJson  = jsonObjectMyFavBookmark.getJSONObject(BTN_MY_FAV_BOOKMARKS);
						btnMyFavBookmarkBehaviour = new ButtonBehavior(context, BtnJson);
						btnMyFavBookmarksBtnBackgroundImage = BtnJson.getString("backgroundImage");
					}
				}



			}
			// Runs after all JSON parsing, so a parse failure skips it.
			sponsor = SponsorImageBehaviour.init();

			showSearchBar = jo.optBoolean(SHOW_SEARCHBAR);
		} catch (JSONException e) {
			e.printStackTrace();
			// Turned into the checked resource exception, so callers see one failure type for
			// corrupt configuration.
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}
	/**
	 * Not synchronized, so concurrent first calls could each build an instance. A configuration
	 * error surfaces as an unchecked RuntimeException.
	 */
	public static GuidelineHomeViewBehaviour getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new GuidelineHomeViewBehaviour(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	/**
	 * The next getInstance rereads the configuration, for example after content has been updated.
	 */
	public static void reset() {
		instance = null;
	}

	public boolean isShowGuidelineMoreGlLabel() {
		return showGuidelineMoreGlLabel;
	}

	public TextViewBehavior getGuidelineMoreGlLabelTextViewBehaviour() {
		return guidelineMoreGlLabelTextViewBehaviour;
	}

	public String getHomeTitle() {
		return homeTitle;
	}

	public boolean isShowGetMoreGL() {
		return showGetMoreGL;
	}

	public String getMoreGlBtnImg() {
		return moreGlBtnImg;
	}

	public int getMoreGlBtnTextSize() {
		return moreGlBtnTextSize;
	}

	public String getMoreGlBtnTextFontFamily() {
		return moreGlBtnTextFontFamily;
	}

	public String getMoreGlBtnText() {
		return moreGlBtnText;
	}

	public int getMoreGlBtnTextColor() {
		return moreGlBtnTextColor;
	}

	public int[] getMoreglBgColor() {
		return moreglBgColor;
	}

	public SponsorImageBehaviour getSponsor() {
		return sponsor;
	}

	public boolean isEnableMyFavBookmark() {
		return isEnableMyFavBookmark;
	}

	public ButtonBehavior getBtnMyFavBookmarkBehaviour() {
		return btnMyFavBookmarkBehaviour;
	}

	public String getBtnMyFavBookmarksBtnBackgroundImage() {
		// Appends the file extension to the configured image name.
		return "" + btnMyFavBookmarksBtnBackgroundImage + ".png";
	}

	public int[] getMoreGlBtnRediousCorners() {
		return moreGlBtnRediousCorners;
	}

	public boolean isGLMoreButtonHalfWidth() {
		return isGLMoreButtonHalfWidth;
	}

	public boolean isShowSearchBar() {
		return showSearchBar;
	}

	public int getItemsInPage() {
		return itemsInPage;
	}

	public boolean isEnableGLDeletingFunctionality() {
		return enableGLDeletingFunctionality;
	}

	public boolean isShowGuidelineHomeScreen() {
		return showGuidelineHomeScreen;
	}

	public int[] getGuidelineFolderTitleDefaultColor() {
		return guidelineFolderTitleDefaultColor;
	}

	public boolean isEnableGuidelineDefaultConfiguration() {
		return enableGuidelineDefaultConfiguration;
	}

	public int[] getGuidelineFolderBgColor() {
		return guidelineFolderBgColor;
	}

	public JSONObject getGuidelineDefaultConfiguration() {
		return guidelineDefaultConfiguration;
	}

}
