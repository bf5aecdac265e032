/*
 * Shows the library or resource-center table of contents as an expandable list with optional tabs,
 * and routes taps on leaf entries to other screens through the host activity. initializeData
 * builds a LibraryBehavior, settles the TOC type and loads the tree and per-level colors.
 * setDrawConfig sets up the header bar and tabs, setInitConfig attaches the adapter, and setEvents
 * wires tab and item clicks. setEvents relies on prepareTabs having created tabsHandler under the
 * same condition, so setDrawConfig must run before it, and the host activity must implement
 * OnLoadFragment and OnSaveHistoryListener.
 */
package org.zenmeto.supporting_modules.library;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.InfoviewHistoryPiece;
import org.zenmeto.bb_modules.toc.main_toc.TocDataItemNode;
import org.zenmeto.bb_modules.toc.main_toc.TocListItemColorConfig;
import org.zenmeto.bb_modules.toc.toclib.toc_list_lib.MultilevelListView;
import org.zenmeto.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.appbehavior.TabBehavior;
import org.zenmeto.behavior.appbehavior.Target;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.headerbar.TopHeaderBar;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.mvp.annotation.RequiresPresenter;
import org.zenmeto.supporting_modules.mvp.view.MVPFragment;
import org.json.JSONException;

/**
 * A simple {@link MVPFragment} subclass.
 *
 */
@RequiresPresenter(LibraryPresenter.class)
public class LibraryFragment extends MVPFragment<LibraryPresenter> {

    private static final String ARG_TOC_TYPE = "tocType";
    private static final String TOC_TYPE_PROFESSIONAL = "Professional";
    private static final String TOC_TYPE_PATIENT = "Patient";
    private static final String TOC_TYPE_RESOURCE_CENTER = "ResourceCenter";

    /**
     * Selects which TOC file is loaded and also forms the folder prefix for plain page targets. It
     * always holds one of the three TOC_TYPE constants once initializeData has run.
     */
    private String tocType;

    private OnLoadFragment loadFragment;

    private MultilevelTreeView<TocDataItemNode> tocTree;
    private LibraryAdapter adapter;

    private ViewGroup tabsContainer;
    private TabBehavior tabsHandler;

    private MultilevelListView listView;
    private Toolbar toolbar;

    private LibraryBehavior behavior;

    private NetworkManager networkManager;

    private OnSaveHistoryListener historyListener;

    private ArrayList<TocListItemColorConfig> tocListItemColorConfigs;

    public static LibraryFragment newInstance() {
        LibraryFragment fragment = new LibraryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the shared LibraryBehavior only to get the orientation-dependent background image,
        // before the layout is inflated.
        setBackgroundImage(LibraryBehavior.getInstance(getActivity()).getBgImage(getResources().getConfiguration().orientation));
        View rootView = inflater.inflate(R.layout.fragment_library, container, false);
        return super.onCreateView(rootView);
    }

    @Override
    public void init(View rootView) {
        listView = (MultilevelListView) rootView.findViewById(R.id.listLibraryToc);
        toolbar = (Toolbar) rootView.findViewById(R.id.main_toolbar);
        tabsContainer = (ViewGroup) rootView.findViewById(R.id.layout_tab_container);
    }

    @Override
    public void initializeData() {
        try {
            // A new instance is built here instead of reusing the shared one, so the JSON is read
            // again. The shared instance serves only as a fallback when this construction throws.
            behavior = new LibraryBehavior(getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ResourceNotFoundOrCorruptException e) {
            e.printStackTrace();
        }
        if (behavior == null) {
            behavior = LibraryBehavior.getInstance(getActivity());
        }
        // A resource-center module always uses the ResourceCenter type. Otherwise a Patient type
        // already chosen is kept and anything else becomes Professional, so a choice made with the
        // Patient tab survives this step.
        if(!behavior.isResourceCenter()){
            if(tocType != TOC_TYPE_PATIENT){
                tocType = TOC_TYPE_PROFESSIONAL;
            }
        }else{
            tocType = TOC_TYPE_RESOURCE_CENTER;
        }
        networkManager = new NetworkManager(getActivity());
        // tocTree and the color list must be loaded here, because setInitConfig builds the adapter
        // from them.
        tocTree = behavior.loadDataToc(tocType);
        tocListItemColorConfigs = behavior.loadTocInfo(tocType);
    }

    @Override
    public void setDrawConfig() {
        new TopHeaderBar((AppCompatActivity) getActivity(), behavior.getTopHeaderBarItemList()).initHeaderBar(toolbar, new TopHeaderBar.TopHeaderBarItemClickListener() {
            @Override
            public void onHeaderBarItemClick(View view, Target target) {
                loadFragment.onLoadFragment(target.getId(),target.getExtras());
            }
        });

        prepareTabs();
        listView.setDividerHeight(0); // disable the divider
    }

    @Override
    public void setInitConfig() {
        setUpToc();
    }

    @Override
    public void setEvents() {
        // Tab listeners are added under the same condition that made prepareTabs create
        // tabsHandler, so tabsHandler is non-null here. Tab 0 selects Professional and tab 1
        // Patient, and tocType is set before initData() runs.
        if (behavior.tabsTitle.length > 1 && !behavior.isResourceCenter()) {
            tabsHandler.setClickListeners(0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tocType= TOC_TYPE_PROFESSIONAL;
                    initData();
                }
            });

            tabsHandler.setClickListeners(1,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tocType= TOC_TYPE_PATIENT;
                    initData();
                }
            });
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TocDataItemNode selectedTocItem = (TocDataItemNode) adapter.getItem(position);
                if(selectedTocItem.isLeafNode()) {
                    if (selectedTocItem.getHtmlPage().startsWith("http") || selectedTocItem.getHtmlPage().startsWith("www.")) {
                        if (networkManager.isConnected())
                        loadFragment.onLoadFragment(1006, selectedTocItem.getHtmlPage());
                        else showNoInternetPopUp();
                    }else if(selectedTocItem.getHtmlPage().endsWith(".html")){
                        loadFragment.onLoadFragment(27, selectedTocItem.getHtmlPage(), selectedTocItem.getTocNameTree(),false);
                        System.out.println("content of resource center");
                    } else {
                        loadFragment.onLoadFragment(28, "GL" + tocType + "/" + selectedTocItem.getHtmlPage());
                    }
                }
            }
        });
    }

    private void prepareTabs() {

        ArrayList<String> tabList = new ArrayList<>();

        Collections.addAll(tabList,behavior.tabsTitle);

        // Tabs appear only when there is more than one title and the module is not in
        // resource-center mode; otherwise the container is hidden. Index 0 is selected for
        // Professional and index 1 for any other type.
        if(tabList.size() > 1 && !behavior.isResourceCenter()) {
            tabsHandler = behavior.getTabBehavior();
            tabsHandler.setTabContainer(tabsContainer,tabList);

            boolean professional = tocType.equals(TOC_TYPE_PROFESSIONAL);

            tabsHandler.setSelection(getActivity(), professional ? 0 : 1);
        } else {
            tabsContainer.setVisibility(View.GONE);
        }

    }

    private void setUpToc() {

        // The adapter reads tocTree and tocListItemColorConfigs, so it must be built after
        // initializeData has filled them.
        adapter = new LibraryAdapter(getActivity(), tocTree, tocListItemColorConfigs);
        listView.setAdapter(adapter);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Both casts throw ClassCastException if the activity lacks the interface. The two
        // references are used later for navigation and history.
        loadFragment = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public void saveInHistory() {
        // Records a library entry in history through the host activity.
        InfoviewHistoryPiece infoviewPiece = new InfoviewHistoryPiece(HistoryBase.LIBRARY);
        historyListener.onSaveHistory(infoviewPiece);
    }

    private void showNoInternetPopUp() {
        CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
        // Builds a single OK-button alert from the shared common strings.
        MessageAlertDialog dialog = new MessageAlertDialog(commonStringBehavior.getInternetConnErrorMsg());
        dialog.setPositiveButton(true);
        dialog.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());
        dialog.show(getActivity().getFragmentManager(), "popUp");
    }

}
