package org.zenmeto.bb_modules.home.home_screen_association.subject_area;

/**
 * One subject area of the home screen (a group of guidelines): read from subjectAreasTOC.json by
 * {@link SubjectAreaTOCViewBehaviour} and stored in the home database. viewID and extraParameter
 * say which view the subject area opens; otherwise it opens as a landing page or a folder.
 */
public class SubjectAreaViewItem {

	public String subjectAreaID;
	public String subjectName;
	public boolean isDownloaded;
	public boolean isBlocked;
	public boolean isDeleted;
	public boolean isFree;
	public boolean isFolderView;
	/**
	 * Filled from the "isLandingView" key of subjectAreasTOC.json.
	 */
	public boolean isLandingPageView;
	public int positionOnHomeScreen;
	public int positionOnTOC;
	public int viewID;
	public String extraParameter;
	public String googleAnalyticsName;
	public String iconName;
	/**
	 * The interactive tools JSON array as text, or null.
	 */
	public String objInteractiveTools;

	/**
	 * Leaves strings null, booleans false and ints 0. A caller filling the fields one by one must
	 * set every field it needs.
	 */
	public SubjectAreaViewItem() {

	}

	/**
	 * iconName comes before googleAnalyticsName here, unlike the field order. Both are Strings, so
	 * swapping the arguments still compiles; SubjectAreaTOCViewBehaviour passes them in this
	 * order.
	 */
	public SubjectAreaViewItem(String subjectAreaID, String subjectName, boolean isDownloaded, boolean isBlocked,
			boolean isDeleted, boolean isFree, boolean isFolderView, boolean isLandingPageView,
			int positionOnHomeScreen, int positionOnTOC, int viewID, String extraParameter, String iconName,
			String googleAnalyticsName, String objInteractiveTools) {
		this.subjectAreaID = subjectAreaID;
		this.subjectName = subjectName;
		this.isDownloaded = isDownloaded;
		this.isBlocked = isBlocked;
		this.isDeleted = isDeleted;
		this.isFree = isFree;
		this.isFolderView = isFolderView;
		this.isLandingPageView = isLandingPageView;
		this.positionOnHomeScreen = positionOnHomeScreen;
		this.positionOnTOC = positionOnTOC;
		this.viewID = viewID;
		this.extraParameter = extraParameter;
		this.iconName = iconName;
		this.googleAnalyticsName = googleAnalyticsName;
		this.objInteractiveTools = objInteractiveTools;
	}

	public String getSubjectAreaID() {
		return subjectAreaID;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public boolean isDownloaded() {
		return isDownloaded;
	}

	public boolean isBlocked() {
		return isBlocked;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public boolean isFree() {
		return isFree;
	}

	public boolean isFolderView() {
		return isFolderView;
	}

	public boolean isLandingPageView() {
		return isLandingPageView;
	}

	public int getPositionOnHomeScreen() {
		return positionOnHomeScreen;
	}

	public int getPositionOnTOC() {
		return positionOnTOC;
	}

	public int getViewID() {
		return viewID;
	}

	public String getExtraParameter() {
		return extraParameter;
	}

	public String getIconName() {
		return iconName;
	}

	public String getGoogleAnalyticsName() {
		return googleAnalyticsName;
	}
}
