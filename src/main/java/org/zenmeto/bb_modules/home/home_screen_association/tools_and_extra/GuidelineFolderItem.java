package org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra;

/**
 * One item of a guideline folder (a row of the guideline folder configuration): the guideline
 * itself, one of its tools or an extra link. The item id carries the type as a prefix
 * ("Guideline_1", "Tool_5", "Extra_2"); viewID and extraParameter say which view the item opens
 * and with what.
 */
public class GuidelineFolderItem {

	/**
	 * The fields are public and there is a no-argument constructor, so an item can also be filled
	 * field by field.
	 */
	public String itemID;
	public String guidelineID;
	public String itemName;
	public String iconName;
	public String itemType;
	public int positionOnHomeScreen;
	/**
	 * This flag has no getter. FolderGridAdapter reads the field directly and skips items where it
	 * is false.
	 */
	public boolean isDownloaded;
	public int viewID;
	public String extraParameter;
	public String googleAnalyticsName;

	public GuidelineFolderItem() {

	}

	/**
	 * This constructor takes no name, so itemName stays null unless the field is set afterwards.
	 */
	public GuidelineFolderItem(String itemID, String guidelineID, String iconName, String itemType,
			int positionOnHomeScreen, boolean isDownloaded, int viewID, String extraParameter,
			String googleAnalyticsName) {
		this.itemID = itemID;
		this.guidelineID = guidelineID;
		this.iconName = iconName;
		this.itemType = itemType;
		this.positionOnHomeScreen = positionOnHomeScreen;
		this.isDownloaded = isDownloaded;
		this.viewID = viewID;
		this.extraParameter = extraParameter;
		this.googleAnalyticsName = googleAnalyticsName;
	}

	public String getItemID() {
		return itemID;
	}

	public String getGuidelineID() {
		return guidelineID;
	}

	public String getItemName() {
		return itemName;
	}

	public String getIconName() {
		return iconName;
	}

	public String getItemType() {
		return itemType;
	}

	public int getPositionOnHomeScreen() {
		return positionOnHomeScreen;
	}

	public int getViewID() {
		return viewID;
	}

	public String getExtraParameter() {
		return extraParameter;
	}

	public String getGoogleAnalyticsName() {
		return googleAnalyticsName;
	}
}
