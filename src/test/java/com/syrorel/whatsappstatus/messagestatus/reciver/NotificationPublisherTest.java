/*
 * Drives the daily status alarm from both ends: statuses are written straight into the app's
 * database through store, then either the categories screen is resumed or
 * NotificationPublisher.onReceive is called directly. Results are read back from the shadow
 * AlarmManager, the shadow NotificationManager and the "quote_of_day" preference. Every helper and
 * check goes through the application Screens.app returns, so the alarms, preferences and rows a
 * test reads are the ones the code under test wrote.
 */
package com.syrorel.whatsappstatus.messagestatus.reciver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.syrorel.whatsappstatus.messagestatus.Screens;
import com.syrorel.whatsappstatus.messagestatus.app.MyApplication;
import com.syrorel.whatsappstatus.messagestatus.helper.Preferences;
import com.syrorel.whatsappstatus.messagestatus.model.Status;
import com.syrorel.whatsappstatus.messagestatus.ui.activity.NavigateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/**
 * J11: the categories screen arms the daily alarm once the database holds statuses; the alarm
 * saves the status of the day, re-arms and posts it; boot only re-arms.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationPublisherTest {

    /**
     * Taken when JUnit builds the test instance, which it does once for each test method.
     */
    private final MyApplication app = Screens.app();

    /**
     * Goes through the Robolectric shadow so the scheduled PendingIntent and its trigger time can
     * be read without any alarm firing.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Stores a status of category 1, as a fetched page does.
     */
    public static void store(String id, String text) {
        Status status = new Status();
        status.id = id;
        status.status = text;
        status.categoryId = "1";
        // Starting unliked means a status shows under favourites only after it is marked through
        // makFav, which FavoriteFragmentTest relies on.
        status.isFavorite = false;
        Screens.app().getDatabaseInstance().createStatus(status, 0, 1);
    }

    @Test
    public void categoriesScreenArmsTheAlarmOnceStatusesAreStored() {
        // Extra 3 opens the all-categories screen, the same code MainActivityTest sees from the
        // view-all row.
        Intent categories = new Intent(app, NavigateActivity.class).putExtra("current_request", 3);
        ActivityController<NavigateActivity> screen = Robolectric.buildActivity(NavigateActivity.class, categories).setup();
        // With an empty database the screen must not arm anything.
        assertNull(alarms().peekNextScheduledAlarm());

        store("1", "Home is wherever I am with you.");
        // Pausing and resuming reruns the screen's resume path, so it looks at the database again
        // and now finds a status.
        screen.pause().resume();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(NotificationPublisher.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The device_type flag turns true once the alarm has been armed, and the test uses it as
        // that mark.
        assertTrue(Preferences.getBool(app, "device_type", false));

        // A minute later a second resume must keep the first trigger time, so the alarm is armed
        // once rather than pushed forward on every resume.
        Screens.idle(60000);
        screen.pause().resume();
        assertEquals(alarm.getTriggerAtMs(), alarms().peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void alarmSavesStatusOfTheDayRearmsAndNotifies() throws Exception {
        store("1", "Home is wherever I am with you.");
        store("2", "Dream big and dare to fail.");

        // An explicit intent naming the publisher takes the same path as the alarm's own
        // broadcast.
        new NotificationPublisher().onReceive(app, new Intent(app, NotificationPublisher.class));

        // quote_of_day holds a JSON array of the stored statuses, here both, with index 1 being
        // the second one stored.
        Status[] saved = new Gson().fromJson(Preferences.getString(app, "quote_of_day"), Status[].class);
        assertEquals(2, saved.length);
        assertEquals("Dream big and dare to fail.", saved[1].status);
        // Allows one minute of slack: the re-armed trigger must lie at least a day minus 60000 ms
        // after now.
        assertTrue(alarms().peekNextScheduledAlarm().getTriggerAtMs() >= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY - 60000);
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Status of the day", shadowOf(posted.get(0)).getContentTitle().toString());
        // The notification text is the first stored status, not the second.
        assertEquals("Home is wherever I am with you.", shadowOf(posted.get(0)).getContentText().toString());
    }

    @Test
    public void alarmBeforeAnyStatusIsStoredRearmsAndPostsNothing() {
        new NotificationPublisher().onReceive(app, new Intent(app, NotificationPublisher.class));

        // With nothing stored the saved value is the empty JSON array "[]", not absent, yet the
        // alarm is still re-armed.
        assertEquals("[]", Preferences.getString(app, "quote_of_day"));
        assertTrue(alarms().peekNextScheduledAlarm() != null);
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void bootOnlyRearms() {
        store("1", "Home is wherever I am with you.");
        // A boot intent carries ACTION_BOOT_COMPLETED instead of the publisher's component; the
        // receiver must re-arm only, leaving quote_of_day unset and posting nothing.
        new NotificationPublisher().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertTrue(alarms().peekNextScheduledAlarm() != null);
        assertNull(Preferences.getString(app, "quote_of_day"));
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
