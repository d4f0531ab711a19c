/*
 * Broadcast receiver that turns a scheduled intent's extras (id, channel, title, text) into a
 * notification that reopens AndroidLauncher when tapped. It posts nothing below API 26 or when
 * this app's process is in the foreground. Any exception is only logged.
 */
package com.welnovan.games.leek.factory.tycoon;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class AndroidPushReceiver extends BroadcastReceiver {

	private int getNotificationIcon() {
		return R.drawable.pn_notification_icon;
	}

	private boolean isAppInForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
			// The app counts as foreground only if a process with this package's name has
			// foreground importance.
			if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && process.processName.equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				if (isAppInForeground(context)) {
					return;
				}
				Intent openApp = new Intent(context, AndroidLauncher.class);
				// SINGLE_TOP with CLEAR_TOP brings an existing launcher forward instead of
				// stacking a new one.
				openApp.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// noti_id is both the PendingIntent request code and the notification id, so a
				// repeated id replaces the earlier notification and, through FLAG_CANCEL_CURRENT,
				// its intent; a missing extra defaults to 0.
				int id = intent.getIntExtra("noti_id", 0);
				PendingIntent appIntent = PendingIntent.getActivity(context, id, openApp, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				String channelId = intent.getStringExtra("channel_id");
				String title = intent.getStringExtra("content_title");
				String message = intent.getStringExtra("content_text");
				// DEFAULT_ALL applies the system's default sound, vibration and lights.
				NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
						.setChannelId(channelId)
						.setContentTitle(title)
						.setContentText(message)
						.setPriority(NotificationCompat.PRIORITY_DEFAULT)
						.setColor(Color.GREEN)
						.setSmallIcon(getNotificationIcon())
						.setAutoCancel(true)
						.setContentIntent(appIntent)
						.setDefaults(Notification.DEFAULT_ALL);

				// Retrieve the NotificationManager service
				NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

				// Post the notification to the system
				notificationManager.notify(id, builder.build());
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}
}
