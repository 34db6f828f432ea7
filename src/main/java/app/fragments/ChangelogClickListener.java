/*
 * Opens a bottom sheet that reuses a generic explanation layout. It fills the sheet's title and
 * body with the changelog strings and wires its button to dismiss the sheet.
 */
package app.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.lanvilio.tweaker.R;

import app.shell.DialogDismissListener;

public final class ChangelogClickListener implements View.OnClickListener {
  public final AboutFragment fragment;

  public ChangelogClickListener(AboutFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
      // getActivity() returns null once the fragment is detached, so this relies on clicks
      // arriving only while the fragment is attached.
      Context context = fragment.getActivity();
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View v = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_explanation_dialog, null, false);
        // The lookups below go through the dialog, so they can only find these views after the
        // inflated layout has been set as its content.
        dialog.setContentView(v);

        TextView title = dialog.findViewById(R.id.tv_title);
        title.setText(R.string.changelog);

        TextView textView = dialog.findViewById(R.id.tv_detail);
        textView.setText(R.string.changelog_list);

        MaterialButton okButton = dialog.findViewById(R.id.button_ok);
        okButton.setOnClickListener(new DialogDismissListener(dialog));

        dialog.show();
  }
}
