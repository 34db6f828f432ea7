/*
 * Each time the switch changes, writes the text "true" or "false" to the apply-on-boot file
 * through the root shell.
 */
package app.fragments;

import android.widget.CompoundButton;

import app.common.config.AppConfig;

public final class PreferenceToggleListener implements CompoundButton.OnCheckedChangeListener {
  public final SettingsFragment fragment;

  public PreferenceToggleListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onCheckedChanged(CompoundButton switchView, boolean isChecked) {
    fragment.shell.writeToFile(AppConfig.applyOnBootFile, isChecked ? "true" : "false", false, true);
  }
}
