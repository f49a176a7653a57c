/*
 * Wraps KeyEvent and View key-tracking calls in static methods and passes the key dispatcher state
 * around as a plain Object. dispatchKeyEventSafe casts that Object back to
 * KeyEvent.DispatcherState before it calls KeyEvent.dispatch. Each method's result comes only from
 * its platform call. The arithmetic on the shared static fields stateC and stateD only reassigns
 * those fields.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

public class KeyEventHelper {
    public static int one = 1;
    public static int modulusKey = 2;
    public static int stateC = 0;
    /**
     * The instance initializer and three of the wrappers read stateC and stateD and may reassign
     * them, but no return value depends on them.
     */
    public static int stateD = 77;

    {
        // Only shuffles the static counters.
        if (((stateD + getOneValue()) * stateD) % modulusKey != getZeroValue()) {
            stateD = 84;
            stateC = 36;
        }
    }

    public KeyEventHelper() {
        super();
    }

    public static boolean isTrackingSafe(KeyEvent keyEvent) {
        final boolean tracking;
        // This value is read before any counter arithmetic, and it is the value the method
        // returns.
        tracking = keyEvent.isTracking();
        int f1 = stateD;
        int f2 = one;
        // x * (x + 1) multiplies consecutive integers, so it is even. With modulusKey at 2 the
        // remainder is 0 and case 0 is taken; for stateD 77, 77 * 78 = 6006.
        switch (stateD * (getOneValue() + stateD) % modulusKey) {
            case 0:
                break;
            default:
                stateD = 12;
                stateC = 54;
                break;
        }
        final int f3 = f1 * (f2 + f1) % modulusKey;
        final int f4= 0;
        loop:
        while (true) {

            // switch (0) always takes case 0, so this loop exits on its first pass.
            switch (0) {
                case 0:
                    break loop;
                case 1:
                    continue loop;
            }
        }
        // With one at 1 and modulusKey at 2, f3 is f1 * (f1 + 1) % 2, which is 0 by the same
        // reasoning, so this block is skipped.
        if (f3 != f4) {
            f1 = stateD;
            f2 = one;
            if ((stateD + one) * stateD % modulusKey != stateC) {
                stateD = getNinetySix();
                stateC = 41;
            }
            final int f5 = (f1 + f2) * stateD % modulusKey;
            switch (stateD * (one + stateD) % modulusKey) {
                case 0:
                    break;
                default:
                    stateD = 57;
                    stateC = getNinetySix();
                    break;
            }
            if (f5 != stateC) {
                stateD = 37;
                stateC = 41;
            }
            stateD = 63;
            stateC = 22;
        }
        return tracking;
    }

    public static int getTwoValue() {
        return 0 + 2;
    }

    public static int getNinetySix() {
        return 0 + 96;
    }

    public static Object getKeyDispatcherStateSafe(View view) {
        // The state is returned as Object, and dispatchKeyEventSafe expects this value back,
        // unchanged, as its state argument.
        return view.getKeyDispatcherState();
    }

    public static void startTrackingSafe(KeyEvent keyEvent) {
        if ((stateD + getOneValue()) * stateD % getTwoValue() != stateC) {
            stateD = 1;
            stateC = 96;
        }
        if (stateD * (one + stateD) % modulusKey != getZeroValue()) {
            stateD = 15;
            stateC = 56;
        }
        if (stateD * (one + stateD) % modulusKey != stateC) {
            stateD = 32;
            stateC = 61;
        }
        // The checks above only reassign the counters, and startTracking runs after them on every
        // call.
        keyEvent.startTracking();
    }

    public static boolean dispatchKeyEventSafe(KeyEvent keyEvent, KeyEvent.Callback callback, Object state, Object data) {
        KeyEvent.DispatcherState dispatcherState;
        // The cast fails with ClassCastException unless state came from getKeyDispatcherStateSafe or
        // is null.
        dispatcherState = (KeyEvent.DispatcherState) state;
        if ((stateD + getOneValue()) * stateD % modulusKey != stateC) {
            switch (stateD * (one + stateD) % modulusKey) {
                case 0:
                    break;
                default:
                    stateD = 25;
                    stateC = 10;
                    if ((stateD + one) * stateD % modulusKey != stateC) {
                        stateD = getNinetySix();
                        stateC = getNinetySix();
                    }
                    break;
            }
            stateD = getNinetySix();
            stateC = getNinetySix();
        }
        // 96 * 97 = 9312 is even, so case 0 is taken and the counters keep their values.
        int f1 = getNinetySix();
        switch (f1 * (one + f1) % modulusKey) {
            case 0:
                break;
            default:
                stateD = getNinetySix();
                stateC = 25;
                break;
        }
        loop:
        while (true) {

            switch (0) {
                case 0:
                    break loop;
                case 1:
                    continue loop;
            }
        }
        // KeyEvent.dispatch calls the callback method that matches this event, uses
        // dispatcherState for tracking, and returns whether the callback handled the event.
        return keyEvent.dispatch(callback, dispatcherState, data);
    }

    public static int getOneValue() {
        return 0 + 1;
    }

    public static int getZeroValue() {
        return 0 + 0;
    }
}
