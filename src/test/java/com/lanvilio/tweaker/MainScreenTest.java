/*
 * Drives the main screen's memory gauge and boost button through TestApp's memory figures. The
 * first test checks the labels and the ring, then checks them again after a one-second refresh.
 * The boost tests click the button, wait for a toast, and compare the freed amount with the
 * figures before and after.
 */
package com.lanvilio.tweaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;
import java.time.Duration;

import app.binding.MainBinding;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void gaugeRefreshesEverySecond() {
        // Total 4096 and free 1024 give used 3072, and 3072 / 4096 is the 75 shown on the ring.
        TestApp.memory(4096, 1024);
        MainBinding screen = TestApp.mainScreen(TestApp.splash());
        assertEquals("Total:\n4096MB", screen.totalRam.getText().toString());
        assertEquals("Used:\n3072MB", screen.usedRam.getText().toString());
        assertEquals("Free:\n1024MB", screen.freeRam.getText().toString());
        assertEquals(75, screen.ramUsage.getProgress());

        TestApp.memory(4096, 2048);
        // Advancing the main looper one second triggers the next refresh, which picks up the new
        // free figure: 2048 used of 4096 is 50.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Used:\n2048MB", screen.usedRam.getText().toString());
        assertEquals(50, screen.ramUsage.getProgress());
    }

    private static String boost(MainBinding screen) throws InterruptedException {
        screen.boost.performClick();
        // Polls up to 500 times at 20 ms, about ten seconds, idling between checks so that posted
        // results reach the main thread.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            TestApp.idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void boostToastsFreedMemory() throws Exception {
        TestApp.memory(4096, 1024);
        MainBinding screen = TestApp.mainScreen(TestApp.splash());
        // The clean command frees 512 MB: the figures change once it reaches the root shell.
        ShadowLog.stream = new PrintStream(System.out) {
            @Override
            public void println(String line) {
                // 1536 free minus the 1024 before gives the 512 MB in the expected toast.
                if (line.contains("vm.drop_caches=3")) TestApp.memory(4096, 1536);
            }
        };
        try {
            assertEquals("Freed up 512MB\nFree RAM: 1536MB", boost(screen));
        } finally {
            // Resetting the stream keeps later tests from changing the figures.
            ShadowLog.stream = null;
        }
    }

    @Test
    public void boostWithNoDropToastsZero() throws Exception {
        TestApp.memory(4096, 1024);
        // With the figures unchanged, freed is 1024 - 1024 = 0.
        assertEquals("Freed up 0MB\nFree RAM: 1024MB", boost(TestApp.mainScreen(TestApp.splash())));
    }
}
