/*
 * Opens a fixed channel link with an ACTION_VIEW intent started from the fragment's activity. If
 * no app can handle the link, the ActivityNotFoundException is only printed, so the click has no
 * visible effect.
 */
package app.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class TelegramClickListener implements View.OnClickListener {
  public final AboutFragment fragment;

  public TelegramClickListener(AboutFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
      Context context = fragment.getActivity();
      try {
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/SampleChannel"));
          context.startActivity(intent);
      } catch (ActivityNotFoundException e) {
          e.printStackTrace();
      }
  }
}
