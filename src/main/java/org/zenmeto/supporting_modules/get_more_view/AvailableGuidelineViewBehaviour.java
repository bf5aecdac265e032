/*
 * Reads configuration from the GetMoreSection object of the shared behavioural config. The
 * superclass constructor is handed the same section key, and this constructor then builds
 * ButtonBehavior objects for the download and select-all buttons and stores the deselect-all label
 * and the no-selection message. Each field is set only in the constructor and read afterwards
 * through getters. A missing key aborts construction with ResourceNotFoundOrCorruptException.
 */
package org.zenmeto.supporting_modules.get_more_view;

import android.content.Context;

import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.viewBehavior.ButtonBehavior;
import org.json.JSONException;
import org.json.JSONObject;

/*!
@file : AvailableGuidelineViewBehaviour.java
 * @class : AvailableGuidelineViewBehaviour
 * @abstract : config file class for highly customized available guideline screen
 */

public class AvailableGuidelineViewBehaviour extends HeaderBehavior
{
	private ButtonBehavior downloadButtonBehavior,selectAllButtonBehavior;
	private String deSelectAllBtnText ;
	public static final String FONT_FAMILY = "fontFamily";
	/**
	 * Read from inside the selectAllButton object, not directly from GetMoreSection.
	 */
	private static final String DE_SELECT_TEXT = "deSelectText";
	private static final String DOWNLOAD_VIEW_CONTROLLER = "GetMoreSection";
	public static final String TEXT = "text";
	public static final String TEXT_COLOR = "textColor";
	private static final String OBJ_DOWNLOAD_BTN = "downloadButton";
	private static final String SELECT_ALL_BUTTON = "selectAllButton";

	private String noGLSelectedMsg;
	

	public AvailableGuidelineViewBehaviour(Context context) throws ResourceNotFoundOrCorruptException
	{
		// The superclass receives the same config object and section key, so both read one
		// section.
		super(context, Constants.BehaviouralAppModuleObject, DOWNLOAD_VIEW_CONTROLLER);

		try
		{
			// header properties have been set by super class
			JSONObject getMoreSectionObject = Constants.BehaviouralAppModuleObject.getJSONObject(DOWNLOAD_VIEW_CONTROLLER);

			// Setting of donwload button details from config file
			JSONObject downloadButtonObject = getMoreSectionObject.getJSONObject(OBJ_DOWNLOAD_BTN);
			downloadButtonBehavior = new ButtonBehavior(context, downloadButtonObject);

			// Setting of Select / deselect all button details from config file
			JSONObject selectAllButtonObject = getMoreSectionObject.getJSONObject(SELECT_ALL_BUTTON);
			selectAllButtonBehavior = new ButtonBehavior(context, selectAllButtonObject);
			// getString throws if the key is absent, which fails the whole constructor rather than
			// leaving the field null.
			deSelectAllBtnText = selectAllButtonObject.getString(DE_SELECT_TEXT);

			// Taken from the shared common strings, not from this config section.
			noGLSelectedMsg = CommonStringBehavior.getInstance().getNoGLSelectedMsg();
		}
		catch (JSONException exception)
		{
			// Wraps JSON errors in the one checked exception that callers handle, keeping the
			// original message.
			throw new ResourceNotFoundOrCorruptException(exception.getMessage());
		}
	}
	/**
	 * @return deSelectAllBtnText
	 */
	public String getDeSelectAllBtnText() {
		return deSelectAllBtnText;
	}

	/**
	 * @return selectAllButtonBehavior
	 */
	public ButtonBehavior getSelectAllButtonBehavior() {
		return selectAllButtonBehavior;
	}

	/**
	 * @return downloadButtonBehavior
	 */
	public ButtonBehavior getDownloadButtonBehavior() {
		return downloadButtonBehavior;
	}

	/**
	 * @return noGLSelectedMsg
	 */
	public String getNoGLSelectedMsg() {
		return noGLSelectedMsg;
	}

}
