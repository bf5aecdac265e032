/*
 * Records when the notes and bookmarks database backup was last made and starts that backup.
 * setDbDateTimeStamp writes the current date and time into TemporaryDataManager and formats
 * dbAckUpDatetime. getDbDateTimeStamp reads them back and starts a backup when the stored
 * is_auto_backup flag is set. exportData runs the backup on a new thread, so dbAckUpDatetime can
 * change after the call returns.
 */
package org.zenmeto.bb_modules.infoview.settings;

import android.content.Context;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.supporting_modules.utils.io.FileManager;

public class SettingBackup {
	private GregorianCalendar calendar;
	private final TemporaryDataManager temporaryDataManager;
	/**
	 * Last backup date as MM/DD/YYYY, set by both timestamp methods and null until one of them
	 * sets it.
	 */
	public String dbAckUpDatetime;
	private final FileManager fileManager;
	private final Context CONTEXT;
	public boolean isAutoBackup;

	public SettingBackup(Context context) {
		CONTEXT = context;
		temporaryDataManager = new TemporaryDataManager(CONTEXT);
		fileManager = new FileManager(CONTEXT);
	}

	/**
	 * Left-pads to two digits: 7 gives "07", 12 stays "12".
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	public void setDbDateTimeStamp() {
		calendar = new GregorianCalendar();
		Date date = new Date();

		temporaryDataManager.connectDB();

		temporaryDataManager.setBoolean("db_date_set", true);
		temporaryDataManager.setInt("db_date",
				calendar.get(Calendar.DATE));
		// Calendar months start at 0, so the stored month runs 1 to 12.
		temporaryDataManager.setInt("db_month",
				(calendar.get(Calendar.MONTH) + 1));
		temporaryDataManager.setInt("db_year",
				calendar.get(Calendar.YEAR));
		// Calendar.HOUR is the 12-hour field, 0 to 11, so 3 PM is stored as 3.
		temporaryDataManager.setInt("db_hours",
				calendar.get(Calendar.HOUR));
		temporaryDataManager.setInt("db_mins",
				calendar.get(Calendar.MINUTE));
		temporaryDataManager.setInt("db_seconds",
				calendar.get(Calendar.SECOND));

		temporaryDataManager.closeDB();

		dbAckUpDatetime = (pad(calendar.get(Calendar.MONTH) + 1) + "/"
				+ pad(calendar.get(Calendar.DATE)) + "/" + calendar
				.get(Calendar.YEAR));
	}

	public String getDbDateTimeStamp() throws ResourceNotFoundOrCorruptException {
		temporaryDataManager.connectDB();
		isAutoBackup = temporaryDataManager
				.getBoolean("is_auto_backup");

		// Without db_date_set no backup has been stamped and null is returned, but the auto-backup
		// check still runs in both branches.
		if (temporaryDataManager.getBoolean("db_date_set")) {
			int date = temporaryDataManager.getInt("db_date");
			int month = temporaryDataManager
					.getInt("db_month");
			int year = temporaryDataManager.getInt("db_year");

			int hours = temporaryDataManager
					.getInt("db_hours");
			int minutes = temporaryDataManager
					.getInt("db_mins");
			int seconds = temporaryDataManager
					.getInt("db_seconds");
			temporaryDataManager.closeDB();
			if (isAutoBackup) {
				periodicBackup();
			}

			calendar = new GregorianCalendar(year, month, date, hours, minutes,
					seconds);
			dbAckUpDatetime = (pad(month) + "/" + pad(date) + "/" + pad(year));
			return dbAckUpDatetime;
		} else {
			temporaryDataManager.closeDB();
			if (isAutoBackup) {
				periodicBackup();
			}
			return null;
		}
	}

	private void periodicBackup() {
		if (fileManager.ishavingSdCard())
			exportData(0);
	}

	/**
	 * Only the SD-card check and the toast run on the caller's thread; the file backup and the new
	 * stamp run on the started thread.
	 */
	public void exportData(final int consArg) {
		if (fileManager.ishavingSdCard()) {
			new Thread() {
				public void run() {
					getNBA(consArg);
				}
			}.start();
		} else
			Toast.makeText(CONTEXT, "No SD card", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Case 0 stamps after every attempt, case 1 stamps only when the file call returns 1, and any
	 * other value does nothing.
	 */
	private void getNBA(final int consArg) {
		switch (consArg) {
		case 0:
			fileManager.createNotesBookmarksDbBackup_file();
			// always new date
			setDbDateTimeStamp();
			break;
		case 1:
			if (fileManager.createNotesBookmarksDbBackup_file() == 1)
				setDbDateTimeStamp();
			break;
		}
	}
}
