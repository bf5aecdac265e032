/*
 * Holds one text colour and two colour arrays, for background and sticker, set in the constructor
 * and replaceable through setters; the arrays are stored and returned as the same references, so a
 * caller's edits show through.
 */
package org.zenmeto.bb_modules.notes;

class NotesColorConfig {

	private int[] backgroundColor;
	private int[] stickerColor;
	private int textColor;

	public NotesColorConfig(int textColor, int[] backgroundColor,
			int[] stickerColor) {
		super();
		this.backgroundColor = backgroundColor;
		this.stickerColor = stickerColor;
		this.textColor = textColor;
	}

	public int[] getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int[] backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public int[] getStickerColor() {
		return stickerColor;
	}

	public void setStickerColor(int[] stickerColor) {
		this.stickerColor = stickerColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

}
