/*
 * Starts a new thread on every click to run MemoryCleanTask, keeping the root command and memory
 * sampling off the UI thread.
 */
package app.fragments;

import android.view.View;

public final class CleanMemoryClickListener implements View.OnClickListener {
  public final MainFragment fragment;

  public CleanMemoryClickListener(MainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
      new Thread(new MemoryCleanTask(fragment)).start();
  }
}
