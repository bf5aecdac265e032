package org.zenmeto.extra_modules.video_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.net.Uri;
import android.widget.ListView;
import android.widget.VideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.app_start_modules.video_tutorial.VideoPlayerFragment;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;

import java.io.File;

/**
 * The videos, opened from their item of the info view: the list shows the videos of the
 * "VideoView" object by title, a tap plays the tapped video's file from the videos folder (a file
 * not there is reported), and the list comes back when the video has ended.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListViewTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void videosOfTheBehaviourFileAreListedAndATapPlaysOne() throws Exception {
        MainActivity main = app.home();
        // The file must exist before the list opens. Both mkdirs and createNewFile return false if
        // the folder or file is already there, so each run needs a fresh folder.
        File video = new File(Constants.getVideoManagerViewVideoPath(main), "measuring_bp.mp4");
        assertTrue(video.getParentFile().mkdirs() && video.createNewFile());

        PhoneApp.tapTab(main, 6);
        PhoneApp.tapInfoItem(main, 26);
        TestApp.idleUntil(() -> top(main) instanceof VideoListView);
        ListView list = top(main).getView().findViewById(R.id.videoList);
        // Items are titles, in the order of the "VideoView" object.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Using the app", list.getAdapter().getItem(0));
        assertEquals("Measuring blood pressure", list.getAdapter().getItem(1));

        // the tutorial's file is not in the videos folder
        PhoneApp.tapItem(main, "Using the app");
        // Waits for both the player and its dialog, since the report comes after the player is
        // shown.
        TestApp.idleUntil(() -> top(main) instanceof VideoPlayerFragment && PhoneApp.dialog() != null);
        assertTrue(PhoneApp.dialogShows("The file was not found."));
        PhoneApp.tap("Ok");
        // After the report, back returns to the list.
        main.onBackPressed();
        TestApp.idleUntil(() -> top(main) instanceof VideoListView);

        PhoneApp.tapItem(main, "Measuring blood pressure");
        TestApp.idleUntil(() -> top(main) instanceof VideoPlayerFragment);
        VideoView player = top(main).getView().findViewById(R.id.videoView);
        // The player gets the file URI of the video inside the videos folder.
        assertEquals(Uri.fromFile(video).toString(), shadowOf(player).getVideoURIString());
        // Calls the completion listener with null, which holds only while the listener ignores its
        // MediaPlayer argument.
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        TestApp.idleUntil(() -> top(main) instanceof VideoListView);
    }

    private static Fragment top(MainActivity main) {
        // The list and the player both occupy frameTopContainer.
        return main.getFragmentManager().findFragmentById(R.id.frameTopContainer);
    }
}
