package org.zenmeto.extra_modules.video_list;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.tablet_view.AppViewType;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video manager (in-depth videos of the guidelines), read from the "VideoManagerView" object of
 * the extra module: its header (see HeaderBehavior) and its videos, each with the guideline it
 * belongs to, a title, a description and the name of its file in the videos folder, e.g.
 * {"title": "Videos", "videos": [{"guidelineID": "1", "title": "Measuring", "description":
 * "...", "videoFileName": "measuring.mp4"}]}. One shared instance is built by getInstance.
 */
public class VideoManagerBehavior extends HeaderBehavior {

    private static final String VIDEO_MANAGER_VIEW = "VideoManagerView";
    private static final String VIDEOS = "videos";
    private static final String GUIDELINE_ID = "guidelineID";
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    private static final String VIDEO_FILE_NAME = "videoFileName";

    /**
     * Shared by every caller until reset, so the video manager and the details view read the same
     * list.
     */
    private static VideoManagerBehavior instance;

    /**
     * Filled once in the constructor, in the order of the "videos" array; getVideoList never
     * changes it.
     */
    private final ArrayList<VideoManagerListAdapter.VideoManagerListNode> videoNodes = new ArrayList<>();

    private VideoManagerBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleExtraObject, VIDEO_MANAGER_VIEW);
        // In tablet mode the header built by the superclass loses its home and back navigation
        // objects.
        if (AppViewType.getInstance(context).isTabletModeActivated())
            removeNavigationHomeBackObjects();
        try {
            JSONArray videos = Constants.BehaviouralAppModuleExtraObject.getJSONObject(VIDEO_MANAGER_VIEW)
                    .getJSONArray(VIDEOS);
            for (int i = 0; i < videos.length(); i++) {
                JSONObject video = videos.getJSONObject(i);
                videoNodes.add(new VideoManagerListAdapter.VideoManagerListNode(video.getString(GUIDELINE_ID),
                        video.getString(TITLE), video.getString(DESCRIPTION), video.getString(VIDEO_FILE_NAME)));
            }
        } catch (JSONException e) {
            // A video lacking any of the four fields fails the whole object. The JSON error is
            // logged and rethrown as ResourceNotFoundOrCorruptException.
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance on the first call and reuses it; a missing or corrupt object becomes an
     * unchecked RuntimeException.
     */
    public static VideoManagerBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new VideoManagerBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                // The checked exception becomes unchecked and keeps only its message.
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * Drops the cached instance, so the next getInstance reads the behavioural file again.
     */
    public static void reset() {
        // References still held to the old instance keep the old video list.
        instance = null;
    }

    /**
     * Hands the callback the videos of the guideline (of all guidelines for a null id), in the
     * order of the file; with onlyDownloaded, only those whose file is in the videos folder. The
     * position of a video in this list is its sequence id in the video details view.
     */
    public void getVideoList(Context context, String guidelineId, boolean onlyDownloaded,
                             Callback<Void, ArrayList<VideoManagerListAdapter.VideoManagerListNode>> callback) {
        ArrayList<VideoManagerListAdapter.VideoManagerListNode> list = new ArrayList<>();
        for (VideoManagerListAdapter.VideoManagerListNode node : videoNodes) {
            // A null guideline id skips this test, so videos of every guideline pass.
            if (guidelineId != null && !guidelineId.equals(node.getGuidelineId()))
                continue;
            // Existence is checked on disk at each call, so a deleted file drops out on the next
            // call.
            if (onlyDownloaded && !new File(Constants.getVideoManagerViewVideoPath(context) + File.separator + node.getVideoFileName()).exists())
                continue;
            list.add(node);
        }
        // The callback runs on the calling thread before getVideoList returns, and callers read
        // the result right after the call. The list may be empty.
        callback.callback(list);
    }
}
