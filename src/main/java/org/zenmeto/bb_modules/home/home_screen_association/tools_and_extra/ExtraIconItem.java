/*
 * Immutable value holder for one extra icon: every field is final and is set once by the
 * constructor, and each getter only returns its field.
 */
package org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra;

/**
 * One extra icon of a guideline folder (an external link, video, PDF ... of the guideline), read
 * from extraLinksTOC.json by {@link GuidelinesExtraIconsBehaviour}.
 */
public class ExtraIconItem {

	private final String id;
	private final String guidelineID;
	private final String name;
	private final String icon;
	/**
	 * Order of the icon among the guideline folder's icons, taken from positionOnHomeScreen in the
	 * file.
	 */
	private final int positionOnHome;
	private final boolean isDownloaded;
	/**
	 * viewID and extraParameter come from the icon's onClick object and say which view the icon
	 * opens, and with what.
	 */
	private final int viewID;
	private final String extraParameter;
	/**
	 * The loader reads this field as optional, so it may be empty.
	 */
	private final String googleAnalyticsLogName;

	public ExtraIconItem(String id, String guidelineID, String name, String icon, int positionOnHome,
			boolean isDownloaded, int viewID, String extraParameter, String googleAnalyticsLogName) {
		this.id = id;
		this.guidelineID = guidelineID;
		this.name = name;
		this.icon = icon;
		this.positionOnHome = positionOnHome;
		this.isDownloaded = isDownloaded;
		this.viewID = viewID;
		this.extraParameter = extraParameter;
		this.googleAnalyticsLogName = googleAnalyticsLogName;
	}

	public String getId() {
		return id;
	}

	public String getGuidelineID() {
		return guidelineID;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public int getPositionOnHome() {
		return positionOnHome;
	}

	public boolean isDownloaded() {
		return isDownloaded;
	}

	public int getViewID() {
		return viewID;
	}

	public String getExtraParameter() {
		return extraParameter;
	}

	public String getGoogleAnalyticsLogName() {
		return googleAnalyticsLogName;
	}
}
