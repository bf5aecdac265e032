package org.zenmeto.behavior.appbehavior;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Legal information shown over a guideline's splash screen: the guidelines that have a legal
 * page and when the overlay opens and closes.
 */
public class LegalInfoSplash {

	private static final String LEGAL_INFO_SPLASH = "legalInfoSplash";
	private static final String ENABLE = "enable";
	private static final String START_OFFSET = "startOffSet";
	private static final String END_OFFSET = "endOffSet";
	private static final String GL_LEGAL_PAGES = "glLegalPages";

	/** True when the legal information is shown. */
	private boolean enable;

	/** Milliseconds from the splash start to the opening of the overlay. */
	private long startOffSet;

	/** Milliseconds from the opening to the closing of the overlay. */
	private long endOffSet;

	/** Key: guideline ID, value: name of its legal page. */
	private HashMap<String, String> glLegalPageList = new HashMap<String, String>();

	private LegalInfoSplash() {
	}

	/**
	 * Reads the "legalInfoSplash" object of the block, e.g. {"enable": true, "startOffSet": 1000,
	 * "endOffSet": 5000, "glLegalPages": {"1": "legal"}}.
	 * 
	 * @param jsonObject
	 *            Block holding the object.
	 * @return The legal information, or null when the block has none.
	 * @throws JSONException
	 *             When the object has no "enable" flag.
	 */
	public static LegalInfoSplash init(JSONObject jsonObject) throws JSONException {
		// This gives null both when the object is missing and when its value is not an object.
		JSONObject legalInfoObject = jsonObject.optJSONObject(LEGAL_INFO_SPLASH);
		if (legalInfoObject == null) {
			return null;
		}
		LegalInfoSplash legalInfoSplash = new LegalInfoSplash();
		// "enable" is the only required key. The offsets default to 0, so the overlay opens at the
		// splash start and closes at once. With 1000 and 5000 it opens at 1 s and closes 6 s after
		// the splash starts.
		legalInfoSplash.enable = legalInfoObject.getBoolean(ENABLE);
		legalInfoSplash.startOffSet = legalInfoObject.optLong(START_OFFSET);
		legalInfoSplash.endOffSet = legalInfoObject.optLong(END_OFFSET);
		JSONObject pages = legalInfoObject.optJSONObject(GL_LEGAL_PAGES);
		if (pages != null) {
			Iterator<String> keys = pages.keys();
			while (keys.hasNext()) {
				String guidelineId = keys.next();
				// Guideline ids stay strings, so lookups need the id's string form.
				legalInfoSplash.glLegalPageList.put(guidelineId, pages.getString(guidelineId));
			}
		}
		return legalInfoSplash;
	}

	public boolean isEnable() {
		return enable;
	}

	public long getStartOffSet() {
		return startOffSet;
	}

	public long getEndOffSet() {
		return endOffSet;
	}

	public HashMap<String, String> getGlLegalPageList() {
		return glLegalPageList;
	}
}
