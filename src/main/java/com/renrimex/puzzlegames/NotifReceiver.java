/*
 * Posts a notification when an alarm broadcast arrives. The ID_KEY extra (0 if absent) serves as
 * both the notification id and the PendingIntent request code. On API 26 and above the channel is
 * registered first, because the builder needs a channel id there.
 */
package com.renrimex.puzzlegames;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Fired by the alarm that SqueduleNotif sets. Posts the text in SUBJECT_KEY as a notification
 * under the id in ID_KEY; tapping it opens UnityPlayerActivity.
 */
public class NotifReceiver extends BroadcastReceiver {

	/**
	 * Must be the same in createNotificationChannel and the builder: on API 26+, a notification
	 * posted to a channel that was never created is not shown.
	 */
	private static final String CHANNEL_ID = "notifications";

	@Override
	public void onReceive(Context context, Intent intent) {
		// With no ID_KEY the id is 0, so all such alarms overwrite one another's notification.
		int notifID = intent.getIntExtra("ID_KEY", 0);
		String notifText = intent.getStringExtra("SUBJECT_KEY");
		String title = context.getString(R.string.app_name);

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent openIntent = new Intent(context, UnityPlayerActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context, notifID, openIntent, 0);

		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			// Creating a channel that already exists does not add a second one, so this runs on
			// every alarm.
			notificationManager.createNotificationChannel(
					new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(R.drawable.app_icon)
				.setContentTitle(title)
				.setContentText(notifText)
				.setContentIntent(contentIntent)
				.setAutoCancel(true);
		// Reusing an id replaces the notification already shown under it instead of adding
		// another.
		notificationManager.notify(notifID, builder.build());
	}
}
