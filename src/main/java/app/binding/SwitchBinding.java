/*
 * Pairs a settings root layout with its single switch. Both are fixed at construction, so a holder
 * can reach the switch without looking it up again.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SwitchBinding {
    public final ConstraintLayout rootView;
    public final SwitchMaterial enableSwitch;

    public SwitchBinding(ConstraintLayout rootView, SwitchMaterial enableSwitch) {
        this.rootView = rootView;
        this.enableSwitch = enableSwitch;
    }
}
