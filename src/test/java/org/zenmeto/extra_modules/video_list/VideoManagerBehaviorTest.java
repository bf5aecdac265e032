/*
 * Checks VideoManagerBehavior.getVideoList against the installed sample. files() collects the file
 * names handed to the callback and returns them as a bracketed list string, such as
 * "[glucose_meter.mp4]". The first three calls run with no video files on disk. Then
 * glucose_meter.mp4 is created and the download filter is checked again, using the same instance
 * from getInstance.
 */
package org.zenmeto.extra_modules.video_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.supporting_modules.dialog.Callback;

import java.io.File;
import java.util.ArrayList;

/**
 * The video manager's list is built from the "VideoManagerView" videos: those of one guideline
 * (all for no guideline), in the order of the file, and only the downloaded ones when asked.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoManagerBehaviorTest {

    @Test
    public void listIsFilteredByGuidelineAndDownload() throws Exception {
        TestApp.install();
        // the header's look is read through the activity
        Context context = Robolectric.buildActivity(MainActivity.class).get();
        VideoManagerBehavior behavior = VideoManagerBehavior.getInstance(context);
        // With no guideline, both videos come back in the order of the file.
        assertEquals("[measuring_bp.mp4, glucose_meter.mp4]", files(behavior, context, null, false));
        assertEquals("[glucose_meter.mp4]", files(behavior, context, "5", false));
        // Nothing is downloaded yet, so the download filter leaves an empty list.
        assertEquals("[]", files(behavior, context, null, true));

        File videos = new File(Constants.getVideoManagerViewVideoPath(context));
        // isDirectory() || mkdirs() lets the test pass whether or not the folder is already there.
        assertTrue(videos.isDirectory() || videos.mkdirs());
        assertTrue(new File(videos, "glucose_meter.mp4").createNewFile());
        assertEquals("[glucose_meter.mp4]", files(behavior, context, null, true));
        // The only file on disk is not among guideline 1's videos, so the list is empty.
        assertEquals("[]", files(behavior, context, "1", true));
    }

    /**
     * The string is built right after getVideoList returns, so it holds the names only if the
     * callback has already run. params[0] is the list of nodes.
     */
    private static String files(VideoManagerBehavior behavior, Context context, String guidelineId, boolean onlyDownloaded) {
        final ArrayList<String> files = new ArrayList<>();
        behavior.getVideoList(context, guidelineId, onlyDownloaded,
                new Callback<Void, ArrayList<VideoManagerListAdapter.VideoManagerListNode>>() {
                    @Override
                    public Void callback(ArrayList<VideoManagerListAdapter.VideoManagerListNode>... params) {
                        for (VideoManagerListAdapter.VideoManagerListNode node : params[0]) {
                            files.add(node.getVideoFileName());
                        }
                        return null;
                    }
                });
        return files.toString();
    }
}
