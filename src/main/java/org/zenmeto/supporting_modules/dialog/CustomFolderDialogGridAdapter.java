/*
 * Grid adapter for folder dialogs that tags each cell with its item's target as "CustumFragment#",
 * the target ID, "/" and the extras array text, e.g. "CustumFragment#x/[a, b]".
 */
package org.zenmeto.supporting_modules.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Arrays;

import org.zenmeto.bb_modules.home.home_screen_association.common.Item;
import org.zenmeto.bb_modules.home.home_screen_association.common.Page;
import org.zenmeto.behavior.appbehavior.Target;

public class CustomFolderDialogGridAdapter extends DragedGridViewAdapter
{
	private final ArrayList<CustomFolderItem> itemList;
	
	public CustomFolderDialogGridAdapter(Context context, Button[] buttons, boolean reposition, ArrayList<Page> pages, ArrayList<CustomFolderItem> itemList)
	{
		super(context, buttons, reposition, pages);
		this.itemList = itemList;
	}
	
	@Override
	public View view(int row, int col)
	{
		View view = super.view(row, col);
		Item item = getItem(row, col);
		// The grid item's ID is used as an index into itemList, so it must lie within the list.
		Target target = itemList.get((int) item.getId()).getTarget();
		view.setTag("CustumFragment#" + target.getId() + "/" + Arrays.toString(target.getExtras()));
		return view;
	}
}
