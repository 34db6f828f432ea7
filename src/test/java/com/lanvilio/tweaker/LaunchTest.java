/*
 * Checks which screen SplashActivity leads to, depending on the status of the shared root shell
 * session. One test lets it start MainActivity and finish. The other marks the session as lacking
 * root first.
 */
package com.lanvilio.tweaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensMainWithRoot() {
        SplashActivity splash = TestApp.splash();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashShowsRootErrorWithoutRoot() throws Exception {
        // getShell() returns this same session while its status is not negative, so the 0 set here
        // is the status the splash screen finds.
        AppConfig.getShell().status = 0;
        try {
            SplashActivity splash = TestApp.splash();
            assertNull(shadowOf(splash).getNextStartedActivity());
            LinearLayout screen = (LinearLayout) shadowOf(splash).getContentView();
            assertEquals("Root access required", ((TextView) screen.getChildAt(0)).getText().toString());
        } finally {
            // Closing sets status to -1, so the next getShell() opens a fresh session instead of
            // this no-root one.
            AppConfig.getShell().close();
        }
    }
}
