/*
 * Shows a long toast with both stored values divided by 1024, using integer division. A freed
 * value of zero or less shows as 0. For example, freed 2048 and free 4096 show "Freed up 2MB" and
 * "Free RAM: 4MB".
 */
package app.fragments;

import android.widget.Toast;

public final class FreedMemoryToastTask implements Runnable {
  public final MainFragment fragment;

  public final long freedKilobytes;

  public final long freeRam;

  public FreedMemoryToastTask(MainFragment fragment, long freedKilobytes, long freeRam) {
    this.fragment = fragment;
    this.freedKilobytes = freedKilobytes;
    this.freeRam = freeRam;
  }

  @Override
  public final void run() {
    Toast.makeText(
                fragment.getActivity(),
                "Freed up "
                    + (freedKilobytes <= 0 ? 0 : (freedKilobytes / 1024))
                    + "MB\nFree RAM: "
                    + (freeRam / 1024)
                    + "MB",
                Toast.LENGTH_LONG)
            .show();
  }
}
