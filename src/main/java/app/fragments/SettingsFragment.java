/*
 * Shows one switch for the apply-on-boot setting, which is stored in a file that is read through
 * ShellHelper. onCreateView wraps the start_on_boot switch in a SwitchBinding, throwing with the
 * resource name if the switch is missing. onResume sets the switch from the file content, and
 * onViewCreated attaches PreferenceToggleListener. While this screen is shown, the options menu
 * hides the settings and about items.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.lanvilio.tweaker.MainActivity;
import com.lanvilio.tweaker.R;

import app.binding.SwitchBinding;
import app.shell.ShellHelper;
import app.common.config.AppConfig;

public class SettingsFragment extends Fragment {
    public final ShellHelper shell = new ShellHelper();
    public SwitchBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) this.getActivity()).getSupportActionBar().show();
        this.getActivity().setTitle("Settings");
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        SwitchMaterial enableSwitch = view.findViewById(R.id.start_on_boot);

        if (enableSwitch == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.start_on_boot)));

        // The cast requires the root of fragment_settings to be a ConstraintLayout.
        this.binding = new SwitchBinding((ConstraintLayout) view, enableSwitch);
        this.setHasOptionsMenu(true);

        return this.binding.rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_settings).setVisible(false);
        menu.findItem(R.id.action_about).setVisible(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        SwitchCompat enableSwitch = this.binding.enableSwitch;
        String applyOnBoot = this.shell.readFileContent(AppConfig.applyOnBootFile, true);
        // enabled unless the setting file says otherwise
        if (applyOnBoot.trim().equals("")) applyOnBoot = "true";

        // readFileContent already returns trimmed output, so only the exact text "true" checks the
        // switch; content such as "false" or "1" leaves it unchecked.
        enableSwitch.setChecked(applyOnBoot.equals("true"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The listener is attached before onResume calls setChecked, so it also fires whenever
        // onResume changes the switch state.
        this.binding.enableSwitch.setOnCheckedChangeListener(new PreferenceToggleListener(this));
    }
}
