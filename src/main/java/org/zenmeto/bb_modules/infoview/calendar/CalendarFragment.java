/*
 * Shows a list of events read from a JSON array and tracks which ones were opened. onCreateView
 * builds the header; if that fails, it reports the error to the host and returns the bare layout.
 * Otherwise it either downloads the calendar first and shows it when the download service answers,
 * or shows it at once. showCalendar reads every event up front and binds an adapter; the opened
 * state lives in DataBaseHandler, keyed by each event's id. Subclasses change the config key, file
 * name and history type through the three protected hooks.
 */
package org.zenmeto.bb_modules.infoview.calendar;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.InfoviewHistoryPiece;
import org.zenmeto.bb_modules.infoview.settings.SettingBehaviour;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.notes_bookmarks.DataBaseHandler;
import org.zenmeto.supporting_modules.utils.io.JSONReader;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.utils.network.FileDownloaderService;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calendar of events (view 17): the events of calendar.json, each with its title, date
 * ("date", yyyy-MM-dd) and place, marked while not yet opened. A tapped event is marked as opened
 * and, after a confirmation, handed to the device's calendar. The header and the address the
 * calendar is downloaded from ("calendarUrl", optional) come from the "Calendar" object of the
 * behavioural modules. The downloaded calendar is kept in the backup folder; without a connection
 * that copy is shown, and without one either the calendar of the language package
 * (JSON/calendar.json). The host activity must implement OnSaveHistoryListener and
 * ExceptionListener.
 */
public class CalendarFragment extends BaseFragment {

    /**
     * CALENDAR_URL is a key inside the screen's config object. ID, TITLE, DATE and LOCATION are
     * keys inside each event object.
     */
    private static final String CALENDAR = "Calendar";
    private static final String CALENDAR_URL = "calendarUrl";
    private static final String ID = "id";
    private static final String TITLE = "title";
    private static final String DATE = "date";
    private static final String LOCATION = "location";

    private Activity activity;
    private OnSaveHistoryListener historyListener;
    private ExceptionListener exceptionListener;
    private ListView listCalendar;
    /**
     * Holds the ids of opened events. It is read on every row bind and every click.
     */
    private DataBaseHandler dataBaseHandler;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        historyListener = (OnSaveHistoryListener) activity;
        exceptionListener = (ExceptionListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.layout_calendar, container, false);
        listCalendar = (ListView) view.findViewById(R.id.listCalendar);
        dataBaseHandler = new DataBaseHandler(activity);
        try {
            // If the config object for the key is missing or corrupt, the host gets error code 100
            // and the list gets no adapter.
            new NavigationBarFragment(new HeaderBehavior(activity, Constants.BehaviouralAppModuleObject,
                    getBehaviourKey())).onCreateView(activity, view, R.id.calendarHeader);
        } catch (ResourceNotFoundOrCorruptException e) {
            exceptionListener.onException(e, 100);
            return view;
        }

        JSONObject calendarObject = Constants.BehaviouralAppModuleObject.optJSONObject(getBehaviourKey());
        // optString gives "" for a missing key, and a missing object also gives "", so the
        // download is skipped.
        String calendarUrl = calendarObject == null ? "" : calendarObject.optString(CALENDAR_URL);
        // Needs both a non-empty address and a connection. Otherwise whatever file exists now is
        // shown at once.
        if (!calendarUrl.equals("") && new NetworkManager(activity).isConnectedToInternet()) {
            // The download target is the cached file, so a finished download becomes the copy
            // showCalendar reads first.
            FileDownloaderService.startAction(activity, calendarUrl, getCachedCalendarFile().getPath(),
                    new ResultReceiver(new Handler()) {
                        @Override
                        protected void onReceiveResult(int resultCode, Bundle resultData) {
                            // The answer can arrive after the fragment has left its activity;
                            // isAdded keeps showCalendar from using a stale activity or list. The
                            // result code is not checked, so the existing cached or packaged file
                            // is shown whatever the result.
                            if (isAdded()) {
                                showCalendar();
                            }
                        }
                    });
        } else {
            showCalendar();
        }
        return view;
    }

    /**
     * Key of the screen's object in the behavioural modules.
     */
    protected String getBehaviourKey() {
        return CALENDAR;
    }

    /**
     * Name of the calendar file, in the backup folder and in the JSON folder of the package.
     */
    protected String getCalendarFileName() {
        return "calendar.json";
    }

    /**
     * History type of the screen.
     */
    protected int getHistoryType() {
        return 134;
    }

    private File getCachedCalendarFile() {
        // External storage root, then a dot-prefixed backup folder name, then the file name. For
        // example, folder "bb" gives "<root>/.bb/calendar.json".
        return new File(Environment.getExternalStorageDirectory() + File.separator + "."
                + SettingBehaviour.getInstance(activity).getBackUpFolder() + File.separator + getCalendarFileName());
    }

    private void showCalendar() {
        File calendarFile = getCachedCalendarFile();
        // Only the file's existence decides. A cached file is used even if it fails to parse; that
        // error then goes to the host.
        if (!calendarFile.exists()) {
            calendarFile = new File(Constants.getJsonFilesPath(activity) + File.separator + getCalendarFileName());
        }
        final ArrayList<JSONObject> events = new ArrayList<JSONObject>();
        try {
            // The whole array is read before any row is bound. A read error or an entry that is
            // not an object aborts with code 100 and sets no adapter.
            JSONArray eventArray = JSONReader.readJsonFileToArray(calendarFile.getPath());
            for (int i = 0; i < eventArray.length(); i++) {
                events.add(eventArray.getJSONObject(i));
            }
        } catch (IOException | JSONException e) {
            LogCatManager.printLog(e);
            exceptionListener.onException(e, 100);
            return;
        }

        listCalendar.setAdapter(new ArrayAdapter<JSONObject>(activity, R.layout.layout_calendar_item, events) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused; every field is set again, so no text from a former
                // event stays.
                View row = convertView;
                if (row == null) {
                    row = LayoutInflater.from(activity).inflate(R.layout.layout_calendar_item, parent, false);
                }
                JSONObject event = getItem(position);
                ((TextView) row.findViewById(R.id.txtCalendarTitle)).setText(event.optString(TITLE));
                ((TextView) row.findViewById(R.id.txtCalendarDate)).setText(event.optString(DATE));
                ((TextView) row.findViewById(R.id.txtCalendarLocation)).setText(event.optString(LOCATION));
                // The unread marker shows until the id is stored. Events without an id all get ""
                // and so share one opened state, as do events with the same id.
                row.findViewById(R.id.viewUnread).setVisibility(
                        dataBaseHandler.isCalandarItemVisited(event.optString(ID)) ? View.INVISIBLE : View.VISIBLE);
                return row;
            }
        });
        listCalendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same list the adapter holds, so the clicked position maps straight to its
                // event.
                final JSONObject event = events.get(position);
                // The id is stored on the first tap only. The tapped row's marker is hidden
                // directly because the adapter is not refreshed.
                if (!dataBaseHandler.isCalandarItemVisited(event.optString(ID))) {
                    dataBaseHandler.addcalendarItemVisited(event.optString(ID));
                    view.findViewById(R.id.viewUnread).setVisibility(View.INVISIBLE);
                }
                // The question is asked on every tap, including taps on events already opened.
                askToAddToCalendar(event);
            }
        });
    }

    private void askToAddToCalendar(final JSONObject event) {
        CommonStringBehavior texts = CommonStringBehavior.getInstance();
        // The first callback answers yes and adds the event. The second, for no, does nothing
        // beyond returning null.
        MessageAlertDialog dialog = new MessageAlertDialog(texts.getCalendarEventAddMessage(), new Callback() {
            @Override
            public Object callback(Object... params) {
                addToCalendar(event);
                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... params) {
                return null;
            }
        });
        dialog.setTitle(event.optString(TITLE));
        dialog.setPositiveButtonText(texts.getYesButtonTitle());
        dialog.setNegativeButtonText(texts.getNoButtonTitle());
        dialog.show(getFragmentManager(), "calendarEvent");
    }

    /**
     * Opens the device's calendar with a new all-day event of the given event.
     */
    private void addToCalendar(JSONObject event) {
        Intent intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, event.optString(TITLE))
                .putExtra(CalendarContract.Events.EVENT_LOCATION, event.optString(LOCATION))
                .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
        try {
            // The "yyyy-MM-dd" text is parsed to midnight of that day in the default time zone;
            // Locale.US keeps parsing independent of the device language. An empty or malformed
            // date is logged, and the intent is sent without a begin time.
            long begin = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(event.optString(DATE)).getTime();
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin);
        } catch (ParseException e) {
            LogCatManager.printLog(e);
        }
        try {
            // Without an app that handles the insert, the error is logged and a message with an OK
            // button is shown.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogCatManager.printLog(e);
            Constants.showOkButtonText(activity, CommonStringBehavior.getInstance().getEventAddToCalenderFail());
        }
    }

    @Override
    public void saveInHistory() {
        // getHistoryType lets a subclass save its own history type.
        historyListener.onSaveHistory(new InfoviewHistoryPiece(getHistoryType()));
    }
}
