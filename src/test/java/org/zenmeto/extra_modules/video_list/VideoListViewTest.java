package org.zenmeto.extra_modules.video_list;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.app_start_modules.video_tutorial.VideoPlayerFragment;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;

/**
 * The video list (view 26 of MainActivity) shows the videos of the "VideoView" object by title,
 * and a tap plays the tapped video's file.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListViewTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void videosOfTheBehaviourFileAreListedAndATapPlaysOne() {
        MainActivity main = app.home();
        main.onLoadFragment(26);
        TestApp.idleUntil(() -> top(main) instanceof VideoListView);
        ListView list = top(main).getView().findViewById(R.id.videoList);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Using the app", list.getAdapter().getItem(0));
        assertEquals("Measuring blood pressure", list.getAdapter().getItem(1));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        TestApp.idleUntil(() -> top(main) instanceof VideoPlayerFragment);
        assertEquals("measuring_bp.mp4", top(main).getArguments().getString("videoPath"));
    }

    private static Fragment top(MainActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.frameTopContainer);
    }
}
