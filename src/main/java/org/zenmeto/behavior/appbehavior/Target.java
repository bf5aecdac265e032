package org.zenmeto.behavior.appbehavior;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Navigation target of a view: the id of the view to load and the extras handed to it.
 */
public class Target {

	private static final String ANDROID = "android";
	private static final String ID = "id";
	private static final String EXTRAS = "extras";
	private static final String EXTRA = "Extra";

	/** Id of the view to load. */
	private int id;

	/** Extras handed to the view. */
	private String[] extras;

	/**
	 * Constructor.
	 * 
	 * @param id
	 *            Id of the view to load.
	 * @param extras
	 *            Extras handed to the view.
	 */
	public Target(int id, String... extras) {
		this.id = id;
		// When the constructor is called with only an id, extras is an empty array.
		this.extras = extras;
	}

	/**
	 * Reads the target fields of the given object: the required "id" and the optional "extras"
	 * array, e.g. {"id": 1, "extras": ["..."]}.
	 * 
	 * @param jsonObject
	 *            Object holding the target fields.
	 * @return The target.
	 * @throws JSONException
	 *             When the id is missing.
	 */
	public static Target init(JSONObject jsonObject) throws JSONException {
		JSONArray extrasArray = jsonObject.optJSONArray(EXTRAS);
		// Without "extras" the target still gets an empty array, so callers can loop over it
		// without a null check.
		String[] extras = new String[extrasArray == null ? 0 : extrasArray.length()];
		for (int i = 0; i < extras.length; i++) {
			// getString throws when the index is past the end of the array.
			extras[i] = extrasArray.getString(i);
		}
		return new Target(jsonObject.getInt(ID), extras);
	}

	/**
	 * Reads the target object stored under the given key, e.g. "onClick".
	 * 
	 * @param jsonObject
	 *            Object holding the target object.
	 * @param key
	 *            Key of the target object.
	 * @return The target.
	 * @throws JSONException
	 *             When the target object or its id is missing.
	 */
	public static Target init(JSONObject jsonObject, String key) throws JSONException {
		return init(jsonObject.getJSONObject(key));
	}

	/**
	 * Reads the Android target of an "onClick" object: {"onClick": {"android": {"id": 1,
	 * "Extra": "..."}}}.
	 * 
	 * @param jsonObject
	 *            Object holding the "onClick" object.
	 * @return The target.
	 * @throws JSONException
	 *             When the "onClick" or "android" object or its id is missing.
	 */
	public static Target initForAndroid(JSONObject jsonObject) throws JSONException {
		// The key comes from DesignInformation, so it must stay the same as the one used there.
		JSONObject androidTarget = jsonObject.getJSONObject(DesignInformation.ON_CLICK).getJSONObject(ANDROID);
		// The Android form holds a single "Extra" string, not an array. When it is absent, extras
		// holds one empty string.
		return new Target(androidTarget.getInt(ID), androidTarget.optString(EXTRA));
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String[] getExtras() {
		return extras;
	}

	public void setExtras(String[] extras) {
		this.extras = extras;
	}
}
