package org.zenmeto.supporting_modules.drag_drop_pager_home_screen;

/**
 *   Interface for communication of icon delete state to the adapter 
 */
public interface StatusCommunicator {

	/*
	 * return on whether the gridaction is in edit mode or not
	 */
	boolean setGridinEditMode();
}
