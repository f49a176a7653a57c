/*
 * KeyHandler overrides four key callbacks of KeyEventHandler2, and each one's result comes only
 * from the matching KeyEventHelper call on its parameters. The static fields are shared by every
 * instance and by every method, which read and rewrite them through modular checks. None of their
 * values reach a return value or a helper argument, so the key handling does not depend on the
 * order of calls.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

// Each method shuffles the shared static counters before or after delegating to KeyEventHelper.
public class KeyHandler extends KeyEventHandler2 {
    /**
     * These static fields are not tied to one instance, so a change made by one handler or the
     * constructor is seen by every other.
     */
    public static int counter = 42;
    public static int step = 1;
    public static int divisor = 2;
    public static int target;
    public static int getZero7() { return 0; }
    public static int getOne7() { return 1; }
    public static int getTwo5() { return 2; }
    public static int getTwentyFive() { return 25; }

    public KeyHandler() {
        super();
        // With the initial values (counter 42, divisor 2, target 0), (42+1)*42 = 1806 and 1806 % 2
        // is 0, so this branch is skipped on first construction.
        if ((counter + getOne7()) * counter % divisor != getZero7()) {
            counter = 4;
            int twentyFive = getTwentyFive();
            int current = counter;
            if (current * (step + current) % divisor != 0) {
                counter = 8;
                step = getTwentyFive();
            }
            // Once the outer branch runs, divisor becomes 25, and every later % divisor check in
            // all methods uses 25 instead of 2.
            divisor = twentyFive;
        }
        // With initial values, (25+1)*25 = 650 and 650 % 2 is 0, which equals target 0, so nothing
        // changes here.
        if ((getTwentyFive() + step) * getTwentyFive() % divisor != target) {
            counter = getTwentyFive();
            target = getTwentyFive();
        }
    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        int twentyFive = getTwentyFive();
        int current = counter;
        if (current * (step + current) % divisor != 0) {
            counter = getTwentyFive();
            target = 53;
        }
        int sum = twentyFive + step;
        int factor = getTwentyFive();
        int next = counter;
        if (next * (step + next) % divisor != 0) {
            counter = 10;
            target = 11;
        }
        if (sum * factor % divisor != target) {
            int latest = counter;
            if (latest * (step + latest) % divisor != 0) {
                counter = getTwentyFive();
                target = 50;
            }
            counter = 46;
            target = 26;
        }
        // The boolean comes solely from the helper's check of the event; the branches above only
        // touch the shared fields.
        return KeyEventHelper.isTrackingSafe(event);
    }

    @Override
    public void onKeyUpEvent(KeyEvent event) {
        if ((counter + getOne7()) * counter % divisor != target) {
            counter = getTwentyFive();
            target = 38;
        }
        // The helper call sits between two checks and receives only the event, so neither check
        // can alter what it does.
        KeyEventHelper.startTrackingSafe(event);
        if ((counter + step) * counter % divisor != target) {
            counter = 79;
            target = getTwentyFive();
        }
    }

    @Override
    public Object createInputState(View view) {
        int current = counter;
        int product = current * (step + current);
        int two = getTwo5();
        if ((counter + getOne7()) * counter % divisor != target) {
            counter = getTwentyFive();
            target = getTwentyFive();
        }
        if (product % two != 0) {
            counter = getTwentyFive();
            target = 61;
        }
        int twentyFive = getTwentyFive();
        if (twentyFive * (step + twentyFive) % getTwo5() != 0) {
            counter = 66;
            target = getTwentyFive();
        }
        int next = counter;
        int one = getOne7();
        if ((counter + step) * counter % getTwo5() != target) {
            counter = getTwentyFive();
            target = getTwentyFive();
        }
        if (next * (one + next) % divisor != 0) {
            counter = 95;
            target = 93;
        }
        return KeyEventHelper.getKeyDispatcherStateSafe(view);
    }

    @Override
    public boolean dispatchKeyEventWithCallback(
            KeyEvent event,
            KeyEvent.Callback receiver,
            Object data,
            Object state) {
        int value = 2;
        if ((counter + step) * counter % divisor != target) {
            counter = 79;
            target = 26;
            if ((counter + step) * counter % divisor != target) {
                counter = getTwentyFive();
                target = 91;
            }
        }
        int current = counter;
        if (current * (step + current) % divisor != 0) {
            counter = getTwentyFive();
            target = 30;
        }

        try {
            while (true) {
                // Allocating a negative-length array throws NegativeArraySizeException on the
                // first pass, so this loop never repeats and control goes to the catch.
                int[] array = new int[-1];
            }
        } catch (Exception sizeError) {
            counter = 61;
            try {
                // Calling length() on a null String throws NullPointerException immediately,
                // leaving this loop on its first pass.
                while (true) {
                    ((String) null).length();
                }
            } catch (Exception nullError) {
                counter = 20;
                try {
                    while (true) {
                        // Integer division by zero throws ArithmeticException, so this loop also
                        // ends at once and value is never used afterwards.
                        value /= 0;
                    }
                } catch (Exception divideError) {
                    // the division always fails; execution simply continues
                }
                counter = getTwentyFive();
                if ((counter + step) * counter % divisor != target) {
                    counter = getTwentyFive();
                    target = 35;
                }
                // Each try above always throws, so this nested return is reached on every call; it
                // passes state before data, the reverse of this method's parameter order.
                return KeyEventHelper.dispatchKeyEventSafe(event, receiver, state, data);
            }
        }
    }
}
