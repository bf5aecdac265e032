package org.zenmeto.supporting_modules.DataBase.oldDatabaseBackupAndRestore;

/**
 * One note read from the database of the previous app version by {@link OldDataBaseHandler}: the
 * guideline number, the HTML page it was written on and its text.
 */
class Notes {

	private String guidelineNo;
	/**
	 * May end in ".html", which the merge strips. A null page is skipped for tools.
	 */
	private String htmlPageNo;
	/**
	 * Copied as it is into the new database.
	 */
	private String notesText;

	public void setGuidelineNo(String guidelineNo) {
		this.guidelineNo = guidelineNo;
	}

	public String getHtmlPageNo() {
		return htmlPageNo;
	}

	public void setHtmlPageNo(String htmlPageNo) {
		this.htmlPageNo = htmlPageNo;
	}

	public String getNotesText() {
		return notesText;
	}

	public void setNotesText(String notesText) {
		this.notesText = notesText;
	}
}
