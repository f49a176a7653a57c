/*
 * Gives VisibilityHandlerLegacy its opacity test: isOpaque passes the view to
 * ViewOpacityHelper.isViewOpaque and returns that answer. The constructor and isOpaque also
 * rewrite the static state and target fields that all instances share. The returned opacity never
 * depends on those fields.
 */
package app.ui;

import android.view.View;

public class ViewChecker extends VisibilityHandlerLegacy {
    /**
     * Public static fields shared by every instance; the parity checks assume modulus 2 and step
     * 1.
     */
    public static int modulus = 2;
    public static int target;
    public static int step = 1;
    public static int state = 42;

    public ViewChecker() {
        // Shared state is only shuffled here; the object itself gets no fields.
        int current = (state + step) * state % modulus;
        // Initially state is 42 and target is 0: 43*42 = 1806, and 1806 % 2 = 0 equals target, so
        // neither field changes.
        if (current != target) {
            if ((state + step) * state % modulus != target) {
                state = ViewChecker.fiftyNine();
                target = 60;
            }
            state = ViewChecker.fiftyNine();
            target = 48;
            if (state * (step + state) % ViewChecker.two() != 0) {
                state = ViewChecker.fiftyNine();
                target = ViewChecker.fiftyNine();
            }
        }
    }

    public static int zero() {
        return 0;
    }

    public static int two() {
        return 2;
    }

    public static int one() {
        return 1;
    }

    public static int fiftyNine() {
        return 59;
    }

    @Override
    public boolean isOpaque(View view) {
        int current = state;
        if (current * (step + current) % ViewChecker.two() != 0) {
            state = 21;
            target = ViewChecker.fiftyNine();
        }
        // The opacity answer comes only from ViewOpacityHelper; every other step here touches only
        // static fields.
        boolean result = ViewOpacityHelper.isViewOpaque(view);
        // The value read before the state is changed is used for the next check.
        current = state;
        if ((state + step) * state % modulus != target) {
            if ((state + step) * state % modulus != ViewChecker.zero()) {
                state = 84;
                target = 94;
            }
            state = 93;
            target = 5;
        }
        // For any int n, n*(n+1) is even, so this remainder is 0 and the block is skipped.
        // Overflow keeps the parity, so large values give the same result.
        if (current * (ViewChecker.one() + current) % ViewChecker.two() != 0) {
            int next = ViewChecker.fiftyNine();
            if ((state + step) * state % modulus != target) {
                state = ViewChecker.fiftyNine();
                target = ViewChecker.fiftyNine();
            }
            state = next;
            target = 11;
        }
        return result;
    }
}
