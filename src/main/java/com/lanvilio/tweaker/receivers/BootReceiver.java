/*
 * On boot completion, optionally reapplies the saved performance profile. An apply-on-boot file
 * gates the work and a mode file picks one of four asset scripts. The script text is then run in
 * the background through ShellHelper, after a notification is posted. Paths come from AppConfig,
 * so initPaths runs before any file is read.
 */
package com.lanvilio.tweaker.receivers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import app.common.config.AppConfig;
import app.shell.ShellHelper;

import androidx.core.app.NotificationCompat;

import com.lanvilio.tweaker.R;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final ShellHelper shell = new ShellHelper();
        AppConfig.initPaths(context.getFilesDir().getAbsolutePath());
        // Other actions, including those delivered to subclasses that call this method, do nothing
        // past initPaths.
        if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
            String applyOnBoot = shell.readFileContent(AppConfig.applyOnBootFile, true);
            // An empty or whitespace-only file counts as "true". Other content is compared
            // untrimmed, so "true\n" or "false" skips the work.
            if (applyOnBoot.trim().equals("")) {
                applyOnBoot = "true";
            }
            if (applyOnBoot.equals("true")) {
                String profileScript;
                int profileKey = -1;

                final String channelId = "apply_on_boot";
                CharSequence name = "Apply on boot";
                final NotificationChannel channel;
                // The channel id is passed here as well; on versions before O the builder ignores
                // it.
                final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
                final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                final Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.lanvilio.tweaker");
                final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // NotificationChannel exists only from API 26 (O); older versions use the
                // builder's priority instead.
                if (Build.VERSION.SDK_INT
                        >= Build.VERSION_CODES.O) {
                    channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
                    // Configure the notification channel.
                    channel.setLightColor(Color.BLUE);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    if (mNotificationManager != null) {
                        mNotificationManager.createNotificationChannel(channel);
                    }
                }
                String content = "Successfully applied on Boot";
                builder.setContentTitle(content);
                builder.setContentIntent(pendingIntent);
                builder.setSmallIcon(R.drawable.ic_developer);
                builder.setPriority(NotificationCompat.PRIORITY_MAX);
                builder.setColor(context.getResources().getColor(R.color.light_color_accent));
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                // Tapping the notification opens the app but leaves the notification in place.
                builder.setAutoCancel(false);
                // Only the exact strings "0" to "3" select a profile. Anything else leaves -1 and
                // returns below without running a script or posting the notification.
                String savedProfile = shell.readFileContent(AppConfig.modeFile, true);
                // The content is not trimmed here, so "2\n" matches no case and leaves profileKey
                // at -1.
                switch (savedProfile) {
                    case "0":
                        profileKey = 0;
                        break;
                    case "1":
                        profileKey = 1;
                        break;
                    case "2":
                        profileKey = 2;
                        break;
                    case "3":
                        profileKey = 3;
                        break;
                }

                switch (profileKey) {
                    case 0:
                        // The text read from the asset is used as the shell command itself.
                        profileScript = shell.readAssetFile("binary/velocity/efficiency", context);
                        break;
                    case 1:
                        profileScript = shell.readAssetFile("binary/velocity/daytoday", context);
                        break;
                    case 2:
                        profileScript = shell.readAssetFile("binary/velocity/game", context);
                        break;
                    case 3:
                        profileScript = shell.readAssetFile("binary/velocity/extreme", context);
                        break;
                    default:
                        return;
                }
                if (mNotificationManager != null) {
                    // Uses id 0, as PackageReplacedReceiver does, so a later notification with id
                    // 0 replaces an earlier one. It is posted before the script runs, so it does
                    // not confirm the script's result.
                    mNotificationManager.notify(0, builder.build());
                }
                // The trailing " &" makes the shell run the script in the background.
                shell.runShellCommand(profileScript + " &", true);
            }
        }
    }
}
