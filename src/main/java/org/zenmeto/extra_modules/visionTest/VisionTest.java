/*
 * Lazily builds one shared holder for the "VisionTest" settings read from
 * Constants.BehaviouralAppModuleExtraObject: an enable flag, a list of HTML page names, and a
 * popup title and message. The settings are read once, on the first getInstance call, and reset
 * drops the instance so the next call reads the JSON again.
 */
package org.zenmeto.extra_modules.visionTest;

import org.zenmeto.behavior.appbehavior.Constants;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisionTest {

	private static final String VISION_TEST="VisionTest";
	private static final String ENABLE="enable";
	private static final String HTML_PAGE="htmlPage";
	private static final String POPUP_MESSAGE="popupMessage";
	private static final String POPUP_TITLE="popupTitle";
	
	private boolean isEnable;
	private String[] htmlPagesNames;
	private String popupMessage;
	private String popupTitle;
	
	private static VisionTest instance;

	private VisionTest() {
		try {
			JSONObject visionTestObject=Constants.BehaviouralAppModuleExtraObject.getJSONObject(VISION_TEST);
			this.isEnable=visionTestObject.optBoolean(ENABLE);
			
			// getJSONArray throws when the key is absent, so the catch below is reached and the
			// popup title and message stay null.
			JSONArray pagesArray=visionTestObject.getJSONArray(HTML_PAGE);
			// An empty array leaves htmlPagesNames null, so callers of getHtmlPagesNames must
			// handle null as well as a filled array.
			if(pagesArray!=null && pagesArray.length()>0)
				this.htmlPagesNames=new String[pagesArray.length()];
			
			for(int i=0;i<pagesArray.length();i++)
				this.htmlPagesNames[i]= pagesArray.getString(i);
			
			this.popupMessage=visionTestObject.optString(POPUP_MESSAGE);
			this.popupTitle=visionTestObject.optString(POPUP_TITLE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static VisionTest getInstance() {
		if (instance == null){
			instance = new VisionTest();
		}

		return instance;
	}

	public static void reset() {
		instance=null;
	}

	public boolean isEnable() {
		return isEnable;
	}

	
	public String[] getHtmlPagesNames() {
		return htmlPagesNames;
	}

	public String getPopupMessage() {
		return popupMessage;
	}

	public String getPopupTitle() {
		return popupTitle;
	}
	
	
	
}
