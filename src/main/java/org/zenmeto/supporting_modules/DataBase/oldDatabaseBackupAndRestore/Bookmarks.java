package org.zenmeto.supporting_modules.DataBase.oldDatabaseBackupAndRestore;

/**
 * One bookmark read from the database of the previous app version by {@link OldDataBaseHandler}:
 * the guideline number and the HTML page it was set on.
 */
class Bookmarks {

	private String guidelineNo;
	/**
	 * May end in ".html", which the merge strips. A null page is skipped for tools.
	 */
	private String htmlPageNo;

	public void setGuidelineNo(String guidelineNo) {
		this.guidelineNo = guidelineNo;
	}

	public String getHtmlPageNo() {
		return htmlPageNo;
	}

	public void setHtmlPageNo(String htmlPageNo) {
		this.htmlPageNo = htmlPageNo;
	}
}
