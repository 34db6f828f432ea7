/*
 * Covers the four profile sliders and the reapply at boot. Sliding a slider saves its number to
 * the profile file, runs that profile's commands, and leaves only that slider reversed; sliding it
 * again removes the file. A BOOT_COMPLETED broadcast reads the apply-on-boot and profile files,
 * runs the saved profile and posts a success notification. It does nothing when applying on boot
 * is disabled or the profile number is unknown.
 */
package com.lanvilio.tweaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ncorti.slidetoact.SlideToActView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import app.binding.MainBinding;
import app.common.config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static void slide(SlideToActView slider) {
        // completeSlider() acts as a full slide, and idling runs whatever that posted to the main
        // looper before the assertions.
        slider.completeSlider();
        TestApp.idle();
    }

    /** Only the given slider is active; the others invite activation. */
    private static void assertActive(MainBinding screen, SlideToActView active) {
        for (SlideToActView slider : Arrays.asList(screen.efficiencySlider, screen.daytodaySlider, screen.gameSlider, screen.extremeSlider)) {
            // Passing null as active expects every slider to be in its inactive state.
            assertEquals(slider == active, slider.isReversed());
            assertEquals(slider == active ? "Slide to disable" : "Slide to activate", slider.getText().toString());
        }
    }

    @Test
    public void slidersActivateAndDeactivateProfiles() throws Exception {
        MainBinding screen = TestApp.mainScreen(TestApp.splash());
        slide(screen.efficiencySlider);
        assertEquals("0", TestApp.fileText(AppConfig.modeFile));
        assertActive(screen, screen.efficiencySlider);
        assertTrue(String.join("\n", TestApp.shellCommands()).contains("echo powersave > $cpu/scaling_governor"));

        // Activating another profile replaces the saved number and deactivates the previous
        // slider.
        slide(screen.gameSlider);
        assertEquals("2", TestApp.fileText(AppConfig.modeFile));
        assertActive(screen, screen.gameSlider);

        // Sliding the active slider again deactivates it, and the file is deleted rather than
        // emptied.
        slide(screen.gameSlider);
        assertFalse(Files.exists(Paths.get(AppConfig.modeFile)));
        assertActive(screen, null);
    }

    @Test
    public void savedProfileShowsOnResume() throws Exception {
        SplashActivity splash = TestApp.splash();
        // Written between the splash and main screens, so the saved value is on disk when the main
        // screen resumes; the trailing newline is tolerated.
        Files.write(Paths.get(AppConfig.modeFile), "3\n".getBytes());
        MainBinding screen = TestApp.mainScreen(splash);
        assertTrue(screen.extremeSlider.isReversed());
        assertEquals("Slide to disable", screen.extremeSlider.getText().toString());
    }

    /** Sends BOOT_COMPLETED with the given settings, as the system does; gives what was posted. */
    private static List<Notification> boot(String applyOnBoot, String profile) throws Exception {
        Context context = TestApp.context();
        // No activity starts here, so the paths are set and the config directory is created before
        // the files are written.
        AppConfig.initPaths(context.getFilesDir().getAbsolutePath());
        Files.createDirectories(Paths.get(AppConfig.configDir));
        Files.write(Paths.get(AppConfig.applyOnBootFile), applyOnBoot.getBytes());
        Files.write(Paths.get(AppConfig.modeFile), profile.getBytes());
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestApp.idle();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static boolean scriptRan() {
        // Any recorded command that mentions scaling_governor counts as a profile script having
        // run.
        return TestApp.shellCommands().stream().anyMatch(command -> command.contains("scaling_governor"));
    }

    @Test
    public void bootAppliesSavedProfileWhenEnabled() throws Exception {
        // An empty apply-on-boot file counts as enabled, and profile 1 runs the script that sets
        // the schedutil governor.
        List<Notification> posted = boot("", "1");
        assertEquals(1, posted.size());
        assertEquals("apply_on_boot", posted.get(0).getChannelId());
        assertEquals("Successfully applied on Boot", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertTrue(TestApp.shellCommands().stream().anyMatch(command -> command.contains("echo schedutil")));
    }

    @Test
    public void bootDoesNothingWhenDisabled() throws Exception {
        assertTrue(boot("false", "1").isEmpty());
        assertFalse(scriptRan());
    }

    @Test
    public void bootRunsNoScriptAndPostsNoSuccessForUnknownProfile() throws Exception {
        // 7 is outside 0 to 3, so nothing runs even though applying on boot is on.
        assertTrue(boot("true", "7").isEmpty());
        assertFalse(scriptRan());
    }
}
