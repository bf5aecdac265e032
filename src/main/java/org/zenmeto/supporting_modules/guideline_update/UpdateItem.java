package org.zenmeto.supporting_modules.guideline_update;

/**
 * One row of the update table: a package (a guideline's zip or a content update zip) offered by
 * the update check, with its text, type, description, release and download dates, the address of
 * its zip file and whether it has been downloaded. Update ids starting with "BB_" are content
 * updates, not guideline updates.
 */
public class UpdateItem {

	/**
	 * The fields are public and set directly from outside; the getters only read them.
	 */
	public String updateID;
	public String updateText;
	public String updateType;
	public String updateDescription;
	public String updateReleaseDate;
	public String updateDownloadDate;
	public String zipPath;
	public boolean isDownloaded;
	/**
	 * Starts as true, so an item counts as a guideline update until it is set to false.
	 */
	public boolean isGuidelineUpdate = true;

	public String getUpdateID() {
		return updateID;
	}

	public String getUpdateText() {
		return updateText;
	}

	public String getZipPath() {
		return zipPath;
	}
}
