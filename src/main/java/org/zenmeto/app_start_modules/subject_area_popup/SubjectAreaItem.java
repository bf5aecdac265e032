package org.zenmeto.app_start_modules.subject_area_popup;

/**
 * One subject area offered in the subject area popup: its id, name and value, and whether the
 * user has selected it.
 */
public class SubjectAreaItem {

	/**
	 * The only mutable field: row taps toggle it and submit reads it.
	 */
	private boolean selected;
	private final int id;
	private final String name;
	/**
	 * Sent with id and name as the "value" entry of the submitted JSON.
	 */
	private final int value;

	public SubjectAreaItem(boolean selected, int id, String name, int value) {
		this.selected = selected;
		this.id = id;
		this.name = name;
		this.value = value;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}
}
