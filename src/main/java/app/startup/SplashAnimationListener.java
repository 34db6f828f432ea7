/*
 * Decides where the splash screen goes once its animation ends. After a short pause, it asks the
 * shared shell from AppConfig whether root is available. With root, it starts MainActivity and
 * finishes the splash; without, it replaces the splash content with a centered two-line message
 * built in code. Start and repeat events are ignored. A thrown exception, a null shell or a
 * non-positive status all count as no root, so they lead to the message screen rather than a
 * crash.
 */
package app.startup;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilio.tweaker.MainActivity;
import com.lanvilio.tweaker.SplashActivity;

import app.common.config.AppConfig;
import app.root.shell.session.ShellSession;

public class SplashAnimationListener implements Animation.AnimationListener {

    /**
     * Pause in milliseconds before the root check. Thread.sleep blocks the thread delivering the
     * animation callback, which for view animations is the UI thread.
     */
    private static final long SLEEP_DURATION = 500;
    private static final int LAYOUT_MATCH_PARENT = LinearLayout.LayoutParams.MATCH_PARENT;
    private static final int LAYOUT_WRAP_CONTENT = LinearLayout.LayoutParams.WRAP_CONTENT;
    private static final int GRAVITY_CENTER = Gravity.CENTER;
    /**
     * These sizes go to setTextSize(float), which reads them as scaled pixels. The margin is in dp
     * and is converted where it is used.
     */
    private static final float TEXT_SIZE_TITLE = 20;
    private static final float TEXT_SIZE_SUBTITLE = 16;
    private static final float TITLE_MARGIN_BOTTOM = 16;

    public final SplashActivity activity;

    public SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        sleepSafely();
        if (checkRootAccess()) {
            proceedToMainActivity();
        } else {
            showRootErrorScreen();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    private void sleepSafely() {
        try {
            Thread.sleep(SLEEP_DURATION);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that sleep cleared so callers can still see it.
            // Execution then continues to the root check anyway.
            Thread.currentThread().interrupt();
        }
    }

    private boolean checkRootAccess() {
        try {
            ShellSession shell = AppConfig.getShell();
            // Root counts as granted only for a positive status, so a status of 0 or -1 leads to
            // the error screen.
            return shell != null && shell.status > 0;
        } catch (Exception e) {
            return false;
        }
    }

    private void proceedToMainActivity() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        // Finishing the splash removes it from the back stack, so pressing back in MainActivity
        // does not return here.
        activity.finish();
    }

    private void showRootErrorScreen() {
        LinearLayout layout = createErrorLayout();
        // The splash activity stays open, with this layout as its whole content.
        activity.setContentView(layout);
    }

    private LinearLayout createErrorLayout() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(GRAVITY_CENTER);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LAYOUT_MATCH_PARENT, LAYOUT_MATCH_PARENT));

        TextView title = createTitleTextView(activity);
        TextView subtitle = createSubtitleTextView(activity);

        layout.addView(title);
        layout.addView(subtitle);

        return layout;
    }

    private TextView createTitleTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setText("Root access required");
        textView.setTextSize(TEXT_SIZE_TITLE);
        textView.setGravity(GRAVITY_CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LAYOUT_WRAP_CONTENT, LAYOUT_WRAP_CONTENT);
        // Converts 16 dp to pixels for the current screen density; for example, a density of 3.0
        // gives 48 px.
        params.bottomMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, TITLE_MARGIN_BOTTOM,
                context.getResources().getDisplayMetrics());
        textView.setLayoutParams(params);
        return textView;
    }

    private TextView createSubtitleTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setText("This application requires root access to function properly.");
        textView.setTextSize(TEXT_SIZE_SUBTITLE);
        textView.setGravity(GRAVITY_CENTER);
        // The full-width text view with centered gravity keeps each wrapped line centered.
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LAYOUT_MATCH_PARENT, LAYOUT_WRAP_CONTENT));
        return textView;
    }
}
