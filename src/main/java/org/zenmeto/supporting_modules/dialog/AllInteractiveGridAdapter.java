package org.zenmeto.supporting_modules.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.zenmeto.bb_modules.home.home_screen_association.common.Item;
import org.zenmeto.bb_modules.home.home_screen_association.common.Page;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import org.zenmeto.bb_modules.toc.main_toc.DrawableManager;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.PagedDragDropGridAdapter;

/**
 * Adapter of the folder of all interactive tools: the downloaded tools of every guideline, in
 * their stored home position order, split into pages of at most maxIcons2Show icons. One page
 * indicator view per page is added to pagerButtons, which holds only these indicators. Each icon
 * is tagged "Tool#toolID". The grid's edit mode is kept in the folder dialog's edit state.
 */
public class AllInteractiveGridAdapter implements PagedDragDropGridAdapter {

	/**
	 * Told when a tool icon is deleted, with the tool id and the adapter.
	 */
	public interface MsgSender {
		void onItemDeleted(String id, AllInteractiveGridAdapter allInteractiveGridAdapter);
	}

	public final boolean isIconDeleteAllowed;
	private final AppCompatActivity context;
	private final LinearLayout pagerButtons;
	private final BitmapsHolder bitmapsHolder;
	private final List<Page> pages = new ArrayList<Page>();
	private final MsgSender msgSender;

	@SuppressLint("InflateParams")
	public AllInteractiveGridAdapter(Context context, LinearLayout pagerButtons, int maxIcons2Show,
			boolean isEditMode, int currentPage, String whichFolderBitmap, MsgSender msgSender,
			boolean isIconDeleteAllowed) {
		// The context must be an AppCompatActivity.
		this.context = (AppCompatActivity) context;
		this.pagerButtons = pagerButtons;
		this.msgSender = msgSender;
		this.isIconDeleteAllowed = isIconDeleteAllowed;
		bitmapsHolder = Constants.getBitmapsHolder(this.context);

		// Every tool entry in the database. Only the downloaded ones are shown.
		ArrayList<GuidelineFolderItem> tools = HomeScreenDatabaseHandler.getInstance(this.context).getGuidelineFolderTools("Tool");
		ArrayList<GuidelineFolderItem> downloadedTools = new ArrayList<GuidelineFolderItem>();
		for (GuidelineFolderItem tool : tools) {
			if (tool.isDownloaded) {
				downloadedTools.add(tool);
			}
		}
		// Stored home positions give the order the user left the icons in.
		Collections.sort(downloadedTools, new Comparator<GuidelineFolderItem>() {
			@Override
			public int compare(GuidelineFolderItem a, GuidelineFolderItem b) {
				return a.getPositionOnHomeScreen() - b.getPositionOnHomeScreen();
			}
		});

		Page page = new Page();
		for (int i = 0; i < downloadedTools.size(); i++) {
			GuidelineFolderItem tool = downloadedTools.get(i);
			String bitmapPath = DrawableManager.getToolDrawableBitmapPath(this.context, 1, tool.getGuidelineID(),
					tool.getIconName(), whichFolderBitmap, new MainActivity());
			// The id i counts across all downloaded tools, not within the page. printLayout logs
			// these ids.
			page.addItem(new Item(i, tool.getItemID(), tool.getItemName(), 0, bitmapPath, "Tool", tool.getPositionOnHomeScreen()));
			// A full page is closed only when more tools follow, so there is no empty last page.
			if (page.getItems().size() == maxIcons2Show && i < downloadedTools.size() - 1) {
				// E.g. 10 tools with at most 4 per page give pages of 4, 4 and 2, while 8 tools
				// give 4 and 4. A limit of 0 or less never matches, so everything lands on one
				// page.
				pages.add(page);
				page = new Page();
			}
		}
		// There is always at least one page, empty when no tool is downloaded. So pageCount is
		// never 0 and setPager always finds child 0.
		pages.add(page);

		for (int i = 0; i < pages.size(); i++) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Indicators are added only here, one per page. Moves and deletes never add or remove
			// a page, so the children of pagerButtons stay matched to pages by index. Inflated
			// without a parent, so the root's layout attributes are dropped.
			this.pagerButtons.addView(inflater.inflate(R.layout.page_indicator, null));
		}
		setPager(currentPage);
	}

	@Override
	public int pageCount() {
		return pages.size();
	}

	/**
	 * An out-of-range page yields an empty list.
	 */
	public List<Item> itemsInPage(int page) {
		if (pages.size() > page) {
			return pages.get(page).getItems();
		}
		return Collections.emptyList();
	}

	@Override
	public View view(int page, int position) {
		ImageView imageView = new ImageView(context);
		Item item = itemsInPage(page).get(position);
		// The image is decoded at full size, not bounded to the screen.
		bitmapsHolder.setBitmapWithoutBound(imageView, item.getBitmap());
		imageView.setPadding(3, 5, 3, 15);
		// The grid splits this tag at '#' into type and id when the icon is tapped.
		imageView.setTag(item.getType() + "#" + item.getItemRealID());
		return imageView;
	}

	@Override
	public int itemCountInPage(int page) {
		return itemsInPage(page).size();
	}

	@Override
	public void swapItems(int page, int from, int to) {
		pages.get(page).swapItems(from, to);
	}

	@Override
	public void moveItemToPreviousPage(int page, int position) {
		if (page - 1 >= 0) {
			// The item is appended to the end of the previous page.
			pages.get(page - 1).addItem(pages.get(page).removeItem(position));
			setPager(page - 1);
		}
	}

	@Override
	public void moveItemToNextPage(int page, int position) {
		if (page + 1 < pageCount()) {
			pages.get(page + 1).addItem(pages.get(page).removeItem(position));
			setPager(page + 1);
		}
	}

	/**
	 * The listener is told before the item leaves its page.
	 */
	@Override
	public void deleteItem(int page, int position) {
		if (isIconDeleteAllowed) {
			msgSender.onItemDeleted(itemsInPage(page).get(position).getItemRealID(), this);
			pages.get(page).deleteItem(position);
		}
	}

	/**
	 * Marks the indicator of the given page active; a single page shows no indicator.
	 */
	private void setPager(int pageIndex) {
		if (pageCount() == 1) {
			pagerButtons.getChildAt(0).setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < pageCount(); i++) {
			// Child i must be the indicator of page i and contain btnGLPage_1.
			pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).setBackgroundResource(
					i == pageIndex ? R.drawable.pager_indicator_active : R.drawable.pager_indicator_passive);
		}
	}

	@Override
	public void setPagerIndex(int pageIndex) {
		setPager(pageIndex);
	}

	@Override
	public int rowCount() {
		return AUTOMATIC;
	}

	@Override
	public int columnCount() {
		return AUTOMATIC;
	}

	@Override
	public void printLayout() {
		for (int i = 0; i < pages.size(); i++) {
			Log.d("Page", Integer.toString(i));
			for (Item item : pages.get(i).getItems()) {
				Log.d("Item", Long.toString(item.getId()));
			}
		}
	}

	/**
	 * The grid's edit mode is the folder dialog's edit state.
	 */
	@Override
	public void setGridinEditMode(boolean mode) {
		// A static field, so it is shared by every folder dialog.
		AllInteractiveDialogFolder.isGLEDit = mode;
	}

	@Override
	public boolean giveAllowingIconDeleteState() {
		return isIconDeleteAllowed;
	}
}
