/*
 * Holds direct references to the About screen's views so the fragment looks each one up once and
 * then reaches it through fields. AboutFragment checks that every view is non-null before calling
 * this constructor, so the final fields are never null once built. The root layout is what the
 * fragment returns as its view.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class AboutBinding {

    public final ConstraintLayout rootView;
    public final MaterialCardView changelogCard;
    public final MaterialButton inviteButton;
    public final LinearLayout velocityLayout;
    public final LinearLayout developerLayout;
    public final TextView versionText;

    public AboutBinding(
            ConstraintLayout rootView,
            MaterialCardView changelogCard,
            MaterialButton inviteButton,
            LinearLayout velocityLayout,
            LinearLayout developerLayout,
            TextView versionText) {
        this.rootView = rootView;
        this.changelogCard = changelogCard;
        this.inviteButton = inviteButton;
        this.velocityLayout = velocityLayout;
        this.developerLayout = developerLayout;
        this.versionText = versionText;
    }
}
