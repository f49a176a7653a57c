/*
 * Handles a click on a CAlertDialog for MainNewActivity. The constructor stores the activity in
 * this$0, and onClick dismisses the dialog whatever button index arrives. Around both, public
 * static fields are updated through parity checks of the form (s + increment) * s % modulus. These
 * checks read and write only those static fields and affect neither the dismissal nor the stored
 * activity.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

public class MainNewActivity$19 implements CDialogInterface.OnClickListener
{
  public static int stateValue = 89;
  public static int modulus = 2;
  public static int increment = 1;
  public static int expectedValue;
  /**
   * Outer activity reference, assigned as the constructor's last step after the static checks.
   */
  public final MainNewActivity this$0;
  
  public MainNewActivity$19(MainNewActivity activity)
  {
    // The arithmetic on the static state values only shuffles them; the real work is keeping the activity.
    if ((stateValue + constantOne()) * stateValue % modulus != expectedValue) {
      stateValue = nextStateValue();
      expectedValue = nextStateValue();
    }
    if ((stateValue + increment) * stateValue % constantTwo() != constantZero()) {
      int current = stateValue;
      switch (current * (increment + current) % modulus)
      {
      case 0: 
        break;
      default: 
        stateValue = 87;
        expectedValue = 22;
        break;
      }
      if ((stateValue + increment) * stateValue % modulus != expectedValue) {
        stateValue = 93;
        expectedValue = 9;
      }
      stateValue = nextStateValue();
      // Once increment is 64, s * (s + 64) is odd for any odd s, so later checks against 0 can
      // take their branches.
      increment = 64;
    }
    int next = nextStateValue();
    switch (next * (increment + next) % modulus)
    {
    case 0: 
      break;
    default: 
      stateValue = nextStateValue();
      expectedValue = 64;
      break;
    }
    if ((stateValue + increment) * stateValue % modulus != constantZero()) {
      stateValue = nextStateValue();
      expectedValue = nextStateValue();
    }
    if ((stateValue + increment) * stateValue % modulus != expectedValue) {
      stateValue = 90;
      expectedValue = nextStateValue();
    }
    this.this$0 = activity;
  }
  
  public static int nextStateValue()
  {
    return 21;
  }
  
  public static int constantOne()
  {
    return 1;
  }
  
  public static int constantTwo()
  {
    return 2;
  }
  
  public static int constantZero()
  {
    return 0;
  }
  
  @Override
  public void onClick(CAlertDialog dialog, int which)
  {
    // With increment 1 this is 22 * 21 = 462, remainder 0; with increment 64 it is 85 * 21 = 1785,
    // remainder 1, which differs from an expectedValue of 0 and enters the block.
    int check = (nextStateValue() + increment) * nextStateValue() % modulus;
    int expected = expectedValue;
    if (check != expected) {
      int next = nextStateValue();
      int product = next * (increment + next);
      int divisor = modulus;
      if ((stateValue + increment) * stateValue % constantTwo() != constantZero()) {
        stateValue = nextStateValue();
        expectedValue = 34;
      }
      switch (product % divisor)
      {
      case 0: 
        break;
      default: 
        stateValue = nextStateValue();
        expectedValue = nextStateValue();
        int current = stateValue;
        switch (current * (increment + current) % constantTwo())
        {
        case 0: 
          break;
        default: 
          stateValue = 89;
          expectedValue = 77;
          break;
        }
        break;
      }
      // Both fields are reassigned here, so the values written by the switch above do not last
      // past this point.
      stateValue = 11;
      expectedValue = nextStateValue();
      int current = stateValue;
      int step = increment;
      switch (current * (step + current) % constantTwo())
      {
      case 0: 
        break;
      default: 
        stateValue = 99;
        expectedValue = 19;
        break;
      }
    }
    // Reached on every path through onClick, after the first round of static updates.
    dialog.dismiss();
    int current = stateValue;
    switch (current * (increment + current) % modulus)
    {
    case 0: 
      break;
    default: 
      stateValue = nextStateValue();
      expectedValue = nextStateValue();
      break;
    }
  }
}
