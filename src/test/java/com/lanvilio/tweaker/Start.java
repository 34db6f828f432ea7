/*
 * Runs as a plain program. main() hands this class to JUnit, so Robolectric boots the app on a
 * 360x760 dp xhdpi screen with native graphics, which draw real pixels. start() feeds the host's
 * memory figures to the app and opens the splash screen, then the main screen if the splash moved
 * on. It prints the visible text and saves a PNG of the window.
 */
package com.lanvilio.tweaker;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the app with Robolectric as its host, as the launcher would, and prints the screen it
 * shows. Not a test: run by `mvn -q test-compile exec:exec@start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class Start {

    public static void main(String[] args) {
        // Running through JUnitCore is what puts start() under the Robolectric runner named in
        // @RunWith.
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // The exit code is 0 only when the run succeeded, so a calling script can detect failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The phone's memory figures, from this machine's /proc/meminfo (kB).
        long totalKb = 0;
        long availKb = 0;
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            // "MemTotal:   8000000 kB" splits into "MemTotal:", "8000000" and "kB". A missing line
            // leaves its figure at 0.
            String[] parts = line.split("\\s+");
            if (parts[0].equals("MemTotal:")) totalKb = Long.parseLong(parts[1]);
            if (parts[0].equals("MemAvailable:")) availKb = Long.parseLong(parts[1]);
        }
        // Integer division converts kB to MB: 8000000 kB gives 7812 MB.
        TestApp.memory(totalKb / 1024, availKb / 1024);

        SplashActivity splash = TestApp.splash();
        View screen;
        // No started activity means the splash screen stayed up, as when root is missing, so its
        // own text is printed.
        if (shadowOf(splash).peekNextStartedActivity() == null) {
            screen = splash.getWindow().getDecorView();
            System.out.println("Showing SplashActivity: " + texts(screen));
        } else {
            MainActivity main = TestApp.main(splash).get();
            screen = main.getWindow().getDecorView();
            System.out.println("Showing MainActivity: " + main.getTitle());
            for (int id : new int[] {R.id.total_ram, R.id.used_ram, R.id.free_ram}) {
                // Newlines in labels such as "Total:\n4096MB" become spaces, so each figure prints
                // on one line.
                System.out.println(((TextView) main.findViewById(id)).getText().toString().replace('\n', ' '));
            }
        }
        // Sized from the decor view, so the image matches the window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    private static String texts(View view) {
        // Works depth-first: each TextView gives its text plus a space, in child order, and other
        // views give only their children's text.
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) all.append(texts(group.getChildAt(i)));
        }
        return all.toString();
    }
}
