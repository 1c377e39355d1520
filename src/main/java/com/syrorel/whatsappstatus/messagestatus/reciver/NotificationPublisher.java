/*
 * Handles the boot broadcast and the scheduled notification broadcast through NotificationUtils.
 * On boot it only re-arms the alarm. Any other broadcast, including one with no action, reads
 * every status from the app database and stores them as JSON in preferences under QUOTE_OF_DAY. It
 * then re-arms the alarm and posts a notification that shows the first status.
 */
package com.syrorel.whatsappstatus.messagestatus.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.syrorel.status.quotes.messagestatus.video.forwhatsapp.R;
import com.syrorel.whatsappstatus.messagestatus.app.MyApplication;
import com.syrorel.whatsappstatus.messagestatus.helper.Constants;
import com.syrorel.whatsappstatus.messagestatus.helper.NotificationUtils;
import com.syrorel.whatsappstatus.messagestatus.helper.Preferences;
import com.syrorel.whatsappstatus.messagestatus.model.Status;

import java.util.ArrayList;

public class NotificationPublisher extends BroadcastReceiver {

    /**
     * These are extra keys. onReceive reads NOTIFICATION_ID and uses 12 when the extra is absent.
     */
    public static String NOTIFICATION_ID = "notification-id";
    public static String NOTIFICATION = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationUtils utils = new NotificationUtils(context);
        // The action is checked for null first, because broadcasts from the alarm may carry no
        // action.
        if (intent.getAction() != null && context != null
                && intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
            // Set the alarm here.
            utils.scheduleNotification(NotificationPublisher.class);
        } else {
            ArrayList<Status> list = MyApplication
                    .getInstance().getDatabaseInstance().getAllStatus();

            Gson gson = new Gson();

            // Gson writes an empty list as "[]", so the stored preference is replaced even when
            // the database holds no statuses.
            String statusJson = gson.toJson(list);
            Preferences.saveString(context, Constants.QUOTE_OF_DAY, statusJson);
            // The next alarm is scheduled before the notification is built, so it is set even when
            // the list is empty and nothing is shown.
            utils.scheduleNotification(NotificationPublisher.class);

            int notificationId = intent.getIntExtra(NOTIFICATION_ID, 12);

            // Shows the first stored status; with none stored yet there is nothing to show.
            if (!list.isEmpty())
                utils.createNotification(notificationId, R.drawable.ic_not, "Status of the day", list.get(0).status);
        }
    }

}
