/*
 * Holds the data and row styling of one bookmarks list group, with no logic of its own. Most
 * fields are public and also have a getter and setter, so code can use either route; the font
 * sizes and the three sticker flags are private and reachable only through their accessors. The
 * three chapter lists are set separately and stored as given, so whoever fills an item must keep
 * them the same length and in the same page order.
 */
package org.zenmeto.bb_modules.bookmarks;

import java.util.ArrayList;

/**
 * One group of the bookmarks list: the bookmarked pages of a guideline (content) or one tool
 * page, plus the styling values used to draw its parent and child rows. The chapter lists are
 * parallel: index i of each belongs to the same bookmarked page.
 */
public class BookmarkItem {

	/**
	 * Public, so code may write it directly and bypass setItemType.
	 */
	public int itemType;
	public int nodeType;
	public int deletedGroup;
	public String guidelineID, guidelineName;
	public String chapterName;
	public String chapterNumber;
	public int parentBgDrawble;
	/**
	 * Private, unlike the other parent styling fields; use the getter and setter.
	 */
	private int parentFontSize;
	public String parentFontFamily;
	public int parentTxtColor;
	public int parentFontWeight;
	public int childBgDrawble;
	private int childFontSize;
	public String childFontFamily;
	public int childTextColor;
	public int childFontWeight;
	private boolean enableSticker;
	/**
	 * The sticker side flags have setters but no getters here, so nothing outside the class can
	 * read them back.
	 */
	private boolean stickerOnLeft;
	private boolean stickerOnRight;
	public int stickerColor;
	/**
	 * Public fields with setters only; they are read directly by field.
	 */
	public String colorCodeParent, colorCodeChild;
	/**
	 * All three lists stay null until their setters run, so a reader must not assume they exist.
	 */
	public ArrayList<String> bookmarkChapterHtmlPageNumber;
	public ArrayList<String> bookmarkChapterNameList;
	public ArrayList<Integer> bookmarkChapterDeleteStatus;

	/**
	 * Leaves every int 0, every boolean false and every reference null; the fields are filled
	 * later through setters or directly.
	 */
	public BookmarkItem() {

	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public int getNodeType() {
		return nodeType;
	}

	public void setNodeType(int nodeType) {
		this.nodeType = nodeType;
	}

	public int getDeletedGroup() {
		return deletedGroup;
	}

	public void setDeletedGroup(int deletedGroup) {
		this.deletedGroup = deletedGroup;
	}

	public String getGuidelineID() {
		return guidelineID;
	}

	public void setGuidelineID(String guidelineID) {
		this.guidelineID = guidelineID;
	}

	public String getGuidelineName() {
		return guidelineName;
	}

	public void setGuidelineName(String guidelineName) {
		this.guidelineName = guidelineName;
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public String getChapterNumber() {
		return chapterNumber;
	}

	public void setChapterNumber(String chapterNumber) {
		this.chapterNumber = chapterNumber;
	}

	public int getParentBgDrawble() {
		return parentBgDrawble;
	}

	public void setParentBgDrawble(int parentBgDrawble) {
		this.parentBgDrawble = parentBgDrawble;
	}

	public int getParentFontSize() {
		return parentFontSize;
	}

	public void setParentFontSize(int parentFontSize) {
		this.parentFontSize = parentFontSize;
	}

	public String getParentFontFamily() {
		return parentFontFamily;
	}

	public void setParentFontFamily(String parentFontFamily) {
		this.parentFontFamily = parentFontFamily;
	}

	public int getParentTxtColor() {
		return parentTxtColor;
	}

	public void setParentTxtColor(int parentTxtColor) {
		this.parentTxtColor = parentTxtColor;
	}

	public int getParentFontWeight() {
		return parentFontWeight;
	}

	public void setParentFontWeight(int parentFontWeight) {
		this.parentFontWeight = parentFontWeight;
	}

	public int getChildBgDrawble() {
		return childBgDrawble;
	}

	public void setChildBgDrawble(int childBgDrawble) {
		this.childBgDrawble = childBgDrawble;
	}

	public int getChildFontSize() {
		return childFontSize;
	}

	public void setChildFontSize(int childFontSize) {
		this.childFontSize = childFontSize;
	}

	public String getChildFontFamily() {
		return childFontFamily;
	}

	public void setChildFontFamily(String childFontFamily) {
		this.childFontFamily = childFontFamily;
	}

	public int getChildTextColor() {
		return childTextColor;
	}

	public void setChildTextColor(int childTextColor) {
		this.childTextColor = childTextColor;
	}

	public int getChildFontWeight() {
		return childFontWeight;
	}

	public void setChildFontWeight(int childFontWeight) {
		this.childFontWeight = childFontWeight;
	}

	public boolean isEnableSticker() {
		return enableSticker;
	}

	public void setEnableSticker(boolean enableSticker) {
		this.enableSticker = enableSticker;
	}

	public void setStickerOnLeft(boolean stickerOnLeft) {
		this.stickerOnLeft = stickerOnLeft;
	}

	public void setStickerOnRight(boolean stickerOnRight) {
		this.stickerOnRight = stickerOnRight;
	}

	public int getStickerColor() {
		return stickerColor;
	}

	public void setStickerColor(int stickerColor) {
		this.stickerColor = stickerColor;
	}

	public void setColorCodeParent(String colorCodeParent) {
		this.colorCodeParent = colorCodeParent;
	}

	public void setColorCodeChild(String colorCodeChild) {
		this.colorCodeChild = colorCodeChild;
	}

	public ArrayList<String> getBookmarkChapterHtmlPageNumber() {
		return bookmarkChapterHtmlPageNumber;
	}

	/**
	 * Stores the caller's list, not a copy, so later changes to that list show through this item.
	 */
	public void setBookmarkChapterHtmlPageNumber(ArrayList<String> bookmarkChapterHtmlPageNumber) {
		this.bookmarkChapterHtmlPageNumber = bookmarkChapterHtmlPageNumber;
	}

	public ArrayList<String> getBookmarkChapterNameList() {
		return bookmarkChapterNameList;
	}

	public void setBookmarkChapterNameList(ArrayList<String> bookmarkChapterNameList) {
		this.bookmarkChapterNameList = bookmarkChapterNameList;
	}

	/**
	 * Index i holds the delete status of the page at index i of the other two chapter lists.
	 */
	public ArrayList<Integer> getBookmarkChapterDeleteStatus() {
		return bookmarkChapterDeleteStatus;
	}

	public void setBookmarkChapterDeleteStatus(ArrayList<Integer> bookmarkChapterDeleteStatus) {
		// Stores the caller's list as given; its length should match the other two chapter lists.
		this.bookmarkChapterDeleteStatus = bookmarkChapterDeleteStatus;
	}
}
