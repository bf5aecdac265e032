package org.zenmeto.bb_modules.infoview.esc_calendar.view;

import org.zenmeto.bb_modules.infoview.calendar.CalendarFragment;

/**
 * Calendar of the congress events (view 1036): the calendar screen over escCalendar.json, with the
 * header and download address of the "ESCCalendar" object of the behavioural modules.
 * isESCCalendarLoaded is set while the info view opens this calendar and cleared when another view
 * loads; meanwhile the info grid shows no news count on its news icon.
 */
public class ESCCalendarFragment extends CalendarFragment {

    /**
     * Static, so one flag is shared by every instance and stays set until other code clears it.
     * This class never changes it.
     */
    public static boolean isESCCalendarLoaded;

    @Override
    protected String getBehaviourKey() {
        return "ESCCalendar";
    }

    @Override
    protected String getCalendarFileName() {
        return "escCalendar.json";
    }

    @Override
    protected int getHistoryType() {
        // The history type this calendar reports through getHistoryType. Other calendar subclasses
        // return their own numbers.
        return 167;
    }
}
