/*
 * Receives a broadcast carrying a message text and a numeric type, and keeps the device awake
 * while it posts a notification for types 200, 300 and 500; type 0 and any other number post
 * nothing.
 */
package org.zenmeto.guidelines;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CloudMsgReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String newMessage = intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);
        String messageType=intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE_TYPE);

        // Waking up mobile if it is sleeping
        WakeLocker.acquire(context.getApplicationContext());

        // Notify the user for the known message types
        switch(Integer.parseInt(messageType)){
            case 0:{
                break;
            }

            // Types 200 and 300 fall through to one case, and 500 does the same work in its own
            // case.
            case 200 :
            case 300 :  {
                GCMIntentService.generateNotification(context, newMessage);
                break;
            }
            case 500 : {
                GCMIntentService.generateNotification(context, newMessage);
                break;
            }

        }

        // Releasing wake lock
        WakeLocker.release();
    }

}
