package org.zenmeto.supporting_modules.drag_drop_pager_home_screen;

import android.content.Context;

/**
 * The {@link DragDropGrid} of a home screen folder (the folder dialogs of guidelines, subject areas
 * and tools). It works as the DragDropGrid does, and hands its taps to the hosting activity's
 * {@link ClickMessenger} of folders.
 */
public class DragDropGridHomeFolder extends DragDropGrid {

	/**
	 * Receives the taps of a folder grid; implemented by the hosting activity.
	 */
	public interface ClickMessenger {

		/**
		 * An icon was tapped; type and id are the two parts of its tag "type#id".
		 */
		void onItemClicked(String type, String id);

		/**
		 * The grid beside the icons was tapped while in edit mode (type 0).
		 */
		void onParentClicked(int type);
	}

	public DragDropGridHomeFolder(Context context, boolean deleteState) {
		super(context, deleteState);
	}

	@Override
	protected void onItemTapped(String type, String id) {
		// The tap reaches the host only when the context is an activity that implements
		// ClickMessenger; with any other context it is dropped without notice.
		if (getContext() instanceof ClickMessenger) {
			((ClickMessenger) getContext()).onItemClicked(type, id);
		}
	}

	@Override
	protected void onParentTapped(int type) {
		// Same rule as onItemTapped: a grid whose context is not a ClickMessenger drops parent
		// taps.
		if (getContext() instanceof ClickMessenger) {
			((ClickMessenger) getContext()).onParentClicked(type);
		}
	}
}
