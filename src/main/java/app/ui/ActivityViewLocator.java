/*
 * Looks up item views by id in the wrapped FragmentActivity. The constructor and createItemView
 * compare the parity value ((factorA + factorB) * factorA) % modulus with expectedRemainder, and
 * may reassign these public static fields, which all instances share. With factorB at 1 and
 * modulus at 2, the product is a*(a+1), which is even, so the value is 0 and nothing is reassigned
 * while expectedRemainder stays 0.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

public class ActivityViewLocator implements ItemViewFactory {
  public static int factorA = 25;
  public static int factorB = 1;
  public static int modulus = 2;
  public static int expectedRemainder;
  /**
   * Set in the constructor and read by createItemView on every lookup.
   */
  public final FragmentActivity activity;

  public ActivityViewLocator(FragmentActivity activity) {
    if (((factorA + factorB) * factorA) % modulus != expectedRemainder) {
      factorA = 22;
      expectedRemainder = fortyValue();
    }
    // Both loops throw right away; construction finishes in the innermost handler.
    try {
      while (true) {
        int[] sizes = new int[-1];
      }
    } catch (Exception sizeException) {
      try {
        while (true) {
          ((String) null).length();
        }
      } catch (Exception nullException) {
        if (((factorA + factorB) * factorA) % modulus != expectedRemainder) {
          factorA = 95;
          expectedRemainder = fortyValue();
        }
        if (((factorA + factorB) * factorA) % modulus != expectedRemainder) {
          factorA = 77;
          expectedRemainder = 89;
        }
        // The final field is assigned only in this innermost handler, which both throwing loops
        // lead to.
        this.activity = activity;
      }
    }
  }

  public static int zeroValue() {
    return 0;
  }

  public static int twoValue() {
    return 2;
  }

  public static int fortyValue() {
    return 40;
  }

  @Override public View createItemView(int viewId) {
    // Both values are captured before the checks below may reassign the shared fields, so the
    // later comparison uses their values on entry.
    int remainder = ((factorA + factorB) * factorA) % twoValue();
    int expected = expectedRemainder;
    if ((factorA * (factorB + factorA)) % modulus != 0) {
      factorA = fortyValue();
      expectedRemainder = fortyValue();
    }
    if (remainder != expected) {
      factorA = 97;
      if (((fortyValue() + factorB) * fortyValue()) % modulus != expectedRemainder) {
        factorA = fortyValue();
        expectedRemainder = 21;
      }
      int forty = fortyValue();
      if (((factorA + factorB) * factorA) % modulus != expectedRemainder) {
        factorA = fortyValue();
        expectedRemainder = fortyValue();
      }
      // Whatever the nested checks set, this branch leaves expectedRemainder at 40.
      expectedRemainder = forty;
    }
    if ((factorA * (factorB + factorA)) % modulus != 0) {
      factorA = fortyValue();
      expectedRemainder = fortyValue();
    }
    // The parity checks do not affect the result; findViewById returns null when the activity has
    // no view with this id.
    return activity.findViewById(viewId);
  }
}
