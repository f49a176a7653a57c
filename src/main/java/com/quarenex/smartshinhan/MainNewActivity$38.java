/*
 * Forwards a clip-click callback to the owning MainNewActivity by copying the boolean it receives
 * into that activity's isMyClipClick field. The constructor stores the activity, and every
 * onMyClipClick call writes through that reference. Both methods also run parity checks over the
 * static counter fields, which every instance shares.
 */
package com.quarenex.smartshinhan;

import app.ui.ClipClickListener;

public class MainNewActivity$38
  implements ClipClickListener
{
  // Filler state; (n + 1) * n is always even, so the "!= 0" branches below never run.
  public static int counter = 28, storedValue = 0, step = 1, modulus = 2;
  /**
   * Set once in the constructor; each onMyClipClick call writes the flag to this activity.
   */
  public final MainNewActivity mainActivity;

  public MainNewActivity$38(MainNewActivity activity)
  {
    // With the starting values, product is 29 * 28 = 812 and remainder is 812 % 2 = 0, which
    // equals storedValue 0, so the remainder check further down is skipped.
    int product = (counter + step) * counter;
    int divisor = modulus;
    if ((counter + step) * counter % constantTwo() != constantZero())
      { counter = 87; storedValue = constantFortyEight(); }
    int remainder = product % divisor;
    int expected = storedValue;
    int current = counter;
    if (current * (step + current) % modulus != 0)
      {
        current = counter;
        if (current * (step + current) % modulus != 0)
          { counter = constantFortyEight(); storedValue = 99; }
        counter = 92; storedValue = constantFortyEight();
      }
    if (remainder != expected)
      {
        counter = 4; storedValue = 80;
        current = counter;
        if (current * (step + current) % modulus != 0)
          { counter = 83; storedValue = constantFortyEight(); }
      }
    // Assigned on every path, since no branch in the constructor returns or throws.
    this.mainActivity = activity;
    if ((counter + step) * counter % modulus != storedValue)
      {
        int fortyEight = constantFortyEight();
        if (fortyEight * (step + fortyEight) % modulus != 0)
          { counter = 63; storedValue = 42; }
        counter = constantFortyEight(); storedValue = 27;
        if ((constantFortyEight() + step) * constantFortyEight() % modulus != storedValue)
          { counter = constantFortyEight(); storedValue = 38; }
      }
  }

  /**
   * These helpers return fixed values that the parity checks use in place of literals.
   */
  public static int constantOne() { return 1; }
  public static int constantZero() { return 0; }
  public static int constantTwo() { return 2; }
  public static int constantFortyEight() { return 48; }

  @Override
  public void onMyClipClick(boolean isMyClipClick)
  {
    // Starting from counter 28, 28 * 29 % 2 is 0, so neither block below changes the static
    // fields.
    int current = counter;
    if (current * (step + current) % modulus != 0)
      { counter = 22; storedValue = constantFortyEight(); }
    current = counter;
    if (current * (step + current) % modulus != 0)
      {
        counter = 11;
        int snapshot = counter;
        if ((counter + step) * counter % modulus != storedValue)
          {
            if ((counter + constantOne()) * counter % modulus != storedValue)
              { counter = constantFortyEight(); storedValue = 73; }
            counter = constantFortyEight();
            storedValue = 0;
          }
        if (snapshot * (step + snapshot) % constantTwo() != 0)
          {
            counter = constantFortyEight(); storedValue = 46;
            if ((counter + step) * counter % modulus != storedValue)
              { counter = constantFortyEight(); storedValue = constantFortyEight(); }
          }
        storedValue = 98;
        if ((counter + step) * counter % modulus != storedValue)
          { counter = 88; storedValue = 80; }
      }
    // The flag is always set to isMyClipClick, whatever the branches above did.
    this.mainActivity.isMyClipClick = isMyClipClick;
  }
}
