/*
 * Shows the title and description of one video from the video manager's list, and opens the player
 * for its file. newInstance stores a sequence id and a guideline id as arguments. onCreateView
 * calls VideoManagerBehavior.getVideoList again with that guideline id and no download filter,
 * then takes the entry at the sequence id. The id must therefore be a position in that same
 * filtered list, which is how VideoManager passes it. saveInHistory records the same two
 * arguments, so the view can be built again from them.
 */
package org.zenmeto.extra_modules.video_detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.VideoDetailsViewHistoryDataNode;
import org.zenmeto.extra_modules.video_list.VideoManagerBehavior;
import org.zenmeto.extra_modules.video_list.VideoManagerListAdapter;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;

/**
 * Details of one video of the video manager (view 31): its title and description under the
 * navigation bar, and a button that plays it (view 2001). The video is the one at the sequence id
 * in the video list of the guideline (of all guidelines for a null id).
 */
public class VideoDetailsView extends BaseFragment {

    /**
     * Argument keys: newInstance writes them, and onCreateView and saveInHistory read them back.
     */
    private static final String SEQUENCE_ID = "sequenceId";
    private static final String GUIDELINE_ID = "guidelineId";

    private static final int VIDEO_PLAYER_VIEW = 2001;

    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;
    /**
     * Set inside the getVideoList callback in onCreateView, then read by the text views and by the
     * play button's click handler.
     */
    private VideoManagerListAdapter.VideoManagerListNode videoNode;

    public static VideoDetailsView newInstance(int sequenceId, String guidelineId) {
        VideoDetailsView videoDetailsView = new VideoDetailsView();
        Bundle arguments = new Bundle();
        arguments.putInt(SEQUENCE_ID, sequenceId);
        arguments.putString(GUIDELINE_ID, guidelineId);
        videoDetailsView.setArguments(arguments);
        return videoDetailsView;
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
        View view = inflater.inflate(R.layout.layout_video_details, container, false);
        VideoManagerBehavior behavior = VideoManagerBehavior.getInstance(getActivity());
        new NavigationBarFragment(behavior).onCreateView(getActivity(), view, R.id.rlHeaderBar);

        // getVideoList calls the callback before it returns, and the lines below that set the
        // title and description depend on this, because videoNode must already be set when they
        // run.
        behavior.getVideoList(getActivity(), getArguments().getString(GUIDELINE_ID), false,
                new Callback<Void, ArrayList<VideoManagerListAdapter.VideoManagerListNode>>() {
                    @Override
                    public Void callback(ArrayList<VideoManagerListAdapter.VideoManagerListNode>... params) {
                        // The index is a position in the filtered list. With guideline "1" and
                        // videos A (guideline 1), B (guideline 2) and C (guideline 1), the list is
                        // [A, C] and sequence id 1 gives C. An id outside the list throws
                        // IndexOutOfBoundsException.
                        videoNode = params[0].get(getArguments().getInt(SEQUENCE_ID));
                        return null;
                    }
                });

        ((TextView) view.findViewById(R.id.txtVideoTitle)).setText(videoNode.getTitle());
        ((TextView) view.findViewById(R.id.txtVideoDescription)).setText(videoNode.getDescription());
        Button btnPlay = (Button) view.findViewById(R.id.btnPlayVideo);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives the host the player view id and the file name of the node chosen when the
                // view was built.
                loadFragment.onLoadFragment(VIDEO_PLAYER_VIEW, videoNode.getVideoFileName());
            }
        });
        return view;
    }

    @Override
    public void saveInHistory() {
        HistoryBase<VideoDetailsViewHistoryDataNode> historyPiece = new HistoryBase<VideoDetailsViewHistoryDataNode>(HistoryBase.VIDEO_DETAILS_VIEW);
        // Only the sequence id and guideline id are stored, not the node, so restoring repeats the
        // lookup done in onCreateView.
        historyPiece.setDataNode(new VideoDetailsViewHistoryDataNode(getArguments().getInt(SEQUENCE_ID), getArguments().getString(GUIDELINE_ID)));
        historyListener.onSaveHistory(historyPiece);
    }
}
