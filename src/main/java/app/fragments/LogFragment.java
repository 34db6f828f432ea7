/*
 * Shows the contents of the app's log file in a height-limited scroll view. onCreateView binds the
 * two views or throws with the name of the first missing id. onResume rereads the file through the
 * root shell every time the screen resumes, so the text reflects the file's current state. After
 * setting the text, it posts a task to the scroll view that scrolls to the end, instead of
 * scrolling in place.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.lanvilio.tweaker.MainActivity;
import com.lanvilio.tweaker.R;
import com.lanvilio.tweaker.utils.MaxHeightScrollView;

import app.common.config.AppConfig;
import app.binding.LogBinding;
import app.shell.ShellHelper;

public class LogFragment extends Fragment {

    public final ShellHelper shell = new ShellHelper();
    /**
     * Set in onCreateView and nulled in onDestroyView().
     */
    public LogBinding binding;


    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).getSupportActionBar().show();
        getActivity().setTitle("Log");
        View view = inflater.inflate(R.layout.fragment_log_view, container, false);
        // Id of the first required view that is missing
        int missingId = R.id.log_output;
        // Same pattern as AboutFragment: missingId is advanced before each lookup, so the thrown
        // message names the first null view.
        TextView logOutput = view.findViewById(R.id.log_output);
        if (logOutput != null) {
            missingId = R.id.max_height_scroll_view;
            MaxHeightScrollView scrollView = view.findViewById(R.id.max_height_scroll_view);
            if (scrollView != null) {
                binding = new LogBinding( (ConstraintLayout) view,
                        logOutput,
                        scrollView);
                setHasOptionsMenu(true);
                return binding.rootView;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        menu.findItem(R.id.action_settings).setVisible(false);
        menu.findItem(R.id.action_about).setVisible(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // This method is not needed for this fragment
    }

    @Override
    public void onResume() {
        super.onResume();
        // The content is read before the existence check, and it is shown only if the test below
        // reports a non-empty file.
        String logOutput = shell.readFileContent(AppConfig.logFile, true);
        // test -s succeeds only for a file that exists and has a size above zero, so both a
        // missing and an empty log show the placeholder.
        String logExists = shell.runShellCommand("if [ -s " + AppConfig.logFile + " ]; then echo true; fi", true);
        // A null command result counts as no log, which avoids calling contains on null.
        binding.logOutput.setText(logExists != null && logExists.contains("true") ? logOutput : "Log doesn't exist");
        binding.scrollView.post(new ScrollToEndTask(this));
    }
}
