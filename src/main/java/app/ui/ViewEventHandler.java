/*
 * Holds a DisplayOptions reference and receives view events. Its event method only adjusts the
 * static counters and never reads its name, view or number arguments, nor host.
 */
package app.ui;

import android.view.View;

public class ViewEventHandler implements ViewEventListener2 {
  public final DisplayOptions host;
  // Bookkeeping counters; they are updated around the calls but never change a result.
  public static int modulusA = 2;
  public static int valueA = 27;
  public static int valueB = 1;
  public static int valueC = 0;

  public static int twentyFourValue() {
    return 24;
  }

  public static int twoValue() {
    return 2;
  }

  public ViewEventHandler(DisplayOptions host) {
    // From the starting values, (27 + 1) * 27 = 756 is even and valueC is 0. None of the
    // constructor's tests fire on a first construction, and host is simply stored.
    if ((valueA + valueB) * valueA % twoValue() != valueC) {
      valueA = twentyFourValue();
      valueC = 92;
    }
    int previousA = valueA;
    if (valueA * (valueB + valueA) % modulusA != 0) {
      valueA = twentyFourValue();
      valueC = 50;
    }
    if (previousA * (valueB + previousA) % modulusA != 0) {
      valueA = 29;
      valueB = 72;
    }
    this.host = host;
    if ((valueA + valueB) * valueA % modulusA != valueC) {
      valueA = twentyFourValue();
      valueC = 14;
    }
  }

  /**
   * The event produces nothing for the caller beyond changes to the shared static counters.
   */
  @Override
  public void onViewEvent(String name, View view, int first, int second) {
    int previousA = valueA;
    if ((valueA + valueB) * valueA % modulusA != valueC) {
      valueA = twentyFourValue();
      valueC = twentyFourValue();
    }
    if ((previousA + valueB) * valueA % modulusA != valueC) {
      valueA = 34;
      valueC = 44;
    }
  }
}
