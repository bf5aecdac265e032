package org.zenmeto.app_start_modules.user_guide_tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;

/**
 * The image user guide ("guideView"), opened from its item of the info view: a single image guide
 * shows its one image from the user guide images, under the guide's navigation bar.
 */
@RunWith(RobolectricTestRunner.class)
public class UserGuideFragmentTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void singleImageGuideShowsItsImage() {
        MainActivity main = app.home();
        PhoneApp.tapTab(main, 6);
        PhoneApp.tapInfoItem(main, 16);
        // Opening the guide is posted, so the test waits until it shows.
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof UserGuideFragment);
        View guide = PhoneApp.showing(main).getView();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.userguideHeader).getVisibility());
        assertNotNull(PhoneApp.text(guide.findViewById(R.id.userguideHeader), "How to use"));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.singleImage_ll).getVisibility());
        ImageView image = guide.findViewById(R.id.singleImage);
        // the 320 x 320 image "1" of the user guide images
        assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }
}
