package app.fragments;

import com.ncorti.slidetoact.SlideToActView;

import app.common.config.AppConfig;

/**
 * Toggles day-to-day mode and clears the other three sliders either way.
 */
public final class DaytodayToggleListener implements SlideToActView.a {
    public final MainFragment fragment;

    public DaytodayToggleListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(SlideToActView slider) {
        if (slider.V) {
            slider.b();
            slider.setReversed(false);
            slider.setText("Slide to activate");
            // Turning the mode off removes the mode file.
            fragment.shell.runShellCommand("rm -rf " + AppConfig.modeFile, true);
        } else {
            // Mode file value 1 marks day-to-day. Game, extreme and efficiency write 2, 3 and 0.
            // The file is written before the asset script runs.
            fragment.shell.writeToFile(AppConfig.modeFile, "1", false, true);
            fragment.shell.runShellCommand(
                    fragment.shell.readAssetFile("binary/velocity/daytoday", fragment.h()), true);
            slider.b();
            slider.setReversed(true);
            slider.setText("Slide to disable");
        }
        // Reset all others
        fragment.binding.efficiencySlider.setReversed(false);
        fragment.binding.efficiencySlider.setText("Slide to activate");
        fragment.binding.gameSlider.setReversed(false);
        fragment.binding.gameSlider.setText("Slide to activate");
        fragment.binding.extremeSlider.setReversed(false);
        fragment.binding.extremeSlider.setText("Slide to activate");
    }
}
