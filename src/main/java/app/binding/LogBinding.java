/*
 * Groups the log screen's root layout, the text view that shows the log, and the height-limited
 * scroll view that LogFragment scrolls to the end after filling the text.
 */
package app.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvilio.tweaker.utils.MaxHeightScrollView;

public final class LogBinding {

    public final ConstraintLayout rootView;
    public final TextView logOutput;
    public final MaxHeightScrollView scrollView;

    public LogBinding(
            ConstraintLayout rootView,
            TextView logOutput,
            MaxHeightScrollView scrollView) {
        this.rootView = rootView;
        this.logOutput = logOutput;
        this.scrollView = scrollView;
    }

}
