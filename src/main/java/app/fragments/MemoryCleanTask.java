/*
 * Frees memory on a background thread and reports the result. It samples used memory, runs a root
 * command that syncs, drops caches, kills background processes and shrinks memory, then samples
 * again. The freed amount and free RAM are handed to a toast task on the UI thread.
 */
package app.fragments;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryCleanTask implements Runnable {
  public final MainFragment fragment;

  public MemoryCleanTask(MainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    long usedBefore = fragment.shell.getUsedMemory(fragment.getActivity());
    fragment.shell.runShellCommand("sync; sysctl -w vm.drop_caches=3; am kill-all; sysctl -w vm.shrink_memory=1", true);
    long usedAfter = fragment.shell.getUsedMemory(fragment.getActivity());
    // Positive when usage dropped. For example, 3145728 before and 2097152 after gives 1024. Zero
    // or negative values are passed on and shown as 0.
    long freed = (usedBefore - usedAfter) / 1024;
    Context context = fragment.getActivity();
    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
    ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
    // Uses a fourth reading taken after the clean, not usedAfter.
    long freeRam = (mi.totalMem - fragment.shell.getUsedMemory(fragment.getActivity())) / 1024;
    // The toast is posted with runOnUiThread because it is shown from the UI thread, not from this
    // worker thread.
    fragment.getActivity().runOnUiThread(new FreedMemoryToastTask(fragment, freed, freeRam));
  }
}
