/*
 * An Android Parcelable record for one guideline entry on the home screen and table of contents,
 * carried between components through a Parcel. The public constructor takes every parcelled value.
 * writeToParcel and the private Parcel constructor then move the same 22 fields in one fixed
 * order, and CREATOR rebuilds items through that private constructor. The other fields, such as
 * isSelected, the isOpenFor flags, dataNumber and interactiveTools, are not written. After a round
 * trip through a Parcel they come back as false, 0 or null. itemType keeps its initializer.
 */
package org.zenmeto.bb_modules.home.home_screen_association.guideline;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.zenmeto.behavior.appbehavior.ToolInfo;

public class GuidelineItem implements Parcelable {
	
	/**
	 * Every instance has this same constant value, so it is never parcelled.
	 */
	public final String itemType = "GuidelineFolder";
	public String subjectAreaID;
	public String guidelineID;
	public String guidelineName;
	public String abbrName;
	public String logName;
	public String literaturePage;
	public boolean isDownloaded;
	public boolean isBlocked;
	public boolean isDeleted;
	public boolean isFree;
	public boolean isFolderView;
	public boolean isLandingPageView;
	public String iconName;
	/**
	 * Callers fill this from the required positionOnHomeScreen key.
	 */
	public int positionOnHomeScreen;
	public int positionOnTOC;
	private String CMSUniqueKey;
	public int viewID;
	public String extraParameter;
	public String googleAnalyticsName;
	private String language;
	
	private boolean isOpenForAdd;
	private boolean isOpenForDocCheck;
	private boolean isOpenForFreeCode;
	private boolean isOpenForSubscription;
	private boolean isPending;
	private String androidSubscriptionID;
	private String contentServerPath;
	private String releaseDate;

	private String dataNumber;
	public boolean isSelected;

	public String objInteractiveTools;

	public String lastUpdatedAt;
	
	public GuidelineItem() {

	}

	/**
	 * The argument order differs from the field order in writeToParcel, so keep the two apart when
	 * adding a value.
	 */
	public GuidelineItem(String subjectAreaID,
							String guidelineID,
							String guidelineName,
							String abbrName,
							String logName,
							boolean isDownloaded,
							boolean isBlocked,
							boolean isDeleted,
							boolean isFree,
							boolean isFolderView,
							boolean isLandingPageView,
							int positionOnHomeScreen,
							int positionOnTOC,
							String githubLink,
							String cmsUniqueKey,
							int viewID,
							String extraParameter,
							String iconName,
							String language,
							String googleAnalyticsName,
							String objInteractiveTools,
							String lastUpdateAt){

		this.subjectAreaID = subjectAreaID;
		this.guidelineID = guidelineID;
		this.guidelineName = guidelineName;
		this.abbrName = abbrName;
		this.logName = logName;
		// The githubLink argument ends up in literaturePage. GuidelinesInfoBehaviour passes the
		// onClick "literactureLink" value here.
		this.literaturePage = githubLink;
		this.isDownloaded = isDownloaded;
		this.isBlocked = isBlocked;
		this.isDeleted = isDeleted;
		this.isFree = isFree;
		this.isFolderView = isFolderView;
		this.isLandingPageView = isLandingPageView;
		this.iconName = iconName;
		this.positionOnHomeScreen = positionOnHomeScreen;
		this.positionOnTOC = positionOnTOC;
		this.CMSUniqueKey = cmsUniqueKey;
		this.viewID = viewID;
		this.extraParameter = extraParameter;
		// GuidelinesInfoBehaviour passes the meta information's published_date here.
		this.lastUpdatedAt = lastUpdateAt;
		this.googleAnalyticsName = googleAnalyticsName;
		this.language = language;
		this.objInteractiveTools = objInteractiveTools;
	}
	

		/** Static field used to regenerate object, 
		* individually or as arrays*/		
	public static final Parcelable.Creator<GuidelineItem> CREATOR = new Parcelable.Creator<GuidelineItem>(){
		
		@Override
		public GuidelineItem createFromParcel(Parcel in) {
			return new GuidelineItem(in);
		}

		@Override
		public GuidelineItem [] newArray(int size) {
			// Math.max turns a negative size into an empty array instead of a
			// NegativeArraySizeException, so -3 gives length 0.
			return new GuidelineItem [Math.max(size, 0)];
		}
	};
	
		@Override
		public int describeContents() {
			// 0 means the parcel holds no file descriptors.
			return 0;
		}
		
		/**Writes the item's fields to the parcel*/
		public void writeToParcel(Parcel dest, int flags){
			
			// Every write here must match a read in the private Parcel constructor at the same
			// position. Inserting a field in one list but not the other shifts every later value.
			dest.writeString(this.subjectAreaID);
			dest.writeString(this.guidelineID);
			dest.writeString(this.guidelineName);
			dest.writeString(this.abbrName);
			dest.writeString(this.logName);
			dest.writeString(this.literaturePage);
			// The booleans go through writeValue, which stores a type tag with a boxed Boolean.
			// That is why the reader uses readValue and casts instead of readInt.
			dest.writeValue(this.isDownloaded);
			dest.writeValue(this.isBlocked);
			dest.writeValue(this.isDeleted);
			dest.writeValue(this.isFree);
			dest.writeValue(this.isFolderView);
			dest.writeValue(this.isLandingPageView);
			dest.writeString(this.iconName);
			dest.writeInt(this.positionOnHomeScreen);
			dest.writeInt(this.positionOnTOC);
			// CMSUniqueKey sits between positionOnTOC and viewID in the stream, and the reader
			// expects it there.
			dest.writeString(this.CMSUniqueKey);
			dest.writeInt(this.viewID);
			dest.writeString(this.extraParameter);
			dest.writeString(this.googleAnalyticsName);
			dest.writeString(this.language);
			dest.writeString(this.objInteractiveTools);
			dest.writeString(this.lastUpdatedAt);
		}
		
	/** Reads the item's fields from the parcel, in the order they were written. */
	private GuidelineItem(Parcel in){
		
		// The reads follow writeToParcel exactly: six strings, six tagged Booleans, icon name, two
		// ints, the CMS key, viewID, then five strings.
		subjectAreaID = in.readString();
		guidelineID = in.readString();
		guidelineName = in.readString();
		abbrName = in.readString();
		logName = in.readString();
		literaturePage = in.readString();
		// The Boolean cast unboxes on assignment. A parcel written in a different layout fails
		// here with a ClassCastException or NullPointerException instead of reading garbage.
		isDownloaded = (Boolean) in.readValue(getClass().getClassLoader());
		isBlocked = (Boolean) in.readValue(getClass().getClassLoader());
		isDeleted = (Boolean) in.readValue(getClass().getClassLoader());
		isFree = (Boolean) in.readValue(getClass().getClassLoader());
		isFolderView = (Boolean) in.readValue(getClass().getClassLoader());
		isLandingPageView = (Boolean) in.readValue(getClass().getClassLoader());
		iconName = in.readString();
		positionOnHomeScreen = in.readInt();
		positionOnTOC = in.readInt();
		CMSUniqueKey = in.readString();
		viewID = in.readInt();
		extraParameter = in.readString();
		googleAnalyticsName = in.readString();
		language = in.readString();
		objInteractiveTools = in.readString();
		lastUpdatedAt = in.readString();
	}

	private ArrayList<ToolInfo> interactiveTools;

	/**
	 * Getters of this class.
	 */

	public String getGuidelineID() {
		return guidelineID;
	}

	public String getGuidelineName() {
		return guidelineName;
	}

	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * Selection is kept only in memory and is not parcelled, so it resets to false after a Parcel
	 * round trip.
	 */
	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public String getSubjectAreaID() {
		return subjectAreaID;
	}

	/**
	 * This returns the same field as getGuidelineName.
	 */
	public String getProductName() {
		return guidelineName;
	}

	public String getAbbrName() {
		return abbrName;
	}

	public String getLogName() {
		return logName;
	}

	public String getCMSUniqueKey() {
		return CMSUniqueKey;
	}

	/**
	 * Also replaces the value that writeToParcel sends next.
	 */
	public void setCMSUniqueKey(String CMSUniqueKey) {
		this.CMSUniqueKey = CMSUniqueKey;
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

	public String getGoogleAnalyticsName() {
		return googleAnalyticsName;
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

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * This holds the value passed to the constructor as githubLink.
	 */
	public String getLiteraturePage() {
		return literaturePage;
	}

	public String getLastUpdatedAt() {
		return lastUpdatedAt;
	}

	public void setLastUpdatedAt(String lastUpdatedAt) {
		this.lastUpdatedAt = lastUpdatedAt;
	}
}
