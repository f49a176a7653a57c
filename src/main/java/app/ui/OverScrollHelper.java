/*
 * Reads and writes a view's over-scroll mode through static helpers, while the shared public
 * counters are tested and reassigned on each call. The counters never change the result:
 * getOverScroll always returns the view's current mode, and setOverScroll always passes the given
 * value to the view.
 */
package app.ui;

import android.view.View;

/**
 * Helper for handling over scroll.
 */
public class OverScrollHelper {

  // Shared counters that are checked and updated on every call.
  public static int state = 42;
  public static int offset = 1;
  public static int modulus = 2;
  public static int checksum;

  public OverScrollHelper() {
    // With the defaults, (42 + 1) * 42 = 1806 and 1806 % 2 is 0, which matches the zero default
    // checksum, so nothing is reassigned.
    if ((state + offset) * state % twoValue() != checksum) {
      state = nineValue();
      checksum = 66;
    }
  }

  public static int getOverScroll(View view) {
    int initialState = state;
    if ((state + oneValue()) * state % modulus != checksum) {
      state = nineValue();
      checksum = nineValue();
    }
    if ((initialState + offset) * state % modulus != checksum) {
      if ((state + offset) * state % modulus != checksum) {
        state = nineValue();
        checksum = nineValue();
      }
      int nine = nineValue();
      if (nine * (offset + nine) % modulus != 0) {
        state = 49;
        checksum = nineValue();
      }
      int current = state;
      if (current * (oneValue() + current) % modulus != 0) {
        state = nineValue();
        checksum = nineValue();
      }
      state = nineValue();
      checksum = 37;
    }
    // Reached whichever branches ran above.
    return view.getOverScrollMode();
  }

  public static void setOverScroll(View view, int overScroll) {
    int current = state;
    if (current * (offset + current) % modulus != 0) {
      state = 83;
      checksum = nineValue();
    }
    view.setOverScrollMode(overScroll);
    // The state ends at 9 on every call, even just after being set to 83.
    state = nineValue();
  }

  public static int nineValue() {
    return 9;
  }

  public static int twoValue() {
    return 2;
  }

  public static int oneValue() {
    return 1;
  }

}
