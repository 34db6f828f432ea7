/*
 * Asks the hosting activity to show a new LogFragment on each click. The activity must be a
 * MainActivity, or the cast throws.
 */
package app.fragments;

import android.view.View;

import com.lanvilio.tweaker.MainActivity;

public final class OpenLogClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public OpenLogClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
            MainActivity activity = ((MainActivity) fragment.getActivity());
            activity.showFragment(new LogFragment(), true, true);
    }
}
