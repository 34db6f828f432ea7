package com.lanvilio.tweaker.receivers;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;

import app.common.config.AppConfig;
import app.shell.ShellHelper;

import androidx.core.app.NotificationCompat;

import com.lanvilio.tweaker.R;

/**
 * After the app is updated, records an "app_updated" flag in shared preferences and posts a
 * notification asking for a reboot, with a Reboot action. onReceive does not call super, so
 * BootReceiver's boot logic never runs through this class. The nested RebootService receives the
 * Reboot action and runs the reboot command through the shared static ShellHelper.
 */
public class PackageReplacedReceiver extends BootReceiver {

    /**
     * Static so the static nested RebootService can use it; it has no outer instance.
     */
    public static final ShellHelper shell = new ShellHelper();
    public SharedPreferences preferences;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.MY_PACKAGE_REPLACED".equals(intent.getAction())) {
            AppConfig.initPaths(context.getFilesDir().getAbsolutePath());

            preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
            final SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("app_updated", true);
            // apply() writes to disk asynchronously and does not report failure.
            edit.apply();

            final String channelId = "package_replaced";
            CharSequence name = "App updated";
            final NotificationManager mNotificationManager;
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            final NotificationChannel channel;

            final Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.lanvilio.tweaker");
            // The "reboot" action string is what RebootService checks before rebooting.
            final Intent rebootIntent = new Intent(context, RebootService.class).setAction("reboot");

            final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Request code 1 differs from the activity intent's 0. FLAG_ONE_SHOT lets this
            // PendingIntent be sent only once.
            final PendingIntent rebootPendingIntent = PendingIntent.getService(context, 1, rebootIntent, PendingIntent.FLAG_ONE_SHOT);

            if (Build.VERSION.SDK_INT
                    >= Build.VERSION_CODES.O) {
                // Channels exist only from API 26 (O); earlier versions fall back to the builder's
                // priority.
                channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
                // Configure the notification channel.
                channel.setLightColor(Color.BLUE);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                if (mNotificationManager != null) {
                    mNotificationManager.createNotificationChannel(channel);
                }
            }

            builder.setContentTitle("Reboot required");
            final NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
            bigText.bigText("Application has updated, reboot required in order to apply new update changes.");
            // attach the big text style
            builder.setStyle(bigText);

            builder.setContentIntent(pendingIntent);
            builder.setSmallIcon(R.drawable.ic_developer);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setColor(context.getResources().getColor(R.color.light_color_accent));
            builder.addAction(1, "Reboot", rebootPendingIntent);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            // Unlike the boot notification, a tap dismisses this one.
            builder.setAutoCancel(true);
            if (mNotificationManager != null) {
                // Id 0 is shared with BootReceiver's notification, so one replaces the other.
                mNotificationManager.notify(0, builder.build());
            }
        }
    }

    public static class RebootService extends IntentService {
        /**
         * IntentService uses the simple class name to name its worker thread.
         */
        public RebootService() {
            super(RebootService.class.getSimpleName());
        }

        @Override
        public void onHandleIntent(Intent workIntent) {
            final String action = workIntent.getAction();
            // A null action is ignored; any action other than "reboot" does nothing.
            if (action != null) {
                if (action.equals("reboot")) {
                    // If "svc power reboot" exits with a failure status, "||" makes the shell try
                    // "reboot".
                    shell.runShellCommand("svc power reboot || reboot", true);
                }
            }
        }
    }
}
