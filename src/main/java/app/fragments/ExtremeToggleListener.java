/*
 * Treats the extreme profile slider as a toggle. A slide on the active slider deletes the mode
 * file. A slide on the inactive one writes mode "3", runs the extreme asset script through the
 * root shell, and switches the slider to its disable text. The other three sliders always end up
 * unreversed.
 */
package app.fragments;

import com.ncorti.slidetoact.SlideToActView;

import app.common.config.AppConfig;

public final class ExtremeToggleListener implements SlideToActView.OnSlideCompleteListener {
    public final MainFragment fragment;

    public ExtremeToggleListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSlideComplete(SlideToActView slider) {
        if (slider.isReversed()) {
            slider.resetSlider();
            slider.setReversed(false);
            slider.setText("Slide to activate");
            fragment.shell.runShellCommand("rm -rf " + AppConfig.modeFile, true);
        } else {
            // Mode values written across the four listeners: 0 efficiency, 1 day-to-day, 2 game, 3
            // extreme. The file holds whichever profile was activated last.
            fragment.shell.writeToFile(AppConfig.modeFile, "3", false, true);
            fragment.shell.runShellCommand(
                    fragment.shell.readAssetFile("binary/velocity/extreme", fragment.getActivity()), true);
            slider.resetSlider();
            slider.setReversed(true);
            slider.setText("Slide to disable");
        }
        // Reset all others
        fragment.binding.efficiencySlider.setReversed(false);
        fragment.binding.efficiencySlider.setText("Slide to activate");
        fragment.binding.daytodaySlider.setReversed(false);
        fragment.binding.daytodaySlider.setText("Slide to activate");
        fragment.binding.gameSlider.setReversed(false);
        fragment.binding.gameSlider.setText("Slide to activate");
    }
}
