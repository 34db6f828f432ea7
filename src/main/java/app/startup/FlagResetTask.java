/*
 * Clears MainActivity's backPressedOnce flag when run. Whoever schedules this task decides how
 * long the flag stays set.
 */
package app.startup;

import com.lanvilio.tweaker.MainActivity;

public final class FlagResetTask implements Runnable {
  public final MainActivity activity;

  public FlagResetTask(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.backPressedOnce = false;
  }
}
