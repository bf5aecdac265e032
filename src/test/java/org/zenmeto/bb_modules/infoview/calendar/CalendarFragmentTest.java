/*
 * Tests the calendar view, reached through the info view. It checks the rows of the two events and
 * their unread markers. It then taps the second event, answers "Yes" to the dialog, and checks
 * that the insert intent for the device calendar carries the event's title and place. Finally it
 * opens the calendar again to check that only the tapped event's marker stayed hidden.
 */
package org.zenmeto.bb_modules.infoview.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.infoview.infoviewscreen.InfoViewFragment;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;

import java.util.List;

/**
 * The calendar (view 17 of MainActivity), opened from the info view: the events of the
 * package's calendar.json, marked unread until tapped; a tapped event, once confirmed, goes to
 * the device's calendar, and stays marked read when the calendar is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void eventsAreListedAndATappedOneGoesToTheDeviceCalendar() {
        MainActivity main = app.home();
        ListView list = open(main);
        // The list holds two events, each shown as its title, date and place in that order.
        assertEquals(2, list.getCount());
        assertEquals(List.of("Annual congress", "2025-09-18", "Berlin"), PhoneApp.texts(list.getChildAt(0)));
        assertEquals(List.of("Guideline workshop", "2025-11-06", "Hamburg"), PhoneApp.texts(list.getChildAt(1)));
        assertEquals(View.VISIBLE, unread(list, 0));
        // Empties the queue of started activities so that the next read returns the calendar
        // intent and not anything queued while the app started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops what the start opened
        }

        // The item ID is taken from the list itself so that the click matches the adapter's ID for
        // row 1.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        PhoneApp.settle(java.time.Duration.ofMillis(300));
        // The marker is hidden as soon as the row is tapped, before the dialog is answered.
        assertEquals(View.INVISIBLE, unread(list, 1));
        assertTrue(PhoneApp.dialogShows("Do you want to add this event to your calendar?"));
        PhoneApp.tap("Yes");
        // Only the "Yes" in the dialog started an activity, so this intent is the insert into the
        // calendar.
        Intent event = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, event.getData());
        assertEquals("Guideline workshop", event.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Hamburg", event.getStringExtra(CalendarContract.Events.EVENT_LOCATION));

        // The calendar is opened again from the tab, which builds new rows. The marker states
        // below must therefore have been stored and not only kept in the old views.
        list = open(main);
        assertEquals(View.VISIBLE, unread(list, 0));
        assertEquals(View.INVISIBLE, unread(list, 1));
    }

    /** Opens the calendar as a user does: the info tab, then the calendar item. */
    private static ListView open(MainActivity main) {
        PhoneApp.tapTab(main, 6);
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof InfoViewFragment);
        PhoneApp.tapInfoItem(main, 17);
        // The wait lasts until the list has laid out rows, because unread() reads them with
        // getChildAt, which would otherwise return null.
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof CalendarFragment
                && ((ListView) PhoneApp.showing(main).getView().findViewById(R.id.listCalendar)).getChildCount() > 0);
        assertTrue(PhoneApp.texts(PhoneApp.showing(main).getView()).contains("Calendar"));
        return PhoneApp.showing(main).getView().findViewById(R.id.listCalendar);
    }

    /**
     * The child index stands for the position, which holds while the list starts at its first row,
     * as it does for these two events.
     */
    private static int unread(ListView list, int position) {
        return list.getChildAt(position).findViewById(R.id.viewUnread).getVisibility();
    }
}
