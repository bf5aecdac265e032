package org.zenmeto.supporting_modules.get_more_view;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One package to download: a guideline (from the get more screen) or a content update. It holds
 * the guideline's id, name and log name, its language, the address of its zip file, the id of the
 * update it belongs to ("" for a guideline chosen on the get more screen) and whether it has been
 * downloaded and unzipped. Lists of items travel in bundles and intents, as parcelables and as
 * serializables.
 */
public class DownloadItem implements Parcelable, Serializable {

	/**
	 * A fixed id keeps serialized items readable as long as their fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	public String guidelineID;
	public String guidelineName;
	public String guidelineLogName;
	public String glLanguage;
	public String onlineDataDownloadPath;
	/**
	 * "" marks a guideline chosen on the get more screen; a content update sets the update's id.
	 */
	private String updateID = "";
	private boolean isDownloaded;

	public DownloadItem() {
	}

	public static final Parcelable.Creator<DownloadItem> CREATOR = new Parcelable.Creator<DownloadItem>() {

		@Override
		public DownloadItem createFromParcel(Parcel in) {
			return new DownloadItem(in);
		}

		@Override
		public DownloadItem[] newArray(int size) {
			return new DownloadItem[size];
		}
	};

	/** Reads the fields in the order writeToParcel writes them. */
	private DownloadItem(Parcel in) {
		// The order must match writeToParcel field for field; a new field goes in the same place
		// in both.
		guidelineID = in.readString();
		guidelineName = in.readString();
		guidelineLogName = in.readString();
		glLanguage = in.readString();
		onlineDataDownloadPath = in.readString();
		updateID = in.readString();
		// Booleans travel as 1 or 0, because Parcel has no boolean read or write before API 29.
		isDownloaded = in.readInt() == 1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(guidelineID);
		dest.writeString(guidelineName);
		dest.writeString(guidelineLogName);
		dest.writeString(glLanguage);
		dest.writeString(onlineDataDownloadPath);
		dest.writeString(updateID);
		dest.writeInt(isDownloaded ? 1 : 0);
	}

	public String getUpdateID() {
		return updateID;
	}

	public void setUpdateID(String updateID) {
		this.updateID = updateID;
	}

	/**
	 * Text shown while the item downloads: the name the item was given (the guideline's name, or
	 * the update's text for a content update).
	 */
	public String getUpdateText() {
		return guidelineName;
	}

	public boolean isDownloaded() {
		return isDownloaded;
	}

	public void setIsDownloaded(boolean isDownloaded) {
		this.isDownloaded = isDownloaded;
	}
}
