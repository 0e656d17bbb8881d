/*
 * Checks notification scheduling end to end. SqueduleNotif sets an RTC_WAKEUP alarm that many
 * seconds ahead. Firing the alarm makes NotifReceiver post the text under the given id, titled
 * with the app name. UnSqueduleNotif removes both the posted notification and its alarm.
 * Scheduling an id twice keeps one alarm, which carries the newer text.
 */
package com.renrimex.puzzlegames;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationTest extends LaunchedActivityTest {

    @Test
    public void scheduledAlarmPostsTheNotificationAndUnscheduleCancelsIt() throws Exception {
        long before = System.currentTimeMillis();
        activity.SqueduleNotif(7, "Your puzzle waits", 60);
        activity.SqueduleNotif(8, "New puzzles", 120);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, first.getType());
        // 60 seconds gives at least before + 60000. The bound before + 120000 is where the id 8
        // alarm sits, so the earliest alarm must be id 7's.
        assertTrue(first.getTriggerAtMs() >= before + 60000 && first.getTriggerAtMs() < before + 120000);

        // Sending the alarm's PendingIntent delivers the broadcast; idle runs NotifReceiver.
        first.operation.send();
        idle();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification posted = notifications.getNotification(7);
        assertEquals("Your puzzle waits", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Puzzle Games", posted.extras.getString(Notification.EXTRA_TITLE));
        // Reads the activity a tap would open from the intent saved in the content PendingIntent.
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        activity.UnSqueduleNotif(7);
        assertNull(notifications.getNotification(7));
        assertEquals(1, alarms.getScheduledAlarms().size());
        // Only id 7's alarm went; id 8's is still due about 120 s after the start, within a 5 s
        // tolerance.
        assertEquals(before + 120000, alarms.peekNextScheduledAlarm().getTriggerAtMs(), 5000);
    }

    @Test
    public void reschedulingAnIdPostsTheNewText() throws Exception {
        activity.SqueduleNotif(7, "Old text", 60);
        // PendingIntents that differ only in extras count as equal, so the second call replaces
        // the first alarm. The new text showing below means the extras were updated too.
        activity.SqueduleNotif(7, "New text", 60);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        alarms.peekNextScheduledAlarm().operation.send();
        idle();
        Notification posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertEquals("New text", posted.extras.getString(Notification.EXTRA_TEXT));
    }
}
