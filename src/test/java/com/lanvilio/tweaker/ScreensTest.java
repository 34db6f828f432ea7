/*
 * Walks MainActivity's screens: the toolbar menu and the log button swap fragments in
 * R.id.fragment_container, and the up arrow or back returns to MainFragment. Also checks the
 * double-back exit and that destroying the activity closes the root shell. The last tests check
 * the contents of the log, settings and about screens, and the intents the about screen sends.
 */
package com.lanvilio.tweaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.MaterialToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import app.common.config.AppConfig;
import app.fragments.AboutFragment;
import app.fragments.LogFragment;
import app.fragments.MainFragment;
import app.fragments.SettingsFragment;
import app.root.shell.session.ShellSession;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static Fragment shown(MainActivity main) {
        // The fragment currently in the container, which is the screen on show.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static Fragment open(MainActivity main, int menuItem) {
        Menu menu = ((MaterialToolbar) main.findViewById(R.id.toolbar)).getMenu();
        // Runs the menu item as a tap would, then idles so the fragment transaction completes
        // before the new screen is read.
        menu.performIdentifierAction(menuItem, 0);
        TestApp.idle();
        return shown(main);
    }

    /** On a screen above the main one: menu items hidden, up arrow shown. */
    private static void assertOnTop(MainActivity main, Class<?> screen) {
        assertTrue(screen.isInstance(shown(main)));
        Menu menu = ((MaterialToolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertFalse(menu.findItem(R.id.action_about).isVisible());
        assertFalse(menu.findItem(R.id.action_settings).isVisible());
        // Home-as-up is one bit among the display options, so it is masked out rather than
        // compared whole.
        assertTrue((main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    private static void assertOnMain(MainActivity main) {
        assertTrue(shown(main) instanceof MainFragment);
        // On the main screen the up-arrow bit is cleared.
        assertEquals(0, main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    public void navigatesToEachScreenAndBack() {
        MainActivity main = TestApp.main(TestApp.splash()).get();
        open(main, R.id.action_about);
        assertOnTop(main, AboutFragment.class);
        // The up arrow and the back button both return to the main screen; each is followed by
        // idling so the pop completes.
        main.onSupportNavigateUp();
        TestApp.idle();
        assertOnMain(main);

        open(main, R.id.action_settings);
        assertOnTop(main, SettingsFragment.class);
        main.onBackPressed();
        TestApp.idle();
        assertOnMain(main);

        ((MainFragment) shown(main)).binding.log.performClick();
        // The log screen opens from a button on the main fragment rather than from the menu.
        TestApp.idle();
        assertOnTop(main, LogFragment.class);
        main.onBackPressed();
        TestApp.idle();
        assertOnMain(main);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = TestApp.main(TestApp.splash()).get();
        // The first press only warns with a toast.
        main.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        // Two seconds pass, so the window expires and the next press only warns again. The third
        // press follows straight after and finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void destroyClosesRootShell() throws Exception {
        ActivityController<MainActivity> main = TestApp.main(TestApp.splash());
        // Taken before destroy() so the test still holds the session that was open; its status of
        // -1 afterwards shows that close() ran.
        ShellSession shell = AppConfig.getShell();
        main.destroy();
        assertEquals(-1, shell.status);
    }

    private static String logScreen(String log) throws Exception {
        SplashActivity splash = TestApp.splash();
        // Written after the splash screen and before MainActivity starts, so the log screen reads
        // it; null leaves no file.
        if (log != null) Files.write(Paths.get(AppConfig.logFile), log.getBytes());
        MainActivity main = TestApp.main(splash).get();
        ((MainFragment) shown(main)).binding.log.performClick();
        TestApp.idle();
        return ((LogFragment) shown(main)).binding.logOutput.getText().toString();
    }

    @Test
    public void logScreenShowsLogFile() throws Exception {
        // The file's trailing newline is not shown.
        assertEquals("boot applied\nprofile 2", logScreen("boot applied\nprofile 2\n"));
    }

    @Test
    public void logScreenWithoutLog() throws Exception {
        // Without a log file, the screen shows this message instead of empty text.
        assertEquals("Log doesn't exist", logScreen(null));
    }

    @Test
    public void settingsSwitchReadsAndWritesApplyOnBoot() throws Exception {
        SplashActivity splash = TestApp.splash();
        // "false" followed by a newline still reads as off, so the switch starts unchecked.
        Files.write(Paths.get(AppConfig.applyOnBootFile), "false\n".getBytes());
        MainActivity main = TestApp.main(splash).get();
        SettingsFragment settings = (SettingsFragment) open(main, R.id.action_settings);
        assertFalse(settings.binding.enableSwitch.isChecked());
        settings.binding.enableSwitch.performClick();
        // A click flips the switch on, and the file then holds true.
        assertEquals("true", TestApp.fileText(AppConfig.applyOnBootFile));
    }

    @Test
    public void aboutScreen() {
        MainActivity main = TestApp.main(TestApp.splash()).get();
        AboutFragment about = (AboutFragment) open(main, R.id.action_about);
        assertEquals("v3", about.binding.versionText.getText().toString());

        about.binding.changelogCard.performClick();
        // The changelog card opens a sheet whose title and detail come from string resources, and
        // whose OK button dismisses it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(main.getString(R.string.changelog), ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(main.getString(R.string.changelog_list), ((TextView) sheet.findViewById(R.id.tv_detail)).getText().toString());
        sheet.findViewById(R.id.button_ok).performClick();
        assertFalse(sheet.isShowing());

        about.binding.inviteButton.performClick();
        // The invite button starts a plain-text share whose text carries the channel link.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://t.me/SampleChannel"));

        about.binding.developerLayout.performClick();
        // The developer row opens that link with ACTION_VIEW, and the next row opens another page
        // the same way.
        Intent developer = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, developer.getAction());
        assertEquals("https://t.me/SampleChannel", developer.getDataString());

        about.binding.velocityLayout.performClick();
        assertEquals("https://www.youtube.com/@SampleCreator", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
