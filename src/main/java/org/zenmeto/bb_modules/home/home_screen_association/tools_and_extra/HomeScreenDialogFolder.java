package org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.FolderViewPageHistoryDataNode;
import org.zenmeto.bb_modules.home.home_screen_association.common.Item;
import org.zenmeto.bb_modules.home.home_screen_association.common.Page;
import org.zenmeto.bb_modules.toc.main_toc.DrawableManager;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.PagedDragDropGridAdapter;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.PagedDragDropGridHomeFolder;
import org.zenmeto.tablet_view.AppViewType;

/**
 * Folder dialog of one guideline: a paged drag-and-drop grid of the guideline's folder items (the
 * guideline itself, its tools and extra links) from the guideline folder configuration. It reads
 * "ID" (the guideline id) and "NAME" (the title) from its arguments. Taps on the icons go to the
 * hosting activity; the new order is written back by editFolderGRID.
 */
public class HomeScreenDialogFolder extends DialogFragment implements View.OnClickListener {

	public PagedDragDropGridHomeFolder homeIconsGrid;
	public FolderGridAdapter homeviewIconsAdapter;
	/**
	 * Static, so the edit state is shared by every instance of this dialog. The grid's edit mode is
	 * kept here through the adapter.
	 */
	private static boolean isGLEDit;
	private OnSaveHistoryListener historyListener;
	private String guidelineID;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.home_folder_android, container, false);
		homeIconsGrid = (PagedDragDropGridHomeFolder) view.findViewById(R.id.gridGLFolder);
		// The id is read before the adapter is built, because the adapter loads the items of this
		// guideline.
		guidelineID = getArguments().getString("ID");
		// This must follow findViewById, since it resizes the grid's layout params. It also needs
		// getDialog() to be non-null.
		setGridSize();

		// Pages hold at most 12 icons. Whether icons can be deleted comes from
		// LandingPageBehavior.
		homeviewIconsAdapter = new FolderGridAdapter(getActivity(), (LinearLayout) view.findViewById(R.id.main_layout),
				guidelineID, 12, Constants.getDensityFolderName((AppCompatActivity) getActivity()),
				LandingPageBehavior.getInstance(getActivity()).isEnableIconDeletingFunctionality());
		// A reopened folder always starts on its first page.
		homeIconsGrid.mActivePage = 0;
		homeIconsGrid.setAdapter(homeviewIconsAdapter);
		homeIconsGrid.scrollToPage(homeIconsGrid.mActivePage);
		homeIconsGrid.notifyDataSetChanged();
		homeIconsGrid.setClickListener(this);

		// The name may contain HTML.
		TextView txtGLFolderName = (TextView) view.findViewById(R.id.txtGLFolderName);
		// FROM_HTML_MODE_LEGACY exists from Android N; the one-argument form serves older
		// versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			txtGLFolderName.setText(Html.fromHtml(getArguments().getString("NAME"), Html.FROM_HTML_MODE_LEGACY));
		} else {
			txtGLFolderName.setText(Html.fromHtml(getArguments().getString("NAME")));
		}
		// The same handler serves taps on the grid and on the llHomeFolder background.
		view.findViewById(R.id.llHomeFolder).setOnClickListener(this);
		return view;
	}

	/**
	 * The grid is 280dp high and as wide as the screen minus a 13dp margin; in tablet mode 35% of
	 * the longer screen side minus 40 px. As in SubjectAreaDialogFolder, the white window
	 * background drops the dialog's inset, so the grid fits the window.
	 */
	private void setGridSize() {
		getDialog().getWindow().setBackgroundDrawableResource(android.R.color.white);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) homeIconsGrid.getLayoutParams();
		// applyDimension returns pixels as a float and the cast truncates, so 280dp at density 3
		// gives 840 px.
		params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, metrics);
		int width = metrics.widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, metrics);
		if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
			// Multiplying before dividing keeps integer precision. At density 1 on a 1280×800
			// screen: 1280 - 13 = 1267, max(1267, 800) = 1267, 35 * 1267 / 100 = 443, and minus 40
			// gives 403 px.
			width = 35 * Math.max(width, metrics.heightPixels) / 100 - 40;
		}
		params.width = width;
	}

	/**
	 * A tap closes the folder, unless the grid is in edit mode: on an icon once the icon opened its
	 * screen, or beside the icons.
	 */
	@Override
	public void onClick(View v) {
		if (!isGLEDit) {
			dismiss();
		}
	}

	public static boolean isGLEDit() {
		return isGLEDit;
	}

	/**
	 * Rebinds the adapter, then stores each item's position in page order, running on across
	 * pages. Edit mode ends unless this is an animated drag (action and setdrag both true).
	 */
	public void editFolderGRID(FolderGridAdapter adapter, PagedDragDropGridHomeFolder homeIconsGrid, boolean action, boolean setdrag) {
		homeIconsGrid.setAdapter(adapter);
		homeIconsGrid.notifyDataSetChanged();
		// Positions start at 0 and run on over all pages. With 12 items on page 0, the first item
		// of page 1 gets 12. Page sizes can differ after moves between pages, so a position is not
		// simply page * 12 + index.
		int position = 0;
		for (int i = 0; i < adapter.pageCount(); i++) {
			for (Item item : adapter.itemsInPage(i)) {
				// There is one database update per item, keyed by its full id, such as "Tool_5".
				HomeScreenDatabaseHandler.getInstance(getActivity()).updateGuidelineFolderHomePosition(item.getItemRealID(), position++);
			}
		}
		if (!action || !setdrag) {
			homeIconsGrid.grid.cancelAnimations();
		}
	}

	/**
	 * Saves this folder in history, without a subject area.
	 */
	public void saveInHistory() {
		saveInHistory("");
	}

	/**
	 * Saves this folder in history, opened in the given subject area.
	 */
	public void saveInHistory(String subjectAreaID) {
		HistoryBase historyBase = new HistoryBase(HistoryBase.FOLDER_VIEW);
		historyBase.setDataNode(new FolderViewPageHistoryDataNode(6002, guidelineID, subjectAreaID));
		// historyListener is set in onAttach, so this must only run while the dialog is attached.
		historyListener.onSaveHistory(historyBase);
	}

	/**
	 * Both onAttach overloads are kept because older platforms call only the Activity version. The
	 * host must implement OnSaveHistoryListener.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		historyListener = (OnSaveHistoryListener) activity;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		historyListener = (OnSaveHistoryListener) context;
	}

	/**
	 * The downloaded folder items of one guideline in their stored order, split into pages of at
	 * most maxIcons2Show icons, with one page indicator per page added to pagerButtons. Each icon
	 * is tagged with its type and its id without the type prefix, e.g. "Tool#5" for "Tool_5".
	 */
	public static class FolderGridAdapter implements PagedDragDropGridAdapter {

		private final AppCompatActivity context;
		private final LinearLayout pagerButtons;
		private final BitmapsHolder bitmapsHolder;
		private final List<Page> pages = new ArrayList<Page>();
		private final boolean isIconDeleteAllowed;

		@SuppressLint("InflateParams")
		public FolderGridAdapter(Context context, LinearLayout pagerButtons, String guidelineID, int maxIcons2Show,
				String whichFolderBitmap, boolean isIconDeleteAllowed) {
			// The cast fails for any context that is not an AppCompatActivity.
			this.context = (AppCompatActivity) context;
			this.pagerButtons = pagerButtons;
			this.isIconDeleteAllowed = isIconDeleteAllowed;
			bitmapsHolder = Constants.getBitmapsHolder(this.context);

			Page page = new Page();
			for (GuidelineFolderItem folderItem : HomeScreenDatabaseHandler.getInstance(this.context).getGuidelineFolderItemList(guidelineID)) {
				// Items not yet downloaded are skipped and take no slot on any page.
				if (!folderItem.isDownloaded) {
					continue;
				}
				String type = folderItem.getItemType();
				String bitmap;
				// Type matching ignores case. Any type other than Tool or Extra gets the guideline
				// icon.
				if (type.equalsIgnoreCase("Tool")) {
					bitmap = DrawableManager.getToolDrawableBitmapPath(this.context, 1, guidelineID, folderItem.getIconName(), whichFolderBitmap, new MainActivity());
				} else if (type.equalsIgnoreCase("Extra")) {
					bitmap = DrawableManager.getExtraFolderDrawableBitmapPath(this.context, 1, guidelineID, folderItem.getIconName(), whichFolderBitmap, new MainActivity());
				} else {
					bitmap = DrawableManager.getGuidelineDrawableBitmapPath(this.context, 1, guidelineID, folderItem.getIconName(), whichFolderBitmap, new MainActivity());
				}
				// A new page opens only when another item arrives for a full page. So 25 items at
				// 12 per page give pages of 12, 12 and 1, and a full last page is not followed by
				// an empty one.
				if (page.getItems().size() == maxIcons2Show) {
					pages.add(page);
					page = new Page();
				}
				// The first argument is the item's index within its page.
				page.addItem(new Item(page.getItems().size(), folderItem.getItemID(), folderItem.getItemName(), 0, bitmap, type, folderItem.getPositionOnHomeScreen()));
			}
			// The last page is always added. With no downloaded items there is one empty page, so
			// pageCount() is never 0.
			pages.add(page);

			// setPager takes child i of pagerButtons as the indicator of page i.
			for (int i = 0; i < pages.size(); i++) {
				LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				this.pagerButtons.addView(inflater.inflate(R.layout.page_indicator, null));
			}
			setPager(0);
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
			bitmapsHolder.setBitmapWithoutBound(imageView, item.getBitmap());
			imageView.setPadding(3, 5, 3, 15);
			String itemID = item.getItemRealID();
			// For an id without '_', indexOf gives -1, so the whole id is kept.
			imageView.setTag(item.getType() + "#" + itemID.substring(itemID.indexOf('_') + 1));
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
			// On the first page the move does nothing.
			if (page - 1 >= 0) {
				pages.get(page - 1).addItem(pages.get(page).removeItem(position));
				setPager(page - 1);
			}
		}

		@Override
		public void moveItemToNextPage(int page, int position) {
			// Moves never create a page, so on the last page the move does nothing.
			if (page + 1 < pageCount()) {
				pages.get(page + 1).addItem(pages.get(page).removeItem(position));
				setPager(page + 1);
			}
		}

		/**
		 * Removes the item from the folder and from the guideline folder configuration.
		 */
		@Override
		public void deleteItem(int page, int position) {
			if (isIconDeleteAllowed) {
				// The id is read before the item is removed, because afterwards this position
				// holds another item. Nothing happens when deleting is not allowed.
				HomeScreenDatabaseHandler.getInstance(context).deleteFolderConfigItem(itemsInPage(page).get(position).getItemRealID());
				pages.get(page).deleteItem(position);
			}
		}

		/**
		 * Marks the indicator of the given page active; a single page shows no indicator.
		 */
		private void setPager(int pageIndex) {
			// Pages are never removed from the list, so deleting icons does not change whether the
			// single indicator is hidden.
			if (pageCount() == 1) {
				pagerButtons.getChildAt(0).setVisibility(View.INVISIBLE);
			}
			for (int i = 0; i < pageCount(); i++) {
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
			// AUTOMATIC leaves the row and column counts to the grid.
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
					Log.d("Item", item.getItemRealID());
				}
			}
		}

		/**
		 * The grid's edit mode is the folder dialog's edit state.
		 */
		@Override
		public void setGridinEditMode(boolean mode) {
			// This writes the dialog's static flag, which onClick reads to decide whether to
			// close.
			isGLEDit = mode;
		}

		@Override
		public boolean giveAllowingIconDeleteState() {
			return isIconDeleteAllowed;
		}
	}
}
