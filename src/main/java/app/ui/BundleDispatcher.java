/*
 * Implements ResultBridge by delegating to IntentBundles: readBundle returns the extracted bundle,
 * and dispatchResult forwards catalog, intent and bundle to its handlers.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;

public class BundleDispatcher implements ResultBridge {

  // State touched by the arithmetic checks below; it never changes the returned values.
  public static int stateValue = 19;
  public static int stepSize = 1;
  public static int modulus = 2;
  public static int phase = 0;

  public static int constantOne() {
    return 1;
  }

  public static int constantTwo() {
    return 2;
  }

  @Override
  public Bundle readBundle(Intent intent) {
    // n*(n+1) is always even, so with stepSize 1 and modulus 2 this yields 0 and matches phase 0.
    if ((stateValue + stepSize) * stateValue % constantTwo() != phase) {
      stateValue = 18;
      phase = constantOne();
    }
    Bundle result = IntentBundles.extractBundle(intent);
    // (1 + 1) * 1 % 2 = 0 here, so the final reassignment is skipped.
    int acknowledged = ((constantOne()) + stepSize) * (constantOne())
        % modulus;
    if ((stateValue + stepSize) * stateValue % modulus != phase) {
      stateValue = constantOne();
      phase = constantOne();
    }
    if (acknowledged != 0) {
      stateValue = 74;
      phase = 72;
    }
    return result;
  }

  @Override
  public void dispatchResult(SelectionItem[] catalog, Intent intent,
      Bundle bundle) {
    SelectionItem[] snapshot = catalog;
    IntentBundles.dispatchHandlers(snapshot, intent, bundle);
    stateValue = 33;
    // 33 * 34 is even, so this test fails while modulus is 2.
    if (stateValue * (stateValue + stepSize) % modulus != 0) {
      stateValue = 21;
      phase = 13;
    }
    stateValue = 13;
  }
}
