package org.zenmeto.guidelines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridViewTablet;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The interactive user guide of the first start: a step every 5 s over the home screen (guideline
 * titles, full text search), then the guide's landing page with Skip and "Don't show again".
 */
@RunWith(RobolectricTestRunner.class)
public class InteractiveUserGuideTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void guideRunsThroughItsStepsAndDontShowAgainEndsItForGood() throws Exception {
        // The step counter and shown-flag are static, so they keep whatever an earlier start in
        // this JVM left; they are reset here the way a fresh process would have them.
        newProcess();
        MainActivity main = app.firstStart();
        View background = main.findViewById(R.id.userguideBackground);
        View skip = main.findViewById(R.id.skipButton);
        TestApp.idleUntil(() -> background.getVisibility() == View.VISIBLE);

        // A LinkedHashSet keeps the first-seen order and drops the same step text polled again on
        // later idle rounds. So its size counts distinct steps, and its first element is the first
        // step.
        Set<String> steps = new LinkedHashSet<>();
        // The third step opens the guide's landing page and points into it; Skip and "Don't show
        // again" show from then until the guide ends by itself at the next step.
        TestApp.idleUntil(() -> {
            // The field is read on every round rather than once before the loop.
            PopupWindow popup = field(main, "popup");
            if (popup.isShowing()) {
                // The step's text is the first child of the popup's content view, trimmed before
                // it is compared.
                steps.add(((TextView) ((ViewGroup) popup.getContentView()).getChildAt(0)).getText().toString().trim());
            }
            return skip.getVisibility() == View.VISIBLE && popup.isShowing()
                    && PhoneApp.showing(main) instanceof LandingPageGridViewTablet;
        });
        // "Don't show again" is ticked before Skip, so the guide is closed with that choice
        // already set.
        main.findViewById(R.id.dontShowAgain).performClick();
        skip.performClick();
        PhoneApp.settle(Duration.ofMillis(300));
        assertEquals(2, steps.size());
        assertTrue(steps.iterator().next().contains("GUIDELINE TITLES"));
        assertEquals(View.GONE, background.getVisibility());
        assertTrue(PhoneApp.showing(main) instanceof GuidelineGridViewPagerFragment);

        // This is a second process with the statics reset again. Only the stored "Don't show
        // again" can keep the guide hidden now.
        newProcess();
        MainActivity next = PhoneApp.open();
        TestApp.idleUntil(() -> PhoneApp.showing(next) instanceof GuidelineGridViewPagerFragment);
        // Waiting a second gives the guide time to appear before the check that it stayed gone.
        PhoneApp.settle(Duration.ofSeconds(1));
        assertEquals(View.GONE, next.findViewById(R.id.userguideBackground).getVisibility());
    }

    /** What a new process of the app starts with: the guide's step counter and shown-flag. */
    private static void newProcess() throws ReflectiveOperationException {
        Field counter = MainActivity.class.getDeclaredField("interactivePopupCounter");
        counter.setAccessible(true);
        counter.setInt(null, 1);
        Field shown = MainActivity.class.getDeclaredField("isUserguideShownForThisInstance");
        shown.setAccessible(true);
        shown.setBoolean(null, false);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(MainActivity main, String name) {
        try {
            Field field = MainActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(main);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
