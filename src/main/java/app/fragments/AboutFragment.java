/*
 * Builds the About screen. It shows the action bar, titles the activity, inflates the layout and
 * binds five views, failing fast with the resource name of the first missing one. Once the view
 * exists, onViewCreated fills in the version label and attaches one click listener per element;
 * each listener holds this fragment so it can reach the activity at click time. The binding is
 * shared by these lifecycle callbacks and is valid only between view creation and destruction.
 * While the screen shows, the options menu hides the settings and about items.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lanvilio.tweaker.MainActivity;
import com.lanvilio.tweaker.R;

import app.binding.AboutBinding;

public class AboutFragment extends Fragment {

    /**
     * Null outside the span between onCreateView and onDestroyView().
     */
    public AboutBinding binding;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).getSupportActionBar().show();
        getActivity().setTitle("About");

        View view = inflater.inflate(R.layout.fragment_about, container, false);

        // Id of the first required view that is missing
        int missingId = R.id.changelog;
        // missingId is moved to each view's id just before that view is looked up. When a lookup
        // returns null, the nesting falls through with missingId naming exactly that view. For
        // example, if only the version text is absent, the error names version_name.
        MaterialCardView changelogCard = view.findViewById(R.id.changelog);
        if (changelogCard != null) {
            missingId = R.id.invite_friends;
            MaterialButton inviteButton = view.findViewById(R.id.invite_friends);
            if (inviteButton != null) {
                missingId = R.id.velocity;
                LinearLayout velocityLayout = view.findViewById(R.id.velocity);
                if (velocityLayout != null) {
                    missingId = R.id.developer;
                    LinearLayout developerLayout = view.findViewById(R.id.developer);
                    if (developerLayout != null) {
                        missingId = R.id.version_name;
                        TextView versionText = view.findViewById(R.id.version_name);
                        if (versionText != null) {
                            // The root is cast to ConstraintLayout. A layout whose root is another
                            // type throws ClassCastException here instead of the missing-view
                            // error.
                            binding = new AboutBinding((ConstraintLayout) view,
                                    changelogCard,
                                    inviteButton,
                                    velocityLayout,
                                    developerLayout,
                                    versionText
                            );

                            // Needed so that onPrepareOptionsMenu below is called and can hide the
                            // two menu items.
                            setHasOptionsMenu(true);
                            return binding.rootView;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into a
        // readable name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any code that reads binding after this point gets null.
        binding = null;
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // findItem returns null for an id the menu lacks, so this relies on the activity's menu
        // defining both items.
        menu.findItem(R.id.action_settings).setVisible(false);
        menu.findItem(R.id.action_about).setVisible(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Runs only after onCreateView returned, so binding is set here. The fixed format argument
        // makes the label read "v3".
        binding.versionText.setText(String.format("v%s", "3"));
        // Each listener gets this fragment, not a context, so it resolves the activity when the
        // click happens.
        binding.inviteButton.setOnClickListener(new ShareClickListener(this));
        binding.developerLayout.setOnClickListener(new TelegramClickListener(this));
        binding.velocityLayout.setOnClickListener(new YoutubeClickListener(this));
        binding.changelogCard.setOnClickListener(new ChangelogClickListener(this));
    }
}
