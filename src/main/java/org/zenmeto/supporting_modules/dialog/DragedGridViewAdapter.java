/*
 * Serves pages of items to a paged drag-and-drop grid. Each item becomes an ImageView tagged with
 * the item's name, and drag operations swap items within a page or move one to the previous or
 * next page. Pages are held in the list passed to the constructor, so every change made here is
 * visible to whoever holds that list. After a move to another page, the pager buttons are restyled
 * so that only the target page's button looks active.
 */
package org.zenmeto.supporting_modules.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.zenmeto.bb_modules.home.home_screen_association.common.Item;
import org.zenmeto.bb_modules.home.home_screen_association.common.Page;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.PagedDragDropGridAdapter;

public class DragedGridViewAdapter implements PagedDragDropGridAdapter {

	public interface MsgSender{		
		void onItemDeleted(String tag, DragedGridViewAdapter dadapter);
	}

	/**
	 * The caller's list itself, not a copy, so moves and deletes here change the caller's pages.
	 */
	private final List<Page> pages;
	private final Button[] pagerButtons;
	private final Context context;
	private boolean isIconDeleteAllowed;
	private final BitmapsHolder bitmapsHolder;

	DragedGridViewAdapter(Context context, final Button[] pagerButtons,
			boolean isIconDeleteAllowed, ArrayList<Page> pages) {
		this.context = context;
		this.pagerButtons=pagerButtons;
		this.isIconDeleteAllowed = isIconDeleteAllowed;
		this.pages = pages;
		// The context is cast to Activity to fetch the bitmap holder, so the adapter must be built
		// with an Activity context.
		bitmapsHolder=Constants.getBitmapsHolder((Activity)context);
	}

	@Override
	public int pageCount() {
		return pages.size();
	}

	private List<Item> itemsInPage(int page) {
		// A page index at or past the end gives an empty list, so itemCountInPage reports 0 for it
		// instead of throwing.
		if (pages.size() > page)
			return pages.get(page).getItems();
		return Collections.emptyList();
	}

	@Override
	public View view(int pageNumber, int itemIndexInPage) {
		ImageView imageView = new ImageView(context);
		Item item = getItem(pageNumber, itemIndexInPage);
		
		// The padding values are raw pixels, not dp. The tag carries the item's name so that click
		// and drag handling can tell which item a view shows.
		bitmapsHolder.setBitmapWithoutBound(imageView, item.getBitmap());
		imageView.setPadding(3, 5, 3, 15);
		imageView.setTag(item.getName());

		return imageView;
	}

	/**
	 * Unlike itemCountInPage, an index past the page's items throws from the list get.
	 */
	Item getItem(int pageNumber, int itemIndexInPage) {
		return itemsInPage(pageNumber).get(itemIndexInPage);
	}

	@Override
	public int itemCountInPage(int page) {
		return itemsInPage(page).size();
	}

	@Override
	public int rowCount() {
		return -1;
	}

	@Override
	public int columnCount() {
		return -1;
	}
	
	@Override
	public void printLayout(){
		int x=0;
		// Logs each page index followed by the ids of its items, for example Page 0 and then Item
		// 4 and Item 7.
		for(Page p: pages){
			Log.d("Page",Integer.toString(x++));
			for(Item i:p.getItems()){
				Log.d("Item",Long.toString(i.getId()));	
			}
			
			
		}
	}

	private Page getPage(int page) {
		return pages.get(page);
	}

	@Override
	public void swapItems(int page, int x, int y) {
		getPage(page).swapItems(x, y);
	}

	@Override
	public void moveItemToPreviousPage(int page, int index) {
		// Nothing happens on the first page. Otherwise the item is removed from this page, added
		// to the page before it, and that page's pager button is marked active.
		if (page - 1 >= 0) {
			Page p1 = getPage(page);
			Page p2 = getPage(page - 1);
			p2.addItem(p1.removeItem(index));
			setPager(page-1);
		}
	}
	/**
	 * Marks only as many pages as there are pager buttons; pages beyond the button array are
	 * skipped.
	 */
	private void setPager(int page){
		for (int i = 0; i < pages.size() && i < pagerButtons.length; i++) {
			if (page == i)
				pagerButtons[i]
						.setBackgroundResource(R.drawable.pager_indicator_active);
			else
				pagerButtons[i]
						.setBackgroundResource(R.drawable.pager_indicator_passive);
		}
	}

	@Override
	public void moveItemToNextPage(int page, int index) {
		// Nothing happens on the last page; this mirrors moveItemToPreviousPage in the other
		// direction.
		if (page + 1 < pageCount()) {
			Page p1 = getPage(page);
			Page p2 = getPage(page + 1);
			p2.addItem(p1.removeItem(index));
			setPager(page+1);

		}
	}

	@Override
	public void deleteItem(int page, int index) {
		// Deletion happens only when the adapter was constructed with deletion allowed.
		if(isIconDeleteAllowed)
		getPage(page).deleteItem(index);		

	}

	@Override
	public void setPagerIndex(int i) {
		// Lets the grid mark a page as active when the user pages through, not only after a move.
		setPager(i);
	}

	@Override
	public int hashCode() {
		return 1;
	}

	@Override
	public void setGridinEditMode(boolean isEditableState) {
	}

	@Override
	public boolean giveAllowingIconDeleteState() {
		// Reports the flag given to the constructor, which deleteItem also checks.
		return isIconDeleteAllowed;
	}

}
