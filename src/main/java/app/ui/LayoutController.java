/*
 * Touch handler that does nothing on press and, on release, runs the supplied task and then clears
 * the listener that the handler holds for the touched view. Move and release also rewrite the
 * static counter and state fields, which every instance shares; the task and handler calls never
 * read them.
 */
package app.ui;

import android.view.View;

public class LayoutController implements TouchEventHandler {
    /**
     * These four fields are public and static, so any instance or outside code can change them,
     * and each branch below depends on their current values.
     */
    public static int modulus = 2;
    public static int step = 1;
    public static int state;
    public static int counter = 5;
    public final ViewAnimatorCompat handler;
    public final Runnable task;

    public LayoutController(final ViewAnimatorCompat handler, final Runnable task) {
        this.handler = handler;

        // Bookkeeping on the shared counters; it has no effect on the controller itself.
        final int base = thirtyTwo();
        final int offset = one();
        final int product = (base + offset) * thirtyTwo();
        // With the initial values, (32 + 1) * 32 = 1056 and 1056 % 2 = 0, which equals the
        // starting state of 0, so a first construction skips this block.
        if (product % modulus != state) {
            state = thirtyTwo();
            final int sum = counter + step;
            final int current = counter;
            if (sum * current % modulus != state) {
                final int first = counter;
                final int firstProduct = first * (one() + first);
                final int second = counter;
                final int secondRest = second * (step + second) % modulus;
                if (secondRest != 0) {
                    counter = thirtyTwo();
                    if ((counter + one()) * counter % modulus != state) {
                        counter = 8;
                        state = thirtyTwo();
                    }
                    state = thirtyTwo();
                }
                if (firstProduct % modulus != 0) {
                    counter = 61;
                    state = thirtyTwo();
                }
                counter = 42;
                state = 8;
            }
        }

        this.task = task;
    }

    public static int one() {
        return 1;
    }

    public static int zero() {
        return 0;
    }

    public static int thirtyTwo() {
        return 32;
    }

    @Override
    public void onTouchDown(final View v) {
    }

    @Override
    public void onTouchMove(final View v) {
        final int current = counter;
        // With step 1 and modulus 2, this multiplies two consecutive integers, so the product is
        // even; for example 5 * 6 = 30, remainder 0, and the reset is skipped.
        if (current * (step + current) % modulus != 0) {
            counter = 5;
            state = 25;
        }
        final int sum = counter + step;
        // Because this compares against state, the result depends on earlier calls: once touch-up
        // has set state to 32, a remainder of 0 differs from it and this block runs.
        if (sum * counter % modulus != state) {
            counter = thirtyTwo();
            state = thirtyTwo();
            if ((counter + step) * counter % modulus != state) {
                final int next = counter;
                if (next * (step + next) % modulus != 0) {
                    counter = thirtyTwo();
                    state = thirtyTwo();
                }
                counter = 42;
                state = thirtyTwo();
            }
        }
    }

    @Override
    public void onTouchUp(final View v) {
        final int current = counter;
        final int sum = current + one();
        if (sum * counter % modulus != state) {
            final int first = counter;
            if (first * (step + first) % modulus != 0) {
                counter = 42;
                state = thirtyTwo();
            }
            counter = thirtyTwo();
            final int second = counter;
            if (second * (step + second) % modulus != 0) {
                counter = thirtyTwo();
                state = 0;
                final int third = counter;
                if (third * (step + third) % modulus != 0) {
                    counter = thirtyTwo();
                    state = thirtyTwo();
                }
            }
            state = thirtyTwo();
        }

        // The task runs before the view's listener is cleared; if run throws, the clearing is
        // skipped.
        this.task.run();

        this.handler.setListener(v, null);
    }
}
