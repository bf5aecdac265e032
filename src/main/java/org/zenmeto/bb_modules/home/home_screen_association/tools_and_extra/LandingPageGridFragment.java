package org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra;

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
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.guidelines.R;

/**
 * One page of a guideline's landing page: the icons of the guideline's folder items (the guideline
 * itself, its tools and extra links) passed in the "arrayList" argument, with long-press drag to
 * reorder and tap to open. The new order is written back through the host's PagerAdapterData.
 * The host must implement PagerAdapterData and OnGridItemClickListener.
 */
public class LandingPageGridFragment extends Fragment {

    public static final String GRID_ITEM_LIST_KEY = "arrayList";
    public static final String GUIDELINE_ID_KEY = "guidelineID";

    private ArrayList<GridItem> gridItems;
    private String guidelineID;
    private DynamicGridView gridView;
    private PagerAdapterData pAD;
    private OnGridItemClickListener homeItemClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, gridItems and guidelineID stay null. The cast is unchecked, so
            // the list must hold GridItem objects.
            gridItems = (ArrayList<GridItem>) bundle.getSerializable(GRID_ITEM_LIST_KEY);
            guidelineID = bundle.getString(GUIDELINE_ID_KEY);
        }
        View view = inflater.inflate(R.layout.subject_area_grid, container, false);
        gridView = (DynamicGridView) view.findViewById(R.id.dynamic_grid);
        // A tap on the empty area around the icons ends edit mode.
        view.findViewById(R.id.grid_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridView.stopEditMode();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // gridView and gridItems are set in onCreateView, which runs before this. The column count
        // comes from the guideline_page_column_count resource.
        gridView.setAdapter(new DynamicGridItemAdapter(getActivity(), gridItems, getResources().getInteger(R.integer.guideline_page_column_count)));
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no item click follows it.
                gridView.startEditMode(position);
                return true;
            }
        });
        gridView.setOnDropListener(new DynamicGridView.OnDropListener() {
            @Override
            public void onActionDrop() {
                // The positions of every page are written again, so the order runs on across pages.
                pAD.editLandingPagePagerGrid(guidelineID, LandingPageGridViewTablet.fragmentsTemp);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onGridItemClick((GridItem) parent.getItemAtPosition(position));
            }
        });
    }

    /**
     * In edit mode a tap only ends edit mode. Otherwise the item is opened by its type and its id
     * without the type prefix, e.g. "Tool_5" opens tool "5".
     */
    private void onGridItemClick(GridItem item) {
        if (gridView.isEditMode()) {
            gridView.stopEditMode();
        } else {
            String itemID = item.getItemRealID();
            // For an id without '_', indexOf gives -1 and the whole id is passed.
            homeItemClickListener.onHomeItemClick(item.getType(), itemID.substring(itemID.indexOf('_') + 1));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both overloads are kept because older platforms call only the Activity version. The
        // casts fail unless the host implements both interfaces.
        pAD = (PagerAdapterData) activity;
        homeItemClickListener = (OnGridItemClickListener) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        pAD = (PagerAdapterData) context;
        homeItemClickListener = (OnGridItemClickListener) context;
    }

    public DynamicGridView getGridView() {
        // This is null until onCreateView has run.
        return gridView;
    }
}
