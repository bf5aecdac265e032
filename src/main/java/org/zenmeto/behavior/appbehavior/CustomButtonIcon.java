package org.zenmeto.behavior.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extra button of a content page, read from the page's entry of a table of contents: its image
 * and the view that a click on it loads.
 */
public class CustomButtonIcon {

	private static final String IMAGE = "image";
	private static final String TARGET = "target";
	private static final String EXTRA = "extra";

	/** File name of the button image. */
	private String image;

	/** Id of the view loaded on click. */
	private int target;

	/** Extra handed to the view loaded on click. */
	private String extra;

	private CustomButtonIcon(String image, int target, String extra) {
		this.image = image;
		this.target = target;
		this.extra = extra;
	}

	/**
	 * Reads the button object stored under the given key, e.g. "button": {"image": "glossar.png",
	 * "target": 13, "extra": "A"}.
	 * 
	 * @param jsonObject
	 *            Entry holding the button object.
	 * @param key
	 *            Key of the button object.
	 * @return The button, or null when the entry has none.
	 * @throws JSONException
	 *             When the button has no image or no target.
	 */
	public static CustomButtonIcon init(JSONObject jsonObject, String key) throws JSONException {
		// optJSONObject gives null both when the key is missing and when its value is not an
		// object, so a button given as a string counts as no button.
		JSONObject buttonObject = jsonObject.optJSONObject(key);
		if (buttonObject == null) {
			return null;
		}
		// "image" and "target" throw when missing; "extra" is optional and becomes "" rather than
		// null.
		return new CustomButtonIcon(buttonObject.getString(IMAGE), buttonObject.getInt(TARGET),
				buttonObject.optString(EXTRA));
	}

	public String getImage() {
		return image;
	}

	public int getTarget() {
		return target;
	}

	public String getExtra() {
		return extra;
	}
}
