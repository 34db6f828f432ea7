/*
 * Drives app startup for Robolectric tests. splash builds SplashActivity from the package's launch
 * intent. main replays the intent that the splash started to build MainActivity, and mainScreen
 * reads the binding of the MainFragment in R.id.fragment_container. Each step idles the main
 * looper afterwards, so posted work is done before the test looks. memory sets the total and
 * available memory that ActivityManager reports, and fileText and shellCommands let tests check
 * what the app wrote.
 */
package com.lanvilio.tweaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import app.binding.MainBinding;
import app.fragments.MainFragment;

/**
 * Does the host's part for the tests: starts the app as the launcher does and sets the phone's
 * memory figures.
 */
final class TestApp {
    /**
     * Bytes in one mebibyte, used to turn MB figures into byte counts: 512 MB gives 536,870,912.
     */
    static final long MB = 1024 * 1024;

    static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        // Runs every task queued on the paused main looper, so posted callbacks finish before the
        // test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void memory(long totalMb, long availMb) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // The sizes are long, so 8192 MB gives 8,589,934,592 bytes with no overflow.
        memory.totalMem = totalMb * MB;
        memory.availMem = availMb * MB;
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    static SplashActivity splash() {
        // The launch intent comes from the package manager, so this starts whatever activity the
        // manifest marks as launcher; setup() runs create, start and resume.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                context().getPackageManager().getLaunchIntentForPackage(context().getPackageName())).setup().get();
        idle();
        return splash;
    }

    /** The main screen that the splash opens. */
    static ActivityController<MainActivity> main(SplashActivity splash) {
        // Reading the next started intent removes it from Robolectric's queue, so each splash
        // serves one call; it is null if the splash started nothing.
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle();
        return main;
    }

    /** The main screen's views. */
    static MainBinding mainScreen(SplashActivity splash) {
        MainActivity main = main(splash).get();
        // The cast assumes the container holds a MainFragment; otherwise this throws.
        return ((MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).binding;
    }

    /** A config file's text, trimmed as the app's shell reads it. */
    static String fileText(String path) throws IOException {
        // Decodes with the platform default charset; trim drops the trailing newline that a shell
        // write leaves.
        return new String(Files.readAllBytes(Paths.get(path))).trim();
    }

    /** The commands that reached the root shell stand-in, as it logs them. */
    static List<String> shellCommands() {
        // Only messages under the tag LIBSU count, in the order they were logged.
        return ShadowLog.getLogsForTag("LIBSU").stream().map(log -> log.msg).collect(Collectors.toList());
    }
}
