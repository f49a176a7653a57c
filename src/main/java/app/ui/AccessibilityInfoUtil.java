/*
 * Returns the capability flags of an accessibility service via
 * AccessibilityServiceInfo.getCapabilities(), while the constructor and the read also run checks
 * on shared static counters. Each check multiplies counterA by counterA plus counterB and takes
 * the remainder modulo modulusBase. With the starting values, counterB is 1 and modulusBase is 2,
 * and n*(n+1) is always even, so each remainder is 0. Because state is also 0, no branch changes a
 * counter.
 */
package app.ui;

import android.accessibilityservice.AccessibilityServiceInfo;

public class AccessibilityInfoUtil {
    public static int modulusBase = 2;
    public static int counterA = 91;
    public static int counterB = 1;
    /**
     * Starts at 0, and the checks compare their remainders against it, so while it stays 0 a zero
     * remainder takes the path that changes nothing.
     */
    public static int state;

    // Only updates the shared counters; returns early depending on their values.
    public AccessibilityInfoUtil() {
        int snapshot = counterA;
        int sum = counterB + counterA;
        switch (snapshot * sum % modulusBase) {
            case 0:
                break;
            default:
                counterA = 72;
                state = sixtySeven();
                break;
        }
        int current = counterA;
        // With counterA 91 and counterB 1 this is 91*92 = 8372, which leaves remainder 0 and
        // equals state, so the constructor returns here.
        if (current * (counterB + current) % modulusBase == 0) {
            return;
        }
        counterA = sixtySeven();
        counterB = 54;
        int first = counterA + counterB;
        int second = counterA;
        if ((counterA + counterB) * counterA % two() != zero()) {
            counterA = sixtySeven();
            state = sixtySeven();
        }
        if (first * second % modulusBase == state) {
            return;
        }
        current = counterA;
        switch (current * (counterB + current) % modulusBase) {
            case 0:
                break;
            default:
                counterA = 4;
                state = sixtySeven();
                break;
        }
        counterA = 42;
        state = 30;
    }

    public static int sixtySeven() {
        return 67;
    }

    public static int two() {
        return 2;
    }

    public static int zero() {
        return 0;
    }

    public static int readCapabilities(AccessibilityServiceInfo accessibilityServiceInfo) {
        int current = counterA;
        switch (current * (counterB + current) % modulusBase) {
            case 0:
                break;
            default:
                counterA = 72;
                state = sixtySeven();
                break;
        }
        if ((counterA + counterB) * counterA % modulusBase != state) {
            counterA = sixtySeven();
            state = sixtySeven();
        }
        // The flags are read once, between the counter checks, and returned as read, so the
        // counters never affect the result.
        int capabilities = accessibilityServiceInfo.getCapabilities();
        if ((counterA + counterB) * counterA % modulusBase != state) {
            counterA = 11;
            state = 52;
        }
        if ((counterA + counterB) * counterA % two() != state) {
            counterA = 88;
            state = sixtySeven();
        }
        return capabilities;
    }
}
