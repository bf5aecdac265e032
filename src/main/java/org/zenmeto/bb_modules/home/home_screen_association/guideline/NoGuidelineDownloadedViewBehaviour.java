/*
 * Reads the settings for the view shown when no guideline is downloaded from the shared
 * configuration object in Constants. The path runs through Home, then GuidelineHome, then
 * noGuidelinesDownloadedView. The constructor reads everything once: the view's enable flag and
 * background colors, the label's text, size, font and color, and two ButtonBehavior objects built
 * from their own sub-objects. Any missing or mistyped key raises a JSONException, which is
 * rethrown as ResourceNotFoundOrCorruptException so nothing is half-configured. The getters only
 * return the stored values.
 */
package org.zenmeto.bb_modules.home.home_screen_association.guideline;

import android.content.Context;

import org.zenmeto.behavior.appbehavior.Behavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.viewBehavior.ButtonBehavior;
import org.json.JSONException;
import org.json.JSONObject;

public class NoGuidelineDownloadedViewBehaviour extends Behavior{

	private ButtonBehavior accessToolButton;
	private String noGLLabelText;
	private int noGLLabelTextSize;
	/**
	 * Only the first entry of the label's textColor array is kept.
	 */
	private int noGLLabelTextColor;
	private String noGLLabelTextFontFamily;
	private boolean isNoGLDownloadedViewEnable;
	/**
	 * The view's bgColor array as converted by getColors, one int per entry.
	 */
	private int [] noGLDownloadedViewBgColor;

	private ButtonBehavior downloadGLButton;
	
	/**
	 * @return the accessToolButton
	 */
	public ButtonBehavior getAccessToolButton() {
		return accessToolButton;
	}


	/**
	 * @return the noGLLabelText
	 */
	public String getNoGLLabelText() {
		return noGLLabelText;
	}


	/**
	 * @return the noGLLabelTextSize
	 */
	public int getNoGLLabelTextSize() {
		return noGLLabelTextSize;
	}


	/**
	 * @return the noGLLabelTextFontFamily
	 */
	public String getNoGLLabelTextFontFamily() {
		return noGLLabelTextFontFamily;
	}


	/**
	 * @return the noGLLabelTextColor
	 */
	public int getNoGLLabelTextColor() {
		return noGLLabelTextColor;
	}

	/**
	 * These keys form the lookup path in the configuration object and must match it exactly.
	 */
	private static final String HOME_VIEW_CONTROLLER = "Home";
	private static final String GUIDELINE_HOME = "GuidelineHome";
	private static final String OBJ_NO_GUIDELINE_DOWNLOAD_LABLE = "noGuidelinesDownloadedLabel";
	private static final String TEXT_SIZE = "fontSize";
	private static final String FONT_FAMILY = "fontFamily";
	private static final String TEXT_COLOR_HEX = "textColor";
	private static final String TEXT = "text";


	private static final String NO_GUIDELINES_DOWNLOADED_VIEW = "noGuidelinesDownloadedView";
	private static final String OBJ_ACCCESS_TOOL_BTN = "accessToolsButton";

	private static final String OBJ_DOWNLOAD_NEW_GUIDELINE_BTN = "downloadNewGuidelinesButton";

	private static final String BG_COLOR_HEX = "bgColor";




	private static final String ENABLE = "enable";

	public NoGuidelineDownloadedViewBehaviour(Context context) throws ResourceNotFoundOrCorruptException{
		
		try {
			// Constants.BehaviouralAppModuleObject must be loaded before this runs. A missing
			// object at any level of the path throws JSONException.
			JSONObject objNoGuidelinesDownloaded = Constants.BehaviouralAppModuleObject.
					getJSONObject(HOME_VIEW_CONTROLLER).
					getJSONObject(GUIDELINE_HOME).
					getJSONObject(NO_GUIDELINES_DOWNLOADED_VIEW);
			
			this.isNoGLDownloadedViewEnable = objNoGuidelinesDownloaded.getBoolean(ENABLE);
			this.noGLDownloadedViewBgColor = getColors( objNoGuidelinesDownloaded.getJSONArray(BG_COLOR_HEX));
			
			JSONObject objNGLDLabel = objNoGuidelinesDownloaded.getJSONObject(OBJ_NO_GUIDELINE_DOWNLOAD_LABLE);
			// The label's enable and bgColor keys must exist, because getBoolean and getJSONArray
			// throw when a key is missing.
			boolean isNoGLDownloadedLabelEnable = objNGLDLabel.getBoolean(ENABLE);
			this.noGLLabelText = objNGLDLabel.getString(TEXT);
			this.noGLLabelTextSize = objNGLDLabel.getInt(TEXT_SIZE);
			this.noGLLabelTextFontFamily = objNGLDLabel.getString(FONT_FAMILY);
			this.noGLLabelTextColor = getColors( objNGLDLabel.getJSONArray(TEXT_COLOR_HEX))[0];
			int [] noGLDownloadedLabelBgColor = getColors( objNGLDLabel.getJSONArray(BG_COLOR_HEX));
			
			
			JSONObject objDownloadGLBtn = objNoGuidelinesDownloaded.getJSONObject(OBJ_DOWNLOAD_NEW_GUIDELINE_BTN);
			// Each button gets the context and its own JSON sub-object. An error inside its
			// construction that surfaces as JSONException lands in the catch below.
			this.downloadGLButton = new ButtonBehavior(context, objDownloadGLBtn);
			
			JSONObject objAccessToolBtn = objNoGuidelinesDownloaded.getJSONObject(OBJ_ACCCESS_TOOL_BTN);
			this.accessToolButton = new ButtonBehavior(context, objAccessToolBtn);
			
		} catch (JSONException e) {
			// Only the message is carried over, so callers handle one checked exception type for
			// any configuration problem.
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}


	/**
	 * @return the isNoGLDownloadedViewEnable
	 */
	public boolean isNoGLDownloadedViewEnable() {
		return isNoGLDownloadedViewEnable;
	}


	/**
	 * @return the noGLDownloadedViewBgColor
	 */
	public int[] getNoGLDownloadedViewBgColor() {
		return noGLDownloadedViewBgColor;
	}


	/**
	 * @return the downloadGLButton
	 */
	public ButtonBehavior getDownloadGLButton() {
		return downloadGLButton;
	}
}
