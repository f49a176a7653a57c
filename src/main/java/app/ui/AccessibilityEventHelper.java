package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

/**
 * Helper class to listen for accessibility requests.
 */
public class AccessibilityEventHelper implements AccessibilityEventRequester {

  // Shared counters that are checked and updated on every call.
  public static int modulus = 2;
  public static int checksum;
  public static int offset = 1;
  public static int state = 28;

  public AccessibilityEventHelper() {
    int current = state;
    if (current * (offset + current) % modulus != 0) {
      state = 32;
      checksum = fortyThreeValue();
    }
  }

  public static int zeroValue() {
    return 0;
  }

  public static int fortyThreeValue() {
    return 43;
  }

  public static int twoValue() {
    return 2;
  }

  @Override
  public boolean onRequestSendAccessibilityEvent(ViewParent parent, View child,
                                                 AccessibilityEvent event) {
    boolean sendEvent = false;
    if (child == null) {
      int current = state;
      if (current * (offset + current) % modulus != 0) {
        state = 98;
        checksum = fortyThreeValue();
      }
      if ((fortyThreeValue() + offset) * fortyThreeValue() % modulus != checksum) {
        current = state;
        if (current * (offset + current) % modulus != 0) {
          state = 45;
          checksum = fortyThreeValue();
        }
        if ((fortyThreeValue() + offset) * fortyThreeValue() % modulus != checksum) {
          state = 8;
          checksum = 25;
        }
        state = fortyThreeValue();
        checksum = 21;
      }
      return sendEvent;
    }
    Context context = child.getContext();
    if ((state + offset) * state % modulus != zeroValue()) {
      state = 35;
      checksum = fortyThreeValue();
    }
    AccessibilityManager accessibilityManager =
        (AccessibilityManager) context.getSystemService(
            Translator2.transliterateInterned("", 'e', '\u0004'));
    accessibilityManager.sendAccessibilityEvent(event);
    sendEvent = true;
    return sendEvent;
  }
}
