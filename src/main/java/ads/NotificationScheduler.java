/*
 * Schedules local notifications as one-shot alarms that each fire a broadcast to
 * AndroidPushReceiver carrying the title, text, id and channel. The channel is created from the
 * constructor. Both channel creation and scheduling run as tasks on the shared executor, not on
 * the caller's thread.
 */
package ads;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import app.game.GameApp;
import com.welnovan.games.leek.factory.tycoon.AndroidPushReceiver;

import java.util.concurrent.ExecutorService;

import w0.LocalNotifications;

public class NotificationScheduler implements LocalNotifications {


    private volatile GameApp host;
    private volatile ExecutorService executor;
    private volatile Activity activity;


    private final boolean enabled = true;

    /**
     * Channel creation is only queued here and runs later on the executor.
     */
    public NotificationScheduler(Activity activity, GameApp host, ExecutorService executor) {
        this.activity = activity;
        this.host = host;
        this.executor = executor;
        createChannel();
    }

    /**
     * Work is dropped without any signal when the executor is null, shut down or terminated, or
     * when submit throws, so a notification may never be scheduled.
     */
    private void runAsync(Runnable r) {
        if ( executor == null ) return;
        if ( executor.isShutdown() ) return;
        if ( executor.isTerminated() ) return;

        try {
            executor.submit(r);
        } catch ( Exception e ) {
            // ignored
        }

    }

    /**
     * Notification channels exist only on API 26 and later, so older devices skip this. The id
     * must match CHANNEL_ID in scheduleNotification.
     */
    private void createChannel() {
        runAsync(new Runnable() {
            @Override
            public void run() {
                try {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        String CHANNEL_ID = "channel_id_0";
                        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "General", NotificationManager.IMPORTANCE_DEFAULT);
                        channel.setDescription("Get notifications about everything in Leek Factory Tycoon");
                        NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
                        notificationManager.createNotificationChannel(channel);
                    }


                } catch ( Exception e ) {
                    // ignored
                }

            }
        });
    }


    @Override
    public void scheduleNotification(int index, String title, String message, long time) {

        if ( !enabled ) return;

        runAsync(new Runnable() {
            @Override
            public void run() {
                try {

                    String CHANNEL_ID = "channel_id_0";
                    Intent broadcastIntent = new Intent(activity, AndroidPushReceiver.class);
                    broadcastIntent.putExtra("channel_id", CHANNEL_ID);
                    broadcastIntent.putExtra("content_title", title);
                    broadcastIntent.putExtra("content_text", message);
                    broadcastIntent.putExtra("noti_id", index);
                    // index is also the PendingIntent request code, so scheduling the same index
                    // again replaces the earlier intent and its alarm instead of adding a second
                    // one.
                    PendingIntent actionIntent = PendingIntent.getBroadcast(activity, index, broadcastIntent,
                            PendingIntent.FLAG_CANCEL_CURRENT |  PendingIntent.FLAG_IMMUTABLE);

                    AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(actionIntent); // remove the intent from the alarm
                    // time is a delay in milliseconds on the elapsed-realtime clock; for example,
                    // 3600000 fires one hour after scheduling, whatever happens to wall-clock
                    // time. ELAPSED_REALTIME does not wake the device, so delivery waits until the
                    // device is awake.
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + time, actionIntent);


                } catch ( Exception e ) {
                    // ignored
                }


            }
        });


    }

    @Override
    public void checkState() {

        if ( !host.notificationsEnabled() ) return;

    }
}
