/*
 * Opens the system share flow with a plain-text invite message. The message goes in EXTRA_TEXT,
 * and the text/plain type lets any app that accepts text receive it.
 */
package app.fragments;

import android.content.Intent;
import android.view.View;

public final class ShareClickListener implements View.OnClickListener {
  public final AboutFragment fragment;

  public ShareClickListener(AboutFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_SEND);
      intent.putExtra(Intent.EXTRA_TEXT,
              "Join to download \uD835\uDE49\uD835\uDE5A\uD835\uDE64 \uD835\uDE4F\uD835\uDE6C\uD835\uDE5A\uD835\uDE56\uD835\uDE60: "
                      + "https://t.me/SampleChannel");
      intent.setType("text/plain");
      fragment.startActivity(intent);
  }
}
