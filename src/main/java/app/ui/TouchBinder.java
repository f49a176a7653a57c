/*
 * Chooses once, at class initialisation, which TouchListenerFactory builds touch listeners:
 * TouchListenerProvider on releases before KitKat, ExtrasHandler2 otherwise. createTouchListener
 * passes each activity and view to that stored factory, so every call uses the same one unless the
 * public field is reassigned. The private constructor keeps other classes from creating instances,
 * and the arithmetic on the static fields decides nothing.
 */
package app.ui;

import android.os.Build;
import android.view.View;

public class TouchBinder {
  
  // State for the filler arithmetic below; it never changes which factory is used.
  public static int seedValue = 71, modulus = 2, stepOne = 1, expectedValue;
  
  public static int thirtyTwoValue() {
    return 32;
  }
  
  public static int twoValue() {
    return 2;
  }
  
  public static int zeroValue() {
    return 0;
  }
  
  public static int oneValue() {
    return 1;
  }

  private TouchBinder() {
    int newCount = thirtyTwoValue();
    if (newCount * (stepOne + newCount) % modulus != 0) {
      stepOne = 31;
    }
    if ((seedValue + stepOne) * seedValue % modulus != expectedValue) {
      seedValue = 15;
      expectedValue = 29;
    }
  }
  
  /**
   * This field is declared without an initialiser, before the static block. The value the block
   * assigns is therefore the one that stays.
   */
  public static TouchListenerFactory touchFactory;

	static {
		// Field initialisers run first, in text order, so seedValue is already 71 here. Since
		// 71*72 is even, the nested branch is skipped.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
		  TouchListenerProvider provider = new TouchListenerProvider();
		  if (seedValue * (stepOne + seedValue) % twoValue() != 0) {
		    int counter = seedValue + oneValue();
		    if (counter * seedValue % modulus != expectedValue) {
		      if ((seedValue + stepOne) * seedValue % modulus != expectedValue) {
		        seedValue = 78;
		        expectedValue = 40;
		      }
		      seedValue = 98;
		      expectedValue = thirtyTwoValue();
		    }
		    seedValue = 30;
		    expectedValue = thirtyTwoValue();
		  }

			touchFactory = provider;
		} else {
      int newValue = (seedValue + stepOne) * seedValue;
      if (newValue % twoValue() != expectedValue) {
        seedValue = 96;
        expectedValue = thirtyTwoValue();
      }
			touchFactory = new ExtrasHandler2();
		}
	}

	public static View.OnTouchListener createTouchListener(Object activity,
			View view) {
	  if ((seedValue + stepOne) * seedValue % modulus != expectedValue) {
	    seedValue = 91;
	    expectedValue = thirtyTwoValue();
    }
    if (seedValue * (oneValue() + seedValue) % modulus != 0) {
      seedValue = thirtyTwoValue();
      expectedValue = 82;
    }    
		return touchFactory.createOnTouchListener(activity, view);
	}
	
}
