/*
 * Holds the main screen's root layout, its four profile sliders, the boost and log buttons, and
 * the RAM text views and progress bar. Each slider's toggle listener reaches the other three
 * sliders through this object to reset them.
 */
package app.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ncorti.slidetoact.SlideToActView;
import com.lanvilio.tweaker.utils.CircularProgressBar;

public final class MainBinding {

    public final ConstraintLayout rootView;
    /**
     * After any slide, each toggle listener sets the other three to unreversed, so only the slid
     * one can be left in its reversed (active) state.
     */
    public final SlideToActView daytodaySlider;
    public final SlideToActView efficiencySlider;
    public final SlideToActView extremeSlider;
    public final SlideToActView gameSlider;
    public final FloatingActionButton boost;
    public final TextView freeRam;
    public final FloatingActionButton log;
    public final CircularProgressBar ramUsage;
    public final TextView totalRam;
    public final TextView usedRam;

    /**
     * Arguments are positional, and many share a type: four sliders and a long run of TextViews. A
     * swapped pair still compiles, so callers must follow the parameter order exactly.
     */
    public MainBinding(
            ConstraintLayout rootView,
            SlideToActView daytodaySlider,
            SlideToActView efficiencySlider,
            SlideToActView extremeSlider,
            SlideToActView gameSlider,
            TextView balancedProfile,
            TextView balancedProfileInfo,
            TextView batteryProfile,
            TextView batteryProfileInfo,
            FloatingActionButton boost,
            TextView extremeProfile,
            TextView extremeProfileInfo,
            TextView freeRam,
            FloatingActionButton log,
            TextView performanceProfile,
            TextView performanceProfileInfo,
            CircularProgressBar ramUsage,
            NestedScrollView scrollView,
            TextView totalRam,
            TextView usedRam) {

        this.rootView = rootView;
        this.daytodaySlider = daytodaySlider;
        this.efficiencySlider = efficiencySlider;
        this.extremeSlider = extremeSlider;
        this.gameSlider = gameSlider;
        this.boost = boost;
        this.freeRam = freeRam;
        this.log = log;
        this.ramUsage = ramUsage;
        this.totalRam = totalRam;
        this.usedRam = usedRam;
    }
}
