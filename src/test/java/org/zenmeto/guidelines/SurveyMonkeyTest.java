/*
 * Opens SurveyMonkey with a link in the intent extra and checks three things. Its WebView loads
 * that link, the progress bar hides once the page finishes, and clicking the toolbar's first child
 * finishes the activity.
 */
package org.zenmeto.guidelines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The survey screen that MainActivity opens for a surveymonkey.com link.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyMonkeyTest {

    @Test
    public void loadsTheLinkItIsGivenAndClosesOnTheBackArrow() {
        String link = "https://www.surveymonkey.com/r/guidelines-feedback";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyMonkey.class)
                .putExtra(MainActivity.SURVEY_MONKEY_LINK, link);
        // Fails early if no manifest entry resolves the intent.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        // setup() runs the activity through create, start and resume, so the WebView already holds
        // its URL.
        SurveyMonkey survey = Robolectric.buildActivity(SurveyMonkey.class, intent).setup().get();

        WebView page = survey.findViewById(R.id.webviewSurveyMonkey);
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
        // Robolectric's WebView shadow only records the URL, so the page-finished callback is
        // fired by hand.
        shadowOf(page).getWebViewClient().onPageFinished(page, link);
        assertEquals(View.INVISIBLE, survey.findViewById(R.id.progressBarLoadingSurvey).getVisibility());

        ((Toolbar) survey.findViewById(R.id.toolbar)).getChildAt(0).performClick();
        assertTrue(survey.isFinishing());
    }
}
