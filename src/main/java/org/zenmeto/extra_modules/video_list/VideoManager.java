/*
 * Lists the videos of one guideline, or of all guidelines, and handles each tap according to the
 * mode. onCreateView sets up the navigation bar and the list, then calls loadVideoList, which
 * fetches the filtered nodes from VideoManagerBehavior and replaces the adapter. The click handler
 * reads videoNodes by position. Outside edit mode a tap opens the details view with the position
 * as the sequence id; in edit mode a tap on a downloaded video asks to delete its file and then
 * reloads the list. saveInHistory records the scroll position and the arguments.
 */
package org.zenmeto.extra_modules.video_list;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.VideoManagerHistoryDataNode;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;

/**
 * Video manager (view 30): the in-depth videos of one guideline, or of all guidelines when no
 * guideline is given. A tap opens the video's details (view 31). In edit mode the rows tell
 * whether each video's file is in the videos folder, and a tap on a downloaded video offers to
 * delete its file.
 */
public class VideoManager extends BaseFragment {

    /**
     * Argument keys: newInstance writes them, and they are read through getArguments while the
     * view runs and when history is saved.
     */
    private static final String EDIT_MODE = "editMode";
    private static final String GUIDELINE_ID = "guidelineId";
    private static final String GUIDELINE_NAME = "guidelineName";

    private static final int VIDEO_DETAILS_VIEW = 31;

    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;
    /**
     * Set in onCreateView, and both loadVideoList and saveInHistory use it, so both need the view
     * to have been built first.
     */
    private ListView videoList;
    /**
     * Replaced on every loadVideoList, so click positions always index the list the current
     * adapter shows.
     */
    private ArrayList<VideoManagerListAdapter.VideoManagerListNode> videoNodes;

    public static VideoManager newInstance(boolean editMode, String guidelineId) {
        return newInstance(editMode, guidelineId, null);
    }

    /**
     * @param guidelineName title of the navigation bar; without it the behaviour's title
     */
    public static VideoManager newInstance(boolean editMode, String guidelineId, String guidelineName) {
        VideoManager videoManager = new VideoManager();
        Bundle arguments = new Bundle();
        arguments.putBoolean(EDIT_MODE, editMode);
        arguments.putString(GUIDELINE_ID, guidelineId);
        arguments.putString(GUIDELINE_NAME, guidelineName);
        videoManager.setArguments(arguments);
        return videoManager;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both listeners.
        historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_video_list, container, false);
        VideoManagerBehavior behavior = VideoManagerBehavior.getInstance(getActivity());
        new NavigationBarFragment(behavior, getArguments().getString(GUIDELINE_NAME)).onCreateView(getActivity(), view, R.id.rlHeaderBar);

        videoList = (ListView) view.findViewById(R.id.videoList);
        // Must run after videoList is assigned, because the callback sets the adapter on it.
        loadVideoList();
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VideoManagerListAdapter.VideoManagerListNode node = videoNodes.get(position);
                // In edit mode, a tap on a video that is not downloaded does nothing.
                if (getArguments().getBoolean(EDIT_MODE)) {
                    if (node.isDownloaded(getActivity()))
                        askForDelete(node);
                } else {
                    // The position works as a sequence id because VideoDetailsView fetches the
                    // list with the same guideline id and no download filter, so the same index
                    // gives the same video.
                    loadFragment.onLoadFragment(VIDEO_DETAILS_VIEW, position, getArguments().getString(GUIDELINE_ID));
                }
            }
        });
        return view;
    }

    private void loadVideoList() {
        // onlyDownloaded is false, so edit mode also lists videos whose file is not in the folder,
        // and shows them as not downloaded.
        VideoManagerBehavior.getInstance(getActivity()).getVideoList(getActivity(), getArguments().getString(GUIDELINE_ID), false,
                new Callback<Void, ArrayList<VideoManagerListAdapter.VideoManagerListNode>>() {
                    @Override
                    public Void callback(ArrayList<VideoManagerListAdapter.VideoManagerListNode>... params) {
                        videoNodes = params[0];
                        // A new adapter is built on each load, so after a delete the rows check
                        // again which files are present.
                        videoList.setAdapter(new VideoManagerListAdapter(getActivity(), videoNodes, getArguments().getBoolean(EDIT_MODE)));
                        return null;
                    }
                });
    }

    /**
     * The node is final so that the anonymous callback can use it when the dialog's positive
     * button is pressed.
     */
    private void askForDelete(final VideoManagerListAdapter.VideoManagerListNode node) {
        MessageAlertDialog dialog = new MessageAlertDialog("Delete " + node.getTitle() + "?");
        dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getYesButtonTitle());
        dialog.setNegativeButton(true);
        dialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
        dialog.setPositiveCallback(new Callback() {
            @Override
            public Object callback(Object[] params) {
                // The path is the videos folder, a separator and the file name, which is the same
                // path isDownloaded checks. Reloading afterwards redraws the row as not
                // downloaded.
                new File(Constants.getVideoManagerViewVideoPath(getActivity()) + File.separator + node.getVideoFileName()).delete();
                loadVideoList();
                return null;
            }
        });
        dialog.show(getFragmentManager().beginTransaction(), "deleteVideo", true);
    }

    @Override
    public void saveInHistory() {
        // Stores the first visible row and the edit mode, plus both guideline arguments below.
        // videoList must already exist, since it is set in onCreateView.
        VideoManagerHistoryDataNode dataNode = new VideoManagerHistoryDataNode(videoList.getFirstVisiblePosition(),
                getArguments().getBoolean(EDIT_MODE));
        dataNode.setGuidelineId(getArguments().getString(GUIDELINE_ID));
        dataNode.setGuidelineName(getArguments().getString(GUIDELINE_NAME));
        HistoryBase<VideoManagerHistoryDataNode> historyPiece = new HistoryBase<VideoManagerHistoryDataNode>(HistoryBase.VIDEO_MANAGER_VIEW);
        historyPiece.setDataNode(dataNode);
        historyListener.onSaveHistory(historyPiece);
    }
}
