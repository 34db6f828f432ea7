package app.fragments;

import android.view.View;

/**
 * Posted from LogFragment.c0 after the log text is set.
 */
public final class ScrollToEndTask implements Runnable {
    public final LogFragment logFragment;

    public ScrollToEndTask(LogFragment logFragment) {
        this.logFragment = logFragment;
    }

    @Override
    public final void run() {
        logFragment.binding.scrollView.q(View.FOCUS_DOWN);
    }
}
