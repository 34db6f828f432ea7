package app.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ncorti.slidetoact.SlideToActView;
import com.lanvilio.tweaker.utils.CircularProgressBar;

/**
 * Holds the main screen's four mode sliders, two action buttons, progress bar and three text
 * views.
 */
public final class MainBinding {

    public final ConstraintLayout rootView;
    public final SlideToActView daytodaySlider;
    public final SlideToActView efficiencySlider;
    public final SlideToActView extremeSlider;
    public final SlideToActView gameSlider;
    public final FloatingActionButton fabPrimary;
    public final TextView statusText;
    public final FloatingActionButton fabSecondary;
    public final CircularProgressBar progressBar;
    public final TextView summaryText;
    public final TextView detailText;

    /**
     * Takes twenty positional arguments in this exact order. Only the views declared as fields are
     * kept; the other text views and scrollView are accepted but not stored.
     */
    public MainBinding(
            ConstraintLayout rootView,
            SlideToActView daytodaySlider,
            SlideToActView efficiencySlider,
            SlideToActView extremeSlider,
            SlideToActView gameSlider,
            TextView firstText,
            TextView secondText,
            TextView thirdText,
            TextView fourthText,
            FloatingActionButton fabPrimary,
            TextView fifthText,
            TextView sixthText,
            TextView statusText,
            FloatingActionButton fabSecondary,
            TextView seventhText,
            TextView eighthText,
            CircularProgressBar progressBar,
            NestedScrollView scrollView,
            TextView summaryText,
            TextView detailText) {

        this.rootView = rootView;
        this.daytodaySlider = daytodaySlider;
        this.efficiencySlider = efficiencySlider;
        this.extremeSlider = extremeSlider;
        this.gameSlider = gameSlider;
        this.fabPrimary = fabPrimary;
        this.statusText = statusText;
        this.fabSecondary = fabSecondary;
        this.progressBar = progressBar;
        this.summaryText = summaryText;
        this.detailText = detailText;
    }
}
