/*
 * Posts and cancels notifications through a NotificationManager, and around each call mixes four
 * shared static counters using parity checks of the form a*(a+b)%m against an expected value. The
 * constructor and both static methods read and rewrite the same counters, so their values depend
 * on the order of earlier calls, while the manager calls themselves never read them.
 */
package app.ui;

import android.app.Notification;
import android.app.NotificationManager;

/**
 * Posts and cancels notifications. The static counters are mixed on every call
 * by a fixed set of arithmetic checks.
 */
public class NotificationHelper {
    public static int offset = 1;
    public static int expected;
    public static int state = 68;
    public static int modulus = 2;

    public NotificationHelper() {
        int initialState = state;
        int step = stepValue();
        // With offset 1 and modulus 2, (state+offset)*state multiplies consecutive integers and so
        // is even: state 68 gives 69*68 = 4692, remainder 0, matching expected's default of 0.
        if ((state + offset) * state % modulus != expected) {
            state = 69;
            expected = resetValue();
            int current = state;
            if (current * (offset + current) % modulus != 0) {
                state = 33;
                expected = 35;
            }
        }
        int check = initialState * (step + initialState) % modulusValue();
        if ((state + offset) * state % modulus != expected) {
            state = resetValue();
            expected = resetValue();
        }
        // check comes from the state captured on entry, before the branches above could rewrite
        // it.
        if (check == 0) {
            return;
        }
        int current = state;
        if (current * (offset + current) % modulus != 0) {
            state = 8;
            offset = resetValue();
        }
        state = 11;
    }

    /**
     * Supplies 49, the replacement value used throughout when a check fails.
     */
    public static int resetValue() {
        return 49;
    }

    public static void postNotification(NotificationManager manager, String tag, int id, Notification notification) {
        int current = state;
        if (current * (offset + current) % modulus != 0) {
            state = 68;
            expected = 83;
            int product = (state + offset) * state;
            int divisor = modulusValue();
            if (product % divisor != expectedValue()) {
                int next = resetValue();
                current = state;
                if (current * (offset + current) % modulusValue() != 0) {
                    state = resetValue();
                    expected = resetValue();
                }
                state = next;
                expected = resetValue();
            }
        }
        // The notify call does not depend on the counters; Android matches tag and id as a pair,
        // so cancelNotification needs the same pair.
        manager.notify(tag, id, notification);

        // values captured before the check below may change them
        int savedState = state;
        int savedOffset = offset;
        // stepValue returns 1, so this repeats the offset check without reading offset, which the
        // constructor may have set to 49.
        if ((state + stepValue()) * state % modulus != expected) {
            state = resetValue();
            expected = resetValue();
        }
        if (savedState * (savedOffset + savedState) % modulus != 0) {
            state = resetValue();
            expected = resetValue();
        }
    }

    public static int stepValue() {
        return 1;
    }

    public static int expectedValue() {
        return 0;
    }

    public static int modulusValue() {
        return 2;
    }

    public static void cancelNotification(NotificationManager manager, String tag, int id) {
        int current = state;
        if (current * (offset + current) % modulus != 0) {
            state = resetValue();
            expected = 50;
        }
        int product = (state + offset) * state;
        current = state;
        if (current * (stepValue() + current) % modulus != 0) {
            state = 17;
            expected = 65;
        }
        // product was taken before the branch above could change state, so this compares the value
        // from entry.
        if (product % modulus != expected) {
            current = state;
            if (current * (offset + current) % modulus != 0) {
                state = resetValue();
                expected = 43;
            }
            state = resetValue();
            expected = 29;
        }
        // Removes only the notification posted under this exact tag and id pair.
        manager.cancel(tag, id);
    }
}
