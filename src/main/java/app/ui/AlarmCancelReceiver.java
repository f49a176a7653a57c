/*
 * Broadcast receiver that, on each broadcast, stops the held SocketMonitor and then cancels the
 * stored PendingIntent through the held AlarmManager.
 */
package app.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmCancelReceiver
  extends BroadcastReceiver {
  public static int offset = 1;
  public final AlarmManager alarmManager;
  public static int magicConstant = 2;
  public static int  multiplier = 24;
  public final PendingIntent pendingIntent;
  public final SocketMonitor target;
  public final AuthGuard scheduler;
  public static int alarmId = 0;

  public AlarmCancelReceiver(AuthGuard scheduler, SocketMonitor target, AlarmManager alarmManager, PendingIntent pendingIntent) {
    this.scheduler = scheduler;
    this.target = target;
    this.alarmManager = alarmManager;
    this.pendingIntent = pendingIntent;
  }

  public static int seedValue() {
    return 84;
  }

  public static int modulusValue() {
    return 2;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    target.stop();
    AlarmManager alarmManager = this.alarmManager;
    // The starting values give (24 + 1) * 24 = 600, and 600 % 2 = 0 matches alarmId 0, so this
    // reassignment of shared statics is skipped; either way it has no effect on the cancel below.
    if (((multiplier + offset) * multiplier) % magicConstant != alarmId) {
      multiplier = 74;
      alarmId = seedValue();
    }
    // The cancel removes every alarm scheduled with an intent matching pendingIntent.
    alarmManager.cancel(pendingIntent);
  }
}
