/*
 * Checks what happens when the app is replaced: a broadcast records an update flag in preferences
 * and posts a reboot notification. That notification's action starts a service, which runs a
 * reboot command through the root shell.
 */
package com.lanvilio.tweaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lanvilio.tweaker.receivers.PackageReplacedReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PackageReplacedTest {

    /**
     * Idling lets the receiver run before the notification with id 0 is read back.
     */
    private static Notification update() {
        Context context = TestApp.context();
        context.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        TestApp.idle();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    @Test
    public void updatePostsRebootRequired() {
        Notification posted = update();
        assertTrue(TestApp.context().getSharedPreferences("app_preferences", Context.MODE_PRIVATE).getBoolean("app_updated", false));
        assertEquals("package_replaced", posted.getChannelId());
        assertEquals("Reboot required", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Application has updated, reboot required in order to apply new update changes.",
                posted.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals("Reboot", posted.actions[0].title.toString());
    }

    private static void runService(Intent intent) {
        // The IntentService is built and its handler is called directly on this thread, so the
        // command is recorded before the assertion.
        Robolectric.buildIntentService(PackageReplacedReceiver.RebootService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void rebootActionRunsRebootAsRoot() throws Exception {
        update().actions[0].actionIntent.send();
        runService(shadowOf(TestApp.context()).getNextStartedService());
        assertEquals("svc power reboot || reboot", TestApp.shellCommands().get(0));

        // An intent with another action runs nothing, so the recorded command count stays at 1.
        runService(new Intent("update"));
        assertEquals(1, TestApp.shellCommands().size());
    }
}
