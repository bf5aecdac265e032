package org.zenmeto.behavior.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the background image of a screen from the screen's block of the behavioural file.
 */
public class BackgroundViewHandler {

	private static final String VIEW_BACKGROUND_IMAGE = "viewBackgroundImg";
	private static final String ENABLE = "enable";
	private static final String IMAGE_NAME = "imageName";
	private static final String TARGET = "target";
	private static final String EXTRA = "extra";

	private BackgroundViewHandler() {
	}

	/**
	 * Reads the "viewBackgroundImg" object of the block, e.g. {"enable": true, "imageName":
	 * "background.png", "target": 1, "extra": ""}.
	 * 
	 * @param jsonObject
	 *            Block of the screen.
	 * @return The background image, or null when the block has none.
	 * @throws JSONException
	 *             When the object has no "enable" flag, or an enabled image has no name.
	 */
	public static CustomViewBehavior init(JSONObject jsonObject) throws JSONException {
		// A missing key and a value that is not an object both give null.
		JSONObject backgroundObject = jsonObject.optJSONObject(VIEW_BACKGROUND_IMAGE);
		if (backgroundObject == null) {
			return null;
		}
		boolean enable = backgroundObject.getBoolean(ENABLE);
		// The name is required only for an enabled image. A disabled one may omit it and gets "".
		String imageName = enable ? backgroundObject.getString(IMAGE_NAME) : backgroundObject.optString(IMAGE_NAME);
		// A missing target becomes -1 and a missing extra becomes "".
		return new CustomViewBehavior(enable, imageName, backgroundObject.optInt(TARGET, -1),
				backgroundObject.optString(EXTRA));
	}
}
