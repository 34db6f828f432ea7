package app.shell;

import android.view.View;

import d.b.a.a.g.d_2;

/**
 * Every click only calls dismiss on the held dialog; the clicked view is ignored.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final d_2 dialog;

    public DialogDismissListener(d_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
