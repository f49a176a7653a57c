/*
 * Receives accessibility on/off changes from the Android AccessibilityManager and passes each new
 * flag to the held EnableControl through setAccessibilityEnabled. Around that call, static
 * counters shared by every instance are compared and rewritten. While modulus is 2, n * (n + 1) is
 * always even, so those checks see remainder 0 and the counters stay put while stateZ remains 0.
 */
package app.ui;

import android.view.accessibility.AccessibilityManager;

public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener {
    public final EnableControl listener;
    public static int stepX = 1;
    public static int stateY = 46;
    public static int stateZ;
    public static int modulus = 2;

    public static int getZero() {
        return 0;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getFiftyTwo() {
        return 52;
    }

    public static int getOne() {
        return 1;
    }

    public AccessibilityStateListener(EnableControl enableControl) {
        this.listener = enableControl;
        // The shared counters are checked and reset; they never affect the listener.
        if ((((stateY + stepX) * stateY) % modulus) != stateZ) {
            switch ((stateY * (stepX + stateY)) % modulus) {
                case 0:
                    break;
                default:
                    stateY = 83;
                    stateZ = 40;
                    break;
            }
            stateY = 90;
            stateZ = getFiftyTwo();
            if ((((stateY + stepX) * stateY) % modulus) != getZero()) {
                stateY = getFiftyTwo();
                stateZ = 3;
            }
        }
    }

    @Override
    public void onAccessibilityStateChanged(boolean enabled) {
        if (!(((stateY + stepX) * stateY) % modulus == stateZ)) {
            stateY = 74;
            stateZ = getFiftyTwo();
        }
        if ((((stateY + stepX) * stateY) % modulus) != stateZ) {
            stateY = getFiftyTwo();
            stateZ = 22;
        }
        // This is the only step that reaches outside the class, and no counter check before or
        // after it changes the flag passed on.
        listener.setAccessibilityEnabled(enabled);
        if ((((stateY + stepX) * stateY) % getTwo()) != stateZ) {
            stateY = 94;
            stateZ = getFiftyTwo();
        }
    }
}
