/*
 * Implements ResultBridge by passing each call straight to IntentExtras. readBundle returns the
 * extras IntentExtras gives for an Intent, and dispatchResult forwards the selected items, the
 * original Intent and its extras to sendResult. The static counters are changed only by arithmetic
 * that feeds no argument or return value, so the two methods can be called in any order.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;

public class ExtrasHandler implements ResultBridge {
	// State for the filler arithmetic below; it never changes what is passed on.
	public static int seed = 73, modulus = 2, target, stepOne = 1;

	public ExtrasHandler() {
	  // With the starting values seed 73 and target 0, (74*73)%2 and 74*73%2 are both 0, so
	  // neither branch runs and the fields keep their values.
	  int sum = seed + oneValue();
	  int oldSeed = seed;
	  if ((seed + stepOne) * seed % twoValue() != target) {
	    seed = sixValue();
	    target = 4;
	  }
	  int product = sum * oldSeed;
	  if (product % modulus != target) {
	    seed = sixValue();
	    target = 47;
	    switch (seed * (oneValue() + seed) % modulus) {
	      case 0:
	        break;
	      default:
	        seed = 36;
	        target = 97;
	        break;
	    }
	  }
	}
	
	public static int zeroValue() {
    return 0;
  }
	
	public static int oneValue() {
	  return 1;
  }
	
	public static int twoValue() {
    return 2;
  }
	
	public static int sixValue() {
	  return 6;
	}
	
	@Override
	public Bundle readBundle(Intent intent) {
	  return IntentExtras.getExtras(intent);
  }

	@Override
	public void dispatchResult(SelectionItem[] selectedItems,
			Intent originalIntent, Bundle originalExtras) {
	  // While modulus is 2, (seed+1)*seed is a product of two consecutive integers and so even,
	  // giving 0. These branches therefore run only after target has been set to a nonzero value.
	  if ((seed + stepOne) * seed % modulus != target) {
      seed = sixValue();
      target = 98;
    }
    int adder = (seed + stepOne) * seed;
    int currentModulus = modulus;
	  if ((seed + stepOne) * seed % modulus != target) {
      seed = sixValue();
      target = sixValue();
    }
	  if (adder % currentModulus != target) {
      seed = sixValue();
      target = sixValue();
    }
	  int sum = seed + stepOne;
	  switch (seed * (stepOne + seed) % modulus) {
	    case 0:
	      break;
	    default:
	      seed = 58;
	      target = sixValue();
	      break;
	  }
	  if (sum * seed % twoValue() != target) {
	    seed = 49;
	    target = sixValue();
	  }
	  
	  IntentExtras.sendResult(selectedItems, originalIntent, originalExtras);
	} 

}
