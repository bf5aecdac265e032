/*
 * Shows one custom folder's items as a paged drag-and-drop grid inside a dialog with no title bar.
 * newInstance puts the folder's list name into the arguments, onCreate reads it back, and init
 * uses it to load the folder's item list from CustomFolderViewBehavior. onCreateView then runs
 * init, setDrawConfig, setInitConfig and setEvents in that order, because the later steps use the
 * list, views and pager buttons that init sets up. prepareGridAdapter splits the items into pages
 * of twelve and hands the pages to a CustomFolderDialogGridAdapter that drives the grid.
 */
package org.zenmeto.supporting_modules.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.zenmeto.bb_modules.home.home_screen_association.common.Item;
import org.zenmeto.bb_modules.home.home_screen_association.common.Page;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.CustomFolderViewBehavior;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.PagedDragDropGridHomeFolder;
import org.zenmeto.supporting_modules.user_account.InitMathodsInterface;

public class CustomFolderViewDialogFragment extends DialogFragment implements
		InitMathodsInterface, DragDropGrid.ClickMessenger {

	// Views:
	private TextView textFolderName;
	private PagedDragDropGridHomeFolder gridView;
	private Button[] pagerButtons;
	// objects:
	private CustomFolderDialogGridAdapter adatper;
	/**
	 * Argument key under which newInstance stores the folder's list name and onCreate reads it
	 * back.
	 */
	private static final String ARG_PARAM_LIST_NAME = "listName";
	private static final String ARG_PARAM2 = "param2";
	/**
	 * Name used in init to look up the folder's items; it stays null if the fragment was created
	 * without arguments.
	 */
	private String listName;
	private CustomFolderItemList list;

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 * 
	 * @param listName
	 *            Parameter 1.
	 * 
	 * @return A new instance of fragment CustomFolderViewDialogFragment.
	 */
	public static CustomFolderViewDialogFragment newInstance(String listName) {
		// The name goes through the arguments Bundle rather than a constructor parameter, so the
		// platform can rebuild the fragment with its empty constructor and still find the name.
		CustomFolderViewDialogFragment fragment = new CustomFolderViewDialogFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM_LIST_NAME, listName);
		fragment.setArguments(args);
		return fragment;
	}

	public CustomFolderViewDialogFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			listName = getArguments().getString(ARG_PARAM_LIST_NAME);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// The title feature must be requested on the window before the dialog's content is set,
		// which is why it happens here, before onCreateView supplies the layout.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LayoutInflater factory = getActivity().getLayoutInflater();
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
		// Inflated from the activity's inflater with the container passed only for layout
		// parameters, so the view is not attached yet.
		View view = factory.inflate(R.layout.home_folder_android, container, false);
		init(view);
		setDrawConfig();
		setInitConfig();
		setEvents();
		return view;

	}

	@Override
	public void init(View view) {
		CustomFolderViewBehavior folderBehavior = CustomFolderViewBehavior.getInstance(getActivity());
		// The loaded list is kept in a field because setDrawConfig reads its title and
		// prepareGridAdapter reads its items.
		list = folderBehavior.getList(listName);
		
		 gridView = ((PagedDragDropGridHomeFolder) view.findViewById(R.id.gridGLFolder));
		 textFolderName = (TextView) view.findViewById(R.id.txtGLFolderName);

		// One pager button is collected here, and the adapter receives this array to mark which
		// page is active.
		pagerButtons = new Button[] {
				(Button) view.findViewById(R.id.btnGLPage_1) };
		
		// Runs after gridView is found, because it rewrites the grid's layout parameters.
		setGridHightWidth();
	}

	
	private void setGridHightWidth() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// A fixed height of 280dp converted to pixels, for example 420px at high density where one
		// dp is 1.5px.
		params.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, metrics);
		
		// Below extra-high density the width starts at 325dp, but the switch below sets
		// params.width again.
		if(metrics.densityDpi < DisplayMetrics.DENSITY_XHIGH){
			params.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 325, metrics);
		}
		// grid width is the screen width minus a density dependent margin
		int margin = metrics.widthPixels;
		switch (metrics.densityDpi) {
		 case DisplayMetrics.DENSITY_MEDIUM:
		 break;
		 case DisplayMetrics.DENSITY_HIGH:
		 // At high density (scale 1.5) on a 480px wide screen this gives 480 - 48 = 432px.
		 margin = metrics.widthPixels
		 - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, metrics) ;
		 break;
		 case DisplayMetrics.DENSITY_XHIGH:
		 margin = metrics.widthPixels
		 - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, metrics);
		 break;
		 case DisplayMetrics.DENSITY_XXHIGH:
		 // At extra-extra-high density (scale 3) on a 1080px wide screen this gives 1080 - 60 =
		 // 1020px.
		 margin = metrics.widthPixels
		 - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
		 metrics);
		 break;
		 default:
		 params = new LinearLayout.LayoutParams(metrics.widthPixels,
		 556
		 );
		 }
		 params.width = margin;
	}

	@Override
	public void setDrawConfig() {
		 // The list's title behavior sets the folder name's text and style on the header view.
		 list.getTitle().apply(getActivity(), textFolderName);

	}

	@Override
	public void setInitConfig() {
		// The adapter has to exist before it is given to the grid, so it is built first.
		prepareGridAdapter();
		gridView.setAdapter(adatper);
	
		

	}

	
	/**
	 * Pages hold at most twelve items. Thirty items give pages of 12, 12 and 6, and an empty
	 * folder still gives one empty page, because the last page is added after the loop.
	 */
	private void prepareGridAdapter() {
		ArrayList<CustomFolderItem> listItems = list.getList();
		ArrayList<Page> pages = new ArrayList<Page>();
		int pageCount = 0, itemCount = 0;
		Page pageMain = new Page();
		for (int i = 0; i < list.getList().size(); i++) {
			// When the current page is full it is added to the list and a new page is started,
			// so every item goes onto exactly one page.
			if (itemCount >= 12) {
				pages.add(pageCount++, pageMain);
				pageMain = new Page();
				itemCount = 0;
			}
			CustomFolderItem item = listItems.get(i);
			// The Item id is the item's index in the whole folder list, not its index within its
			// page. The image path is the folder images path, then the density folder name, then
			// the item's image name, joined with slashes.
			pageMain.addItem(new Item(i, Constants.getCustomFolderGridViewImagesPath((AppCompatActivity) getActivity())
					+ "/"
					+ Constants.getDensityFolderName((AppCompatActivity) getActivity())
					+ "/" + item.getImage()));
			itemCount++;
		}
		if (pageMain != null) {
			pages.add(pageCount++, pageMain);
		}
		// The adapter is given the pages and the folder's item list, together with the pager
		// buttons and a true flag.
		adatper = new CustomFolderDialogGridAdapter(getActivity(), pagerButtons,
				true, pages, list.getList());
	}

	@Override
	public void setEvents() {
	}
	
	@Override
	public void onItemClicked(String tag, String msg) {
	}

	@Override
	public void onParentClicked(int deleteState) {
	}

}
