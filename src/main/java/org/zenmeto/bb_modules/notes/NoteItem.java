/*
 * Plain data holder for one row of the notes list, carrying guideline identity, chapter details,
 * the note text and a set of parent and child styling values. Some fields are public and can be
 * written directly, while others are private and reachable only through the accessors, which read
 * and store values without checks or conversion. List fields are kept by reference, so a list
 * passed to a setter stays shared with the caller.
 */
package org.zenmeto.bb_modules.notes;

import java.util.ArrayList;

public class NoteItem {

	/**
	 * Item kinds; NotesManager turns these into strings to pick content notes or tool notes from
	 * the database.
	 */
	public static final int ITEM_CONTENT = 1;
	public static final int ITEM_TOOL = 2;
	/**
	 * Not limited to ITEM_CONTENT or ITEM_TOOL; any int is accepted.
	 */
	public int itemType;
	public int deleteGroup;
	public String guidelineID,guidelineName;
	/**
	 * Styling values come in parent and child pairs; each is stored exactly as given and nothing
	 * here applies or validates it.
	 */
	public 	 int parentBgDrawble;
	private  int parentFontSize;
	 public String parentFontFamily;
	private int parentItemNavigationColor;
	public int parentTextColor;
	public int parentFontWeight;
	public int childFontWeight;
	public int childBgDrawble;
	private int childFontSize;
	 public String childFontFamily;
	private int childItemNavigationColor;
	public int childTextColor;
	/**
	 * The three sticker flags are independent, so left and right may both be true and nothing ties
	 * them to enableSticker.
	 */
	private boolean enableSticker;
	
	private boolean stickerOnLeft;
	private boolean stickerOnRight;
	public int stickerColor;
	/**
	 * Colour codes are held as raw strings and are not parsed here.
	 */
	public String colorCodeParent,colorCodeChild;
	public int nodeType;
	 /**
	  * List fields start as null and stay null until a setter supplies a list.
	  */
	 public ArrayList<Integer> childItemTypeList;
	 public ArrayList<String> noteChapterHtmlPageNumber;
	public ArrayList<Integer> noteDeleteStatusList;
	 public ArrayList<String> noteChapterNameList,noteTextList;
	public String chapterName;
	public String chapterNumber;
	public String noteText;
	
	private String language;
	
	
	
	/**
	 * Leaves every int at 0, every boolean false and every reference, including all lists, null.
	 */
	public NoteItem() {

	}

	

	public int getNodeType() {
		return nodeType;
	}

	public void setNodeType(int nodeType) {
		this.nodeType = nodeType;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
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

	

	public int getDeleteGroup() {
		return deleteGroup;
	}

	public void setDeleteGroup(int deleteGroup) {
		this.deleteGroup = deleteGroup;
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



	public int getParentItemNavigationColor() {
		return parentItemNavigationColor;
	}



	public void setParentItemNavigationColor(int parentItemNavigationColor) {
		this.parentItemNavigationColor = parentItemNavigationColor;
	}



	public int getParentTextColor() {
		return parentTextColor;
	}



	public void setParentTextColor(int parentTextColor) {
		this.parentTextColor = parentTextColor;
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



	public int getChildItemNavigationColor() {
		return childItemNavigationColor;
	}



	public void setChildItemNavigationColor(int childItemNavigationColor) {
		this.childItemNavigationColor = childItemNavigationColor;
	}



	public int getChildTextColor() {
		return childTextColor;
	}



	public void setChildTextColor(int childTextColor) {
		this.childTextColor = childTextColor;
	}


	/**
	 * Returns the stored list itself, so edits made by the caller change this item.
	 */
	public ArrayList<String> getNoteChapterHtmlPageNumber() {
		return noteChapterHtmlPageNumber;
	}

	/**
	 * Keeps the caller's list rather than a copy, so later changes to that list show through this
	 * item.
	 */
	public void setNoteChapterHtmlPageNumber(
			ArrayList<String> noteChapterHtmlPageNumber) {
		this.noteChapterHtmlPageNumber = noteChapterHtmlPageNumber;
	}

	public ArrayList<Integer> getNoteDeleteStatusList() {
		return noteDeleteStatusList;
	}

	/**
	 * Same sharing rule as the other list setters: the reference is stored as given.
	 */
	public void setNoteDeleteStatusList(ArrayList<Integer> noteDeleteStatusList) {
		this.noteDeleteStatusList = noteDeleteStatusList;
	}

	public ArrayList<String> getNoteChapterNameList() {
		return noteChapterNameList;
	}

	public void setNoteChapterNameList(ArrayList<String> noteChapterNameList) {
		this.noteChapterNameList = noteChapterNameList;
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



	public String getNoteText() {
		return noteText;
	}



	public void setNoteText(String noteText) {
		this.noteText = noteText;
	}



	public int getStickerColor() {
		return stickerColor;
	}



	public void setStickerColor(int stickerColor) {
		this.stickerColor = stickerColor;
	}



	public String getLanguage() {
		return language;
	}



	public void setLanguage(String language) {
		this.language = language;
	}



	public ArrayList<String> getNoteTextList() {
		return noteTextList;
	}



	/**
	 * Stores the caller's list reference; passing null clears it.
	 */
	public void setNoteTextList(ArrayList<String> noteTextList) {
		this.noteTextList = noteTextList;
	}



	public ArrayList<Integer> getChildItemTypeList() {
		return childItemTypeList;
	}

	public void setChildItemTypeList(ArrayList<Integer> childItemTypeList) {
		this.childItemTypeList = childItemTypeList;
	}



	public int getParentFontWeight() {
		return parentFontWeight;
	}



	public void setParentFontWeight(int parentFontWeight) {
		this.parentFontWeight = parentFontWeight;
	}



	public int getChildFontWeight() {
		return childFontWeight;
	}



	public void setChildFontWeight(int childFontWeight) {
		this.childFontWeight = childFontWeight;
	}



	/**
	 * Read alongside the two side flags; no combination of the three is rejected.
	 */
	public boolean isEnableSticker() {
		return enableSticker;
	}



	public void setEnableSticker(boolean enableSticker) {
		this.enableSticker = enableSticker;
	}



	public boolean isStickerOnLeft() {
		return stickerOnLeft;
	}



	public void setStickerOnLeft(boolean stickerOnLeft) {
		this.stickerOnLeft = stickerOnLeft;
	}



	public boolean isStickerOnRight() {
		return stickerOnRight;
	}



	public void setStickerOnRight(boolean stickerOnRight) {
		this.stickerOnRight = stickerOnRight;
	}



	/**
	 * Returns the string exactly as set, or null if it was never set.
	 */
	public String getColorCodeParent() {
		return colorCodeParent;
	}



	public void setColorCodeParent(String colorCodeParent) {
		this.colorCodeParent = colorCodeParent;
	}



	public String getColorCodeChild() {
		return colorCodeChild;
	}



	public void setColorCodeChild(String colorCodeChild) {
		this.colorCodeChild = colorCodeChild;
	}
	
	
}
