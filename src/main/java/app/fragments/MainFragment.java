/*
 * Shows a RAM gauge and four profile sliders, keeping the memory figures live while the fragment
 * is visible. onCreateView inflates the layout, looks up every required view and bundles them into
 * a MainBinding. onViewCreated then colors the gauge and attaches the click and slide listeners,
 * so it depends on the binding already being set. onResume reads the stored mode through
 * ShellHelper to mark the matching slider as active, and starts memoryUpdater on the shared
 * handler; the updater reposts itself each second until onPause removes it, and onDestroyView
 * drops the binding.
 */
package app.fragments;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ncorti.slidetoact.SlideToActView;
import com.lanvilio.tweaker.MainActivity;
import com.lanvilio.tweaker.R;
import com.lanvilio.tweaker.utils.CircularProgressBar;

import java.util.Locale;

import app.binding.MainBinding;
import app.shell.ShellHelper;
import app.common.config.AppConfig;

public class MainFragment extends Fragment {
    /**
     * Used both for the used-memory figure in memoryUpdater and for reading the mode file in
     * onResume.
     */
    public final ShellHelper shell = new ShellHelper();
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * memoryUpdater runs there and writes to views.
     */
    public final Handler handler = new Handler();
    // refreshes the RAM figures every second
    public final Runnable memoryUpdater = new Runnable() {
        public void run() {
            Context context = MainFragment.this.getActivity();

            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);

            // Integer division truncates to whole megabytes, e.g. a totalMem of 4294967296 bytes
            // gives 4096.
            long totalMegs = mi.totalMem / 1024 / 1024;
            // getUsedMemory returns total minus available bytes, and it is truncated separately,
            // so free, computed as total minus used, can differ from the truly available amount by
            // rounding, e.g. 4096 total and 2560 used show 1536 free.
            long usedMegs = shell.getUsedMemory(MainFragment.this.getActivity()) / 1024 / 1024;

            MainFragment.this.binding.totalRam.setText(String.format(Locale.ENGLISH, "Total:\n%dMB", totalMegs));
            MainFragment.this.binding.usedRam.setText(String.format(Locale.ENGLISH, "Used:\n%dMB", usedMegs));
            MainFragment.this.binding.freeRam.setText(String.format(Locale.ENGLISH, "Free:\n%dMB", totalMegs - usedMegs));
            // Casting to float before dividing avoids integer division to 0, e.g. 2560 / 4096 =
            // 0.625, times 100 gives 62.5, which the int cast truncates to 62.
            MainFragment.this.binding.ramUsage.setProgress((int) (((float) usedMegs / totalMegs) * 100));
            // Each run schedules the next one, so the chain continues until onPause removes the
            // pending callback.
            MainFragment.this.handler.postDelayed(MainFragment.this.memoryUpdater, 1000L);
        }
    };
    /**
     * Set in onCreateView and cleared in onDestroyView; memoryUpdater, onResume and onViewCreated
     * all dereference it in between.
     */
    public MainBinding binding;

    /**
     * Requires the host activity to be a MainActivity because of the cast. Before each
     * findViewById, id is set to the ID being looked up, so when a lookup returns null the
     * exception after the nested checks names exactly that view. Only when all nineteen views are
     * found does the innermost branch build the binding and return.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) this.getActivity()).getSupportActionBar().show();
        // Sets the action bar title to a fixed string written as UTF-16 surrogate pairs.
        this.getActivity().setTitle("\ud835\ude49\ud835\ude5a\ud835\ude64 \ud835\ude4f\ud835\ude6c\ud835\ude5a\ud835\ude56\ud835\ude60");
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        int id = R.id.activate_balanced_profile;
        SlideToActView activateBalancedProfile = view.findViewById(R.id.activate_balanced_profile);
        if (activateBalancedProfile != null) {
            id = R.id.activate_battery_profile;
            SlideToActView activateBatteryProfile = view.findViewById(R.id.activate_battery_profile);
            if (activateBatteryProfile != null) {
                id = R.id.activate_extreme_profile;
                SlideToActView activateExtremeProfile = view.findViewById(R.id.activate_extreme_profile);
                if (activateExtremeProfile != null) {
                    id = R.id.activate_performance_profile;
                    SlideToActView activatePerformanceProfile = view.findViewById(R.id.activate_performance_profile);
                    if (activatePerformanceProfile != null) {
                        id = R.id.balanced_profile;
                        TextView balancedProfile = view.findViewById(R.id.balanced_profile);
                        if (balancedProfile != null) {
                            id = R.id.balanced_profile_info;
                            TextView balancedProfileInfo = view.findViewById(R.id.balanced_profile_info);
                            if (balancedProfileInfo != null) {
                                id = R.id.battery_profile;
                                TextView batteryProfile = view.findViewById(R.id.battery_profile);
                                if (batteryProfile != null) {
                                    id = R.id.battery_profile_info;
                                    TextView batteryProfileInfo = view.findViewById(R.id.battery_profile_info);
                                    if (batteryProfileInfo != null) {
                                        id = R.id.boost;
                                        FloatingActionButton boost = view.findViewById(R.id.boost);
                                        if (boost != null) {
                                            id = R.id.extreme_profile;
                                            TextView extremeProfile = view.findViewById(R.id.extreme_profile);
                                            if (extremeProfile != null) {
                                                id = R.id.extreme_profile_info;
                                                TextView extremeProfileInfo = view.findViewById(R.id.extreme_profile_info);
                                                if (extremeProfileInfo != null) {
                                                    id = R.id.free_ram;
                                                    TextView freeRam = view.findViewById(R.id.free_ram);
                                                    if (freeRam != null) {
                                                        id = R.id.log;
                                                        FloatingActionButton log = view.findViewById(R.id.log);
                                                        if (log != null) {
                                                            id = R.id.performance_profile;
                                                            TextView performanceProfile = view.findViewById(R.id.performance_profile);
                                                            if (performanceProfile != null) {
                                                                id = R.id.performance_profile_info;
                                                                TextView performanceProfileInfo = view.findViewById(R.id.performance_profile_info);
                                                                if (performanceProfileInfo != null) {
                                                                    id = R.id.ram_usage;
                                                                    CircularProgressBar ramUsage = view.findViewById(R.id.ram_usage);
                                                                    if (ramUsage != null) {
                                                                        id = R.id.scroll_view;
                                                                        NestedScrollView scrollView = view.findViewById(R.id.scroll_view);
                                                                        if (scrollView != null) {
                                                                            id = R.id.total_ram;
                                                                            TextView totalRam = view.findViewById(R.id.total_ram);
                                                                            if (totalRam != null) {
                                                                                id = R.id.used_ram;
                                                                                TextView usedRam = view.findViewById(R.id.used_ram);
                                                                                if (usedRam != null) {
                                                                                    // Arguments must follow the order of the MainBinding
                                                                                    // constructor, and the cast requires the layout root
                                                                                    // to be a ConstraintLayout.
                                                                                    this.binding = new MainBinding((ConstraintLayout) view, activateBalancedProfile, activateBatteryProfile, activateExtremeProfile, activatePerformanceProfile, balancedProfile, balancedProfileInfo, batteryProfile, batteryProfileInfo, boost, extremeProfile, extremeProfileInfo, freeRam, log, performanceProfile, performanceProfileInfo, ramUsage, scrollView, totalRam, usedRam);
                                                                                    // Lets this fragment take part in the host's options
                                                                                    // menu callbacks.
                                                                                    this.setHasOptionsMenu(true);
                                                                                    return this.binding.rootView;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null. id still holds that view's ID, e.g. a
        // missing ram_usage view produces a message with the ram_usage resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references once the view hierarchy is gone; the updater was already
        // stopped in onPause, which precedes this call.
        this.binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.handler != null) {
            // Drops any pending memoryUpdater post so the refresh chain stops while the fragment
            // is not in the foreground.
            this.handler.removeCallbacks(this.memoryUpdater);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // the active profile's slider is shown as completed and reversed
        switch (this.shell.readFileContent(AppConfig.modeFile, true)) {
            case "0":
                this.binding.efficiencySlider.resetSlider();
                this.binding.efficiencySlider.setReversed(true);
                this.binding.efficiencySlider.setText("Slide to disable");
                break;
            case "1":
                this.binding.daytodaySlider.resetSlider();
                this.binding.daytodaySlider.setReversed(true);
                this.binding.daytodaySlider.setText("Slide to disable");
                break;
            case "2":
                this.binding.gameSlider.resetSlider();
                this.binding.gameSlider.setReversed(true);
                this.binding.gameSlider.setText("Slide to disable");
                break;
            case "3":
                this.binding.extremeSlider.resetSlider();
                this.binding.extremeSlider.setReversed(true);
                this.binding.extremeSlider.setText("Slide to disable");
        }

        // Starts a single refresh chain that is paired with the removal in onPause, so each resume
        // and pause cycle runs exactly one chain.
        this.handler.post(this.memoryUpdater);
    }

    /**
     * Runs after onCreateView has returned, so binding is non-null here; each listener receives
     * this fragment so it can reach the binding and shell.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // One resolved color is used for both the progress arc and the gauge text.
        int color = ContextCompat.getColor(this.getActivity(), R.color.dark_color_primary);
        this.binding.ramUsage.setProgressColor(color);
        this.binding.ramUsage.setTextColor(color);
        this.binding.log.setOnClickListener(new OpenLogClickListener(this));
        this.binding.boost.setOnClickListener(new CleanMemoryClickListener(this));
        this.binding.efficiencySlider.setOnSlideCompleteListener(new EfficiencyToggleListener(this));
        this.binding.daytodaySlider.setOnSlideCompleteListener(new DaytodayToggleListener(this));
        this.binding.gameSlider.setOnSlideCompleteListener(new GameToggleListener(this));
        this.binding.extremeSlider.setOnSlideCompleteListener(new ExtremeToggleListener(this));
    }
}
