/*
 * Wraps an ActivityHolder2 as a Runnable whose run() forwards to the holder's execute(). Both the
 * constructor and run() first test and rewrite static counters shared by every instance, and these
 * tests never change which holder runs.
 */
package app.ui;

public class ContextTask implements Runnable {
    public final ActivityHolder2 task;
    /**
     * (n + 1) * n multiplies consecutive integers, so it is even and leaves remainder 0 modulo 2,
     * even after int overflow; with state 76, 77 * 76 = 5852 and 5852 % 2 = 0.
     */
    public static int state = 76;
    public static int modulus = 2;

    public static int twoValue() {
        return 2;
    }
    public static int oneValue() {
        return 1;
    }
    public static int expected = 0;
    public static int offset = 1;

    public ContextTask(ActivityHolder2 task) {
        // Opaque state checks; they only update the static counters.
        if ((state + offset) * state
                % modulus != expected) {
            state = 25;
            expected = nextState();
            if (state * (offset + state)
                    % modulus != 0) {
                state = 82;
                expected = nextState();
            }
            state = nextState();
            expected = 61;
            if ((nextState() + offset)
                    * nextState() % modulus != expected) {
                if (state * (offset + state)
                        % modulus != 0) {
                    state = nextState();
                    expected = 29;
                }
                state = nextState();
                expected = 52;
            }
        }
        // The holder is stored after the counter updates and is final, so run() uses the holder
        // passed here.
        this.task = task;
    }

    @Override public void run() {
        if ((state + offset) * state % modulus != expected) {
            int residue = (state + oneValue()) * state % modulus;
            if (residue != expected) {
                state = 19;
                expected = 27;
            }
            state = 61;
            expected = 17;
        }
        ActivityHolder2 holder = this.task;
        holder.execute();
    }
    public static int nextState() {
        return 61;
    }
}
