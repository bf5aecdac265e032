/*
 * Parses the "guideView" section of the user-guide JSON configuration into settings for a tutorial
 * screen: the image list, first-launch overlay colour, skip/next/video buttons and video details.
 * The superclass receives the same configuration object and key before this class does its own
 * parsing. getInstance caches a single instance built by the private constructor, and reset drops
 * it. The image list is a static field that each construction replaces with a new list. In tablet
 * mode, removeNavigationHomeBackObjects runs after parsing.
 */
package org.zenmeto.app_start_modules.user_guide_tutorial;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.viewBehavior.ButtonBehavior;
import org.zenmeto.tablet_view.AppViewType;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserGuideBehaviour extends HeaderBehavior {

private static UserGuideBehaviour instance;
	private static final String SINGLE_IMAGE_USER_GUIDE_NAME = "singleImageUserGuideName";
	private static final String SLIDE_TUTORIAL = "slideTutorial";
	private static final String VIDEO_TUTORIAL = "videoTutorial";
	private static final String VIDEO_FILE_NAME = "videoFileName";
	private static final String ENABLE = "enable";
	private static final String IMAGES = "images";
	private static final String MULTI_IMAGE_USERGUIDE = "MultiImageUserGuide";
	private static final String USER_GUIDE ="guideView";
	private static final String SHOW_USER_GUIDE_AT_FIRST_TIME = "showUserGuideAtFirstTime";
	private static final String SHOW_USER_GUIDE_AT_FIRST_TIME_VIEW_BG_COLOR = "showUserGuideAtFirstTimeViewBgColor";
	private static final String SHOW_HOW_TO_USE_VIDEO_BTN="showHowToUseVideoBtn";
	private static final String SKIP="skip";
	private static final String NEXT="next";
	private static final String VIDEO="video";
	private static final String DONE_BUTTON_TEXT_COLOR="doneButtonTextColor";
	private boolean isMultiImageUserGuide;
	/**
	 * Static, so reset does not clear it. It holds the list from the most recent construction and
	 * is null before the first one.
	 */
	private static ArrayList<String> multiImageUserGuideList;
	private boolean isUserGuideAtFirst;
	private int userGuideAtFirstTimeViewBgColor[];
	private boolean imageUserGuideType;
	private String videoName;
	/**
	 * Holds two entries (skip, next) or three (skip, next, video), depending on
	 * showHowToUseVideoBtn.
	 */
	private ButtonBehavior additionalButtons[];
	private JSONArray doneButtonTextColor;
	private UserGuideBehaviour(Context context)
			throws ResourceNotFoundOrCorruptException {
		
		super(context,Constants.BehaviouralAppModuleUserGuideObject,USER_GUIDE);
		// Replaced before parsing, so a failed construction leaves an empty list behind.
		multiImageUserGuideList = new ArrayList<String>();
		try {
			JSONObject jsonObj = Constants.BehaviouralAppModuleUserGuideObject.getJSONObject(USER_GUIDE);
			
			// slideTutorial, the single image name, MultiImageUserGuide and
			// showUserGuideAtFirstTime are all required. The "images" array is optional.
			JSONObject jsonObjSlideTutorial = jsonObj.getJSONObject(SLIDE_TUTORIAL);
			String imageName = jsonObjSlideTutorial.getString(SINGLE_IMAGE_USER_GUIDE_NAME);
			JSONObject jsonObjMultiImageUserGuide = jsonObjSlideTutorial.getJSONObject(MULTI_IMAGE_USERGUIDE);
			JSONObject jsonObjshowUserGuideAtFirstTime = jsonObjMultiImageUserGuide.getJSONObject(SHOW_USER_GUIDE_AT_FIRST_TIME);
			isMultiImageUserGuide = jsonObjMultiImageUserGuide.getBoolean(ENABLE);
			JSONArray jsonArray = jsonObjMultiImageUserGuide.optJSONArray(IMAGES);
			isUserGuideAtFirst = jsonObjshowUserGuideAtFirstTime.getBoolean(ENABLE);
			userGuideAtFirstTimeViewBgColor = getColors(jsonObjshowUserGuideAtFirstTime.getJSONArray(SHOW_USER_GUIDE_AT_FIRST_TIME_VIEW_BG_COLOR));
			boolean isShowhowToUseVideo=jsonObjshowUserGuideAtFirstTime.getBoolean(SHOW_HOW_TO_USE_VIDEO_BTN);
			
			JSONObject jsonObjVideoTutorial =jsonObj.getJSONObject(VIDEO_TUTORIAL);
			// The video file name defaults to an empty string. The done-button colour is kept as
			// the raw JSON array, or null when absent.
			videoName = jsonObjVideoTutorial.optString(VIDEO_FILE_NAME);
			doneButtonTextColor=jsonObjVideoTutorial.optJSONArray(DONE_BUTTON_TEXT_COLOR);
			
			// index is the write position in the button array. With the video button, skip goes to
			// 0, next to 1 and video to 2.
			int index=0;
			if(isShowhowToUseVideo)
			{
				JSONObject jsonObjSkip = jsonObjshowUserGuideAtFirstTime.optJSONObject(SKIP);
				JSONObject jsonObjNext = jsonObjshowUserGuideAtFirstTime.optJSONObject(NEXT);
				JSONObject jsonObjvideo = jsonObjshowUserGuideAtFirstTime.optJSONObject(VIDEO);
				additionalButtons = new ButtonBehavior[3];
				additionalButtons[index++]=new ButtonBehavior(context, jsonObjSkip);
				additionalButtons[index++]=new ButtonBehavior(context, jsonObjNext);
				additionalButtons[index]=new ButtonBehavior(context, jsonObjvideo);
			}
			else
			{
				JSONObject jsonObjSkip = jsonObjshowUserGuideAtFirstTime.optJSONObject(SKIP);
				JSONObject jsonObjNext = jsonObjshowUserGuideAtFirstTime.optJSONObject(NEXT);
				additionalButtons = new ButtonBehavior[2];
				additionalButtons[index++]=new ButtonBehavior(context, jsonObjSkip);
				additionalButtons[index]=new ButtonBehavior(context, jsonObjNext);
			}
			
			// In multi-image mode the list copies "images" in order and stays empty when the array
			// is absent. Otherwise it holds only the single image name.
			if(isMultiImageUserGuide)
			{
				index=0;
				if(jsonArray!=null)
				{
					while(index<jsonArray.length())
					{
						// Inserting at index, which equals the current size, appends. For example,
						// ["a.png","b.png"] gives [a.png, b.png].
						multiImageUserGuideList.add(index, jsonArray.getString(index));
						index++;
					}
				}
			}
			else
			{
				multiImageUserGuideList.add(0, imageName);
			}
			
			
			if(AppViewType.getInstance(context).isTabletModeActivated())
			{
				removeNavigationHomeBackObjects();
			}
		} catch (JSONException e) {
			// Logs the message at verbose level, then converts the parse error into the checked
			// resource exception.
			Log.v("Show",e.getMessage()+" ");
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	/**
	 * Only the first call's context is used. A configuration error is rethrown as a
	 * RuntimeException.
	 */
	public static UserGuideBehaviour getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new UserGuideBehaviour(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}
	public static void reset() {
		instance = null;
	}

	public static ArrayList<String> getMultiImageUserGuideList() {
		return multiImageUserGuideList;
	}
	
	public ButtonBehavior[] getAdditionalButtons() {
		return additionalButtons;
	}
	
	/**
	 * Replaces the array on the cached instance, so every later getInstance caller sees the new
	 * buttons.
	 */
	public void setAdditionalButtons(ButtonBehavior[] additionalButtons) {
		this.additionalButtons = additionalButtons;
	}
	
	public String getVideoName() {
		return videoName;
	}
	
	/**
	 * True exactly when the MultiImageUserGuide enable flag was false.
	 */
	public boolean isSingleImageUserGuide()
	{
		return !isMultiImageUserGuide;
	}
	
	public JSONArray getDoneButtonTextColor() {
		return doneButtonTextColor;
	}
	
	public int[] getUserGuideAtFirstTimeViewBgColor() {
		return userGuideAtFirstTimeViewBgColor;
	}
	
	public boolean isUserGuideAtFirst() {
		return isUserGuideAtFirst;
	}
}
