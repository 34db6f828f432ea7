/*
 * Treats the game profile slider as a toggle. Sliding it while active deletes the mode file.
 * Sliding it while inactive writes mode "2" and runs the game asset script as root, then marks the
 * slider reversed with disable text. The other three sliders are reset in both cases.
 */
package app.fragments;

import com.ncorti.slidetoact.SlideToActView;

import app.common.config.AppConfig;

public final class GameToggleListener implements SlideToActView.OnSlideCompleteListener {
    public final MainFragment fragment;

    public GameToggleListener(MainFragment fragment) {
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
            // The text returned by readAssetFile is itself passed to runShellCommand, so the
            // asset's content runs as the command.
            fragment.shell.writeToFile(AppConfig.modeFile, "2", false, true);
            fragment.shell.runShellCommand(
                    fragment.shell.readAssetFile("binary/velocity/game", fragment.getActivity()), true);
            slider.resetSlider();
            slider.setReversed(true);
            slider.setText("Slide to disable");
        }
        // Reset all others
        fragment.binding.daytodaySlider.setReversed(false);
        fragment.binding.daytodaySlider.setText("Slide to activate");
        fragment.binding.efficiencySlider.setReversed(false);
        fragment.binding.efficiencySlider.setText("Slide to activate");
        fragment.binding.extremeSlider.setReversed(false);
        fragment.binding.extremeSlider.setText("Slide to activate");
    }
}
