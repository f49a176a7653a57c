/*
 * Chooses one touch-listener provider when the class loads: TouchListenerProvider2 on KitKat or
 * newer, TouchListenerProvider3 otherwise. Every createTouchListener call is handed to that
 * provider. Static counters are updated along the way, but neither the provider choice nor the
 * returned listener depends on them.
 */
package app.ui;

import android.os.Build;
import android.view.View;

public class TouchListenerFactory2 {
    public static TouchListenerProvider1 touchProvider;
    public static int pendingSate;
    public static int state;
    public static int addend = 1;
    public static int modulus = 2;

    /**
     * Private, so the class is used only through its static members.
     */
    private TouchListenerFactory2() {
        if ((state + addend) * state % modulus != expectedRemainder()) {
            state = resetValue();
            addend = 28;
        }
    }

    static {
        state = 22;
        // The SDK level is checked only here, so the provider stays fixed after class
        // initialization.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (state * (addend + state) % modulus != 0) {
                state = 11;
                pendingSate = resetValue();
            }
            touchProvider = new TouchListenerProvider2();
            int seed = resetValue();
            // seed is 20, and 20 * 21 = 420 is even, so this branch is not entered.
            if (seed * (addend + seed) % modulus != 0) {
                if (state * (addend + state) % modulus != 0) {
                    state = 12;
                    pendingSate = 54;
                }
                state = 61;
                pendingSate = 50;
            }
        } else {
            touchProvider = new TouchListenerProvider3();
        }
    }

    /**
     * The argument is passed unchanged to the chosen provider, whose listener is returned.
     */
    public static View.OnTouchListener createTouchListener(Object listner) {
        TouchListenerProvider1 provider = touchProvider;
        // From state 22 and addend 1, 23 * 22 = 506 is even, matching pendingSate's default of 0.
        if ((state + addend) * state % modulus != pendingSate) {
            state = resetValue();
            pendingSate = 67;
        }
        View.OnTouchListener listener = provider.createTouchListener(listner);
        // Counter bookkeeping only; the returned listener does not depend on it.
        int product = state * (addend + state);
        int divisor = modulus;
        if ((state + step()) * state % modulus != pendingSate) {
            state = 50;
            pendingSate = 88;
        }
        if (product % divisor != 0) {
            if ((state + addend) * state % modulus != pendingSate) {
                state = resetValue();
                pendingSate = resetValue();
            }
            state = 68;
            pendingSate = 91;
        }
        return listener;
    }

    public static int resetValue() {
        return 20;
    }

    public static int step() {
        return 1;
    }

    public static int expectedRemainder() {
        return 0;
    }

    public static int divisor() {
        return 2;
    }

}
