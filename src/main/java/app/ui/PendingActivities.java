/*
 * Builds a PendingIntent that launches a set of activities by passing every argument unchanged to
 * PendingIntent.getActivities and returning what it gives back. The static counters are read and
 * rewritten before and after that call, but none of them feeds into the returned value.
 */
package app.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PendingActivities {
  // Bookkeeping counters; they are updated around the calls but never change a result.
  public static int stateA = 2;
  public static int stateB = 1;
  public static int stateC = 2;
  public static int stateD = 0;

  public PendingActivities() {
    // With the starting values, (2 + 1) * 2 % 2 is 0, which equals stateD. This branch and the
    // check further down are therefore skipped on a first construction.
    if ((stateA + stateB) * stateA % stateC != stateD) {
      if (stateA * (stateB + stateA) % stateC != 0) {
        stateA = tenValue();
        stateD = tenValue();
      }
      stateA = 70;
      stateD = tenValue();
      if ((stateA + stateB) * stateA % stateC != stateD) {
        if ((stateA + stateB) * stateA % stateC != stateD) {
          stateA = tenValue();
          stateD = 69;
        }
        stateA = 80;
        stateD = tenValue();
      }
    }
    if ((stateA + stateB) * stateA % stateC != stateD) {
      stateA = 16;
      stateD = 13;
    }
  }

  public static int oneValue() {
    return 1;
  }

  public static int tenValue() {
    return 10;
  }

  /**
   * requestCode, flags and the options Bundle reach the platform call untouched, so the result
   * depends only on these arguments and the intents.
   */
  public static PendingIntent createActivities(
      Context context, int requestCode, Intent[] intent, int flags, Bundle shortValues) {
    // While stateB is 1 and stateC is 2, stateA * (stateB + stateA) multiplies two consecutive
    // integers, so the product is even and the remainder is 0; for example, 2 * 3 = 6.
    if (stateA * (stateB + stateA) % stateC != 0) {
      if ((tenValue() + oneValue()) * tenValue() % twoValue() != stateD) {
        stateA = 33;
        stateD = 65;
      }
      stateA = 60;
      stateD = tenValue();
      if ((stateA + stateB) * stateA % stateC != stateD) {
        stateA = tenValue();
        stateD = 78;
      }
    }
    PendingIntent activities =
        PendingIntent.getActivities(context, requestCode, intent, flags, shortValues);
    if (stateA * (stateB + stateA) % stateC != 0) {
      stateA = 55;
      stateD = tenValue();
    }
    // 10 * (1 + 10) is 110, which leaves 0 when divided by 2 while stateC is 2.
    if (tenValue() * (stateB + tenValue()) % stateC != 0) {
      stateA = 41;
      stateD = 9;
    }
    return activities;
  }

  public static int twoValue() {
    return 2;
  }
}
