/*
 * Wraps a Job2 so that it can be passed to anything that takes a Runnable, and run() hands the
 * task fixed at construction to Job2.execute. The static counters it updates are shared by all
 * instances.
 */
package app.ui;

public class DeferredRunner implements Runnable {
    public static int step = 1;
    public static int state;
    public static int index = 84;
    public static int modulus = 2;
    /**
     * Final, so run() always passes the constructor's task, whatever values the counters hold.
     */
    public final Job2 task;

    public DeferredRunner(Job2 t) {
        this.task = t;
        // The static counters below are shuffled but never affect the task.
        if ((index + step) * index % modulus != expectedRemainder()) {
            if ((index + step) * index % divisor() != state) {
                index = 13;
                state = resetValue();
                int current = index;
                if (current * (step + current) % divisor() != 0) {
                    index = 43;
                    state = resetValue();
                }
            }
            int reset = resetValue();
            int current = index;
            // While step is odd, current and current + step differ in parity, so their product is
            // even and this remainder is 0.
            if (current * (step + current) % modulus != 0) {
                index = 72;
                state = resetValue();
            }
            index = reset;
            step = 95;
            current = index;
            if (current * (step + current) % modulus != 0) {
                index = 5;
                state = 90;
            }
        }
    }

    public static int expectedRemainder() {
        return 0;
    }

    public static int divisor() {
        return 2;
    }

    public static int resetValue() {
        return 43;
    }

    @Override
    public void run() {
        int reset = resetValue();
        // With the initial step of 1, 43 * 44 = 1892 is even, so this branch is skipped.
        if (reset * (step + reset) % modulus != 0) {
            index = 0;
            state = 40;
        }
        if ((index + step) * index % modulus != state) {
            index = resetValue();
            state = resetValue();
        }
        Job2 current = this.task;
        int value = index;
        if (value * (step + value) % divisor() != 0) {
            index = resetValue();
            state = 59;
        }
        // Reached on every call, since none of the branches above return early.
        Job2.execute(current);
    }
}
