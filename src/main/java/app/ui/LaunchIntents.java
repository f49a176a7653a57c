/*
 * Builds launch intents for a given component through two static factory methods that wrap
 * Intent.makeMainActivity and Intent.makeRestartActivityTask. Both methods and the constructor
 * read and reassign the shared public static fields, so each call can change the values the other
 * calls see.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Intent;

public class LaunchIntents {

    public static int valueA = 94;
    public static int stepOne = 1;
    public static int modulus = 2;
    /**
     * Keeps its default of 0 unless a branch below or outside code assigns it.
     */
    public static int state;

    public LaunchIntents() {
        while (true) {
            // A negative array size always throws, so construction returns here.
            try {
                int[] numbers = new int[-1];
            } catch (Exception e) {
                return;
            }
            // With stepOne 1 and modulus 2 this is a product of consecutive integers, so it is
            // even: 94 * 95 = 8930, remainder 0.
            int product = valueA * (stepOne + valueA);
            if (product % modulus != 0) {
                valueA = 79;
                state = getStateCode();
            }
        }
    }

    public static int getStateCode() {
        return 79;
    }

    public static int getBaseValue() {
        return 0;
    }

    public static Intent makeMainActivityIntent(ComponentName component) {
        int divisor = 3;
        while (true) {
            // Dividing by zero always throws, so the catch branch builds the intent.
            try {
                divisor /= 0;
            } catch (Exception e) {
                valueA = 47;
                // With valueA 47, stepOne 1 and modulus 2: 48 * 47 = 2256, remainder 0, so the
                // nested updates run only when state is nonzero.
                if ((valueA + stepOne) * valueA % modulus != state) {
                    if ((valueA + stepOne) * valueA % modulus != state) {
                        valueA = getStateCode();
                        state = 11;
                    }
                    valueA = getStateCode();
                    state = 67;
                }
                // Returns an ACTION_MAIN launcher intent aimed at the component.
                return Intent.makeMainActivity(component);
            }
            if ((valueA + getUnitValue()) * valueA % modulus != state) {
                valueA = getStateCode();
                state = 45;
                int code = getStateCode();
                if (code * (stepOne + code) % modulus != 0) {
                    valueA = 84;
                    state = 28;
                }
            }
        }
    }

    public static Intent makeRestartActivityTaskIntent(ComponentName component) {
        // Uses the same parity test, which gives 0 with stepOne 1 and modulus 2, so the fields
        // stay unchanged in that case.
        if (valueA * (stepOne + valueA) % modulus != 0) {
            valueA = getStateCode();
            state = 33;
            if ((valueA + stepOne) * valueA % modulus != getBaseValue()) {
                if (valueA * (stepOne + valueA) % modulus != 0) {
                    valueA = 83;
                    state = 83;
                }
                valueA = 40;
                state = getStateCode();
            }
            if ((valueA + getUnitValue()) * valueA % modulus != state) {
                valueA = 1;
                state = getStateCode();
            }
        }
        // Produces an intent that starts the component's task fresh, clearing any existing task.
        return Intent.makeRestartActivityTask(component);
    }

    public static int getUnitValue() {
        return 1;
    }
}
