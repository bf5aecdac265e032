package org.zenmeto.supporting_modules.get_more_view;

import java.util.ArrayList;

import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;

/**
 * Implemented by the screens that start the download of the guidelines chosen on the get more
 * screen (or after the login that it asks for).
 */
public interface OnSelectedGLDownload {

	/**
	 * @param guidelineItems the guidelines offered; those with isSelected set are downloaded
	 */
	void downloadSelectedGuideline(ArrayList<GuidelineItem> guidelineItems);
}
