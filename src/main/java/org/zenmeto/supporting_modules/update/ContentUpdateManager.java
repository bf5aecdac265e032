/*
 * Decides whether to check the server for content updates, using the network type and the number
 * of days since a stored check date. All values live in the "SettingPreference" store through
 * TemporaryDataManager. Each day-based call first runs init(), which either stores the first date
 * or computes the day count into the static NO_OF_DAYS. canCheckUpdate then allows a check on
 * Wi-Fi or mobile data when that count passes a threshold. When it allows one, it clears the
 * iteration count and saves the current date. The class also keeps an auto-update flag and a
 * readable date of the last update.
 */
package org.zenmeto.supporting_modules.update;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Calendar;

import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;

/**
 * ContentUpdateManager is used to update manager to decide weather the update request should be made to
 * the server or not.
 */
public class ContentUpdateManager
{
    private final TemporaryDataManager tempdataManager;
    private final NetworkManager netManager;
    private final Calendar cal;
    private static final String DATE = "Date";
    private static final String ITERATION = "Iteration";
    private static final String UPDATE_AUTO_MODE = "updateAutoMode";
    private static final String LAST_UPDATE_DATE = "lastUpdateDate";
    /**
     * Static, so every instance shares it, and it holds whatever the most recent init() call
     * computed.
     */
    private static int NO_OF_DAYS;
    /**
     * Loaded from storage only when a date already exists, and raised by each refused Wi-Fi check.
     */
    private int iteration;


    public ContentUpdateManager(Context context)
    {
        netManager = new NetworkManager(context);
        tempdataManager = new TemporaryDataManager(context, "SettingPreference");
        // The time is taken once, here, and every later read uses this same instance. A long-lived
        // manager therefore keeps reporting the day it was created.
        cal = Calendar.getInstance();
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
    }

    private void init()
    {
        long currentDate = cal.getTimeInMillis();

        long oldDate = tempdataManager.getLong(ContentUpdateManager.DATE);

        // A stored value of 0 is treated as the first run: today is saved with iteration 0, and
        // the day count is set to 1.
        if (oldDate == 0)
        {
            tempdataManager.setLong(ContentUpdateManager.DATE, cal.getTimeInMillis());
            tempdataManager.setInt(ContentUpdateManager.ITERATION, 0);
            NO_OF_DAYS = 1;
        }
        else
        {
            // Whole days, truncated toward zero: a 36-hour gap is 129,600,000 / 86,400,000, which
            // gives 1. The count goes negative if the stored date lies after cal.
            NO_OF_DAYS = (int) ((currentDate - oldDate) / (1000 * 60 * 60 * 24));
            iteration = tempdataManager.getInt(ContentUpdateManager.ITERATION);
        }

        tempdataManager.commit();
    }

    public boolean canCheckUpdate()
    {
        init();

        if (netManager.isConnectedToInternet())
        {
            if (netManager.getConnectedNetworkType() == ConnectivityManager.TYPE_WIFI)
            {
                // On Wi-Fi, any day count of 0 or more allows a check, including a check on the
                // same day.
                if (ContentUpdateManager.NO_OF_DAYS > -1)
                {
                    tempdataManager.setInt(ContentUpdateManager.ITERATION, 0);
                    tempdataManager.setLong(ContentUpdateManager.DATE, cal.getTimeInMillis());
                    tempdataManager.commit();
                    return true;
                }
                else
                {
                    // A refused Wi-Fi check only adds one to the stored iteration count; the date
                    // stays as it is.
                    tempdataManager.setInt(ContentUpdateManager.ITERATION, ++iteration);
                    tempdataManager.commit();
                }
            }
            else if (netManager.getConnectedNetworkType() == ConnectivityManager.TYPE_MOBILE)
            {
                // Mobile data also accepts -1. Counts of -2 or less fall through to false and
                // leave storage unchanged.
                if (ContentUpdateManager.NO_OF_DAYS >= -1)
                {
                    tempdataManager.setInt(ContentUpdateManager.ITERATION, 0);
                    tempdataManager.setLong(ContentUpdateManager.DATE, cal.getTimeInMillis());
                    tempdataManager.commit();
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Runs init() too, so on first use this stores today's date and returns 1.
     */
    public int getLastUpdateCheckDaysCount()
    {
        this.init();
        return NO_OF_DAYS;
    }

    /**
     * Weather to do automatic update check or Not
     * @return true if auto update is turned on; false otherwise
     */
    public boolean isUpdateAutoMode()
    {
        return tempdataManager.getBoolean(ContentUpdateManager.UPDATE_AUTO_MODE);
    }

    /**
     * Set the update mode ON/OFF
     * @param isUpdateAutoMode
     */
    public void setUpdateAutoMode(boolean isUpdateAutoMode)
    {
        tempdataManager.setBoolean(ContentUpdateManager.UPDATE_AUTO_MODE, isUpdateAutoMode);
        tempdataManager.commit();
    }

    public void setCurrentUpdateDate()
    {
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1. The fields are not padded, so a single-digit
        // month or day stays one digit in the month/day/year string.
        String timeStamp = "" + (today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.DAY_OF_MONTH) + "/" + today.get(Calendar.YEAR);

        tempdataManager.setString(ContentUpdateManager.LAST_UPDATE_DATE, timeStamp);
        tempdataManager.commit();
    }

    public String getLastUpdateDate()
    {
        // An empty stored value is returned as null; the store is read twice.
        return tempdataManager.getString(ContentUpdateManager.LAST_UPDATE_DATE).equals("") ? null : tempdataManager.getString(ContentUpdateManager.LAST_UPDATE_DATE);
    }
}
