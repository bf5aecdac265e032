/*
 * Shows one page of tool icons in a dynamic grid. onCreateView reads the item list from the
 * arguments and finds the grid, so it must run before onActivityCreated, which fills the grid
 * through DynamicGridItemAdapter and wires taps. A tap sends the item's type and real id to the
 * host, taken as the listener when the fragment attaches.
 */
package org.zenmeto.supporting_modules.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.askerov.dynamicgrid.DynamicGridView;
import org.zenmeto.bb_modules.home.home_screen_association.common.DynamicGridItemAdapter;
import org.zenmeto.bb_modules.home.home_screen_association.common.GridItem;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.guidelines.R;

/**
 * One page of the landing page of all interactive tools: the tool icons passed in the
 * "arrayList" argument; a tap opens the tool. The host must implement OnGridItemClickListener.
 */
public class AllInteractiveLandingPageGridAdapter extends Fragment {

	public static final String GRID_ITEM_LIST_KEY = "arrayList";

	private ArrayList<GridItem> gridItems;
	private DynamicGridView gridView;
	private OnGridItemClickListener homeItemClickListener;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (getArguments() != null) {
			// An unchecked cast, so the argument must hold a serialized ArrayList of GridItem;
			// without arguments the list stays null.
			gridItems = (ArrayList<GridItem>) getArguments().getSerializable(GRID_ITEM_LIST_KEY);
		}
		View view = inflater.inflate(R.layout.subject_area_grid, container, false);
		gridView = (DynamicGridView) view.findViewById(R.id.dynamic_grid);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The column count is an integer resource, so the number of columns per row is set in
		// resources, not in code.
		gridView.setAdapter(new DynamicGridItemAdapter(getActivity(), gridItems, getResources().getInteger(R.integer.guideline_page_column_count)));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GridItem item = (GridItem) parent.getItemAtPosition(position);
				// The item id of a tool is the tool id itself.
				homeItemClickListener.onHomeItemClick(item.getType(), item.getItemRealID());
			}
		});
	}

	/**
	 * Newer platforms call both overloads, so the listener is set twice to the same host; older
	 * ones call only this one. A host that does not implement the listener fails here with
	 * ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		homeItemClickListener = (OnGridItemClickListener) activity;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		homeItemClickListener = (OnGridItemClickListener) context;
	}
}
