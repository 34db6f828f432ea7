/*
 * Treats the day-to-day profile slider as a toggle. Sliding an active slider removes the mode file
 * and returns the slider to its activate state. Sliding an inactive one writes mode "1", runs the
 * matching asset script through the root shell, and flips the slider to its disable state. Either
 * way, the other three sliders are set back to unreversed with activate text.
 */
package app.fragments;

import com.ncorti.slidetoact.SlideToActView;

import app.common.config.AppConfig;

public final class DaytodayToggleListener implements SlideToActView.OnSlideCompleteListener {
    public final MainFragment fragment;

    public DaytodayToggleListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSlideComplete(SlideToActView slider) {
        // isReversed doubles as the on/off state of this profile.
        if (slider.isReversed()) {
            slider.resetSlider();
            slider.setReversed(false);
            slider.setText("Slide to activate");
            fragment.shell.runShellCommand("rm -rf " + AppConfig.modeFile, true);
        } else {
            fragment.shell.writeToFile(AppConfig.modeFile, "1", false, true);
            fragment.shell.runShellCommand(
                    fragment.shell.readAssetFile("binary/velocity/daytoday", fragment.getActivity()), true);
            slider.resetSlider();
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
