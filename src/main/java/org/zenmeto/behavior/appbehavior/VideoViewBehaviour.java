package org.zenmeto.behavior.appbehavior;

import android.content.Context;

import java.util.ArrayList;

import org.zenmeto.extra_modules.video_detail.VideoListItem;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video screen, read from the "VideoView" object of the extra module: its header (see
 * HeaderBehavior) and its videos, each with a title and the name of its video file, e.g.
 * {"title": "Videos", "videos": [{"title": "How to use", "videoFileName": "howto.mp4"}]}. One
 * shared instance is built by getInstance.
 */
public class VideoViewBehaviour extends HeaderBehavior {

    private static final String VIDEO_VIEW = "VideoView";
    private static final String VIDEOS = "videos";
    private static final String TITLE = "title";
    private static final String VIDEO_FILE_NAME = "videoFileName";

    private static VideoViewBehaviour instance;

    /**
     * Filled in file order. It is empty only when "videos" is an empty array.
     */
    private ArrayList<VideoListItem> videoItemList = new ArrayList<VideoListItem>();

    /**
     * "VideoView" and its "videos" (each with "title" and "videoFileName") are required.
     */
    public VideoViewBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        // The superclass reads the header first, from the same "VideoView" object.
        super(context, Constants.BehaviouralAppModuleExtraObject, VIDEO_VIEW);
        try {
            // Unlike the optional popups, getJSONObject throws when "VideoView" is absent, so this
            // screen requires it.
            JSONArray videos = Constants.BehaviouralAppModuleExtraObject.getJSONObject(VIDEO_VIEW)
                    .getJSONArray(VIDEOS);
            for (int i = 0; i < videos.length(); i++) {
                JSONObject video = videos.getJSONObject(i);
                // Both fields must be strings. One bad entry fails the whole list.
                videoItemList.add(new VideoListItem(video.getString(TITLE), video.getString(VIDEO_FILE_NAME)));
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance on the first call and reuses it; a missing or corrupt object becomes an
     * unchecked RuntimeException.
     */
    public static VideoViewBehaviour getInstance(Context context) {
        // A failed build leaves instance null, so each later call retries the read.
        if (instance == null) {
            try {
                instance = new VideoViewBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                // The exception is wrapped unchecked so that callers need no handling. Only its
                // message is kept.
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * Drops the cached instance, so the next getInstance reads the behavioural file again.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * The videos in the order of the file.
     */
    public ArrayList<VideoListItem> getVideoItemList() {
        return videoItemList;
    }
}
