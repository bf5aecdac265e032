/*
 * Lists video titles under a navigation bar and opens the player for the tapped one. setInstance
 * must supply the behaviour and the items before onCreateView, which builds a plain adapter of
 * titles. The tap handler indexes back into the same items list to get the file name.
 * saveInHistory records only the history type.
 */
package org.zenmeto.extra_modules.video_list;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.VideoListViewHistoryPiece;
import org.zenmeto.behavior.appbehavior.VideoViewBehaviour;
import org.zenmeto.extra_modules.video_detail.VideoListItem;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;

/**
 * List of the videos of the video view (view 26) under its navigation bar; a tap plays the video
 * (view 2001). Argument "requestFrom": the view the list was opened from.
 */
public class VideoListView extends BaseFragment {

    private static final int VIDEO_PLAYER_VIEW = 2001;

    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;
    private VideoViewBehaviour videoViewBehaviour;
    /**
     * Kept in the same order as the rows, so row position n shows the title of item n.
     */
    private ArrayList<VideoListItem> videoItems;

    /**
     * Must be called before the fragment is shown: the behaviour of the video view and its videos.
     */
    public void setInstance(VideoViewBehaviour videoViewBehaviour, ArrayList<VideoListItem> videoItems) {
        this.videoViewBehaviour = videoViewBehaviour;
        this.videoItems = videoItems;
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
        new NavigationBarFragment(videoViewBehaviour).onCreateView(getActivity(), view, R.id.rlHeaderBar);

        // Titles are copied in list order so that each row's position matches its item. For
        // example, items Intro/intro.mp4 and Dosing/dose.mp4 give rows Intro and Dosing, and a tap
        // on row 1 loads view 2001 with dose.mp4.
        ArrayList<String> titles = new ArrayList<>();
        for (VideoListItem item : videoItems) {
            titles.add(item.getTitle());
        }
        ListView videoList = (ListView) view.findViewById(R.id.videoList);
        videoList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Depends on videoItems not changing after onCreateView, because the position
                // comes from the titles built then.
                loadFragment.onLoadFragment(VIDEO_PLAYER_VIEW, videoItems.get(position).getVideoFileName());
            }
        });
        return view;
    }

    @Override
    public void saveInHistory() {
        // No list position and no items are kept, only the history type.
        historyListener.onSaveHistory(new VideoListViewHistoryPiece(HistoryBase.VIEW_VIDEO_LIST));
    }
}
