package app.fragments;

import android.view.View;

/**
 * Posted from LogFragment.onResume after the log text is set.
 */
public final class ScrollToEndTask implements Runnable {
    public final LogFragment logFragment;

    public ScrollToEndTask(LogFragment logFragment) {
        this.logFragment = logFragment;
    }

    @Override
    public final void run() {
        logFragment.binding.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
