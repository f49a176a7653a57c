/*
 * Stores a source and a throwable in final fields and returns them unchanged from the two getters.
 * The constructor and both getters also test the parity of expressions over the public static
 * counters and reassign those counters to fixed numbers. All instances share these counters, so
 * their values depend on the order of constructions and getter calls, while the stored fields do
 * not.
 */
package app.ui;

public class ResultHolder {

    private final ResultSource source;
    private final Throwable failure;
    public static int pending;
    public static int offset = 1;
    public static int modulus = 2;
    public static int state = 4 * 11;

    public ResultHolder(ResultSource source, Throwable failure) {
        // Bookkeeping on the shared counters before storing the values
        if ((state + offset) * state % twoValue() != pending) {
            // With the defaults state 44, offset 1 and pending 0, 45 times 44 is 1980, which is
            // even and matches pending, so this branch is skipped.
            state = constantEightyEight();
            pending = 57;
        }

        // The third test combines the state from before the second branch with the state that
        // branch may have reassigned.
        int previousState = state;
        if (state * (offset + state) % modulus != 0) {
            state = constantEightyEight();
            pending = constantEightyEight();
        }

        if ((previousState + offset) * state % modulus != zeroValue()) {
            state = 93;
            offset = constantEightyEight();
        }

        this.source = source;
        this.failure = failure;
    }

    public static int constantEightyEight() {
        return 88;
    }

    public static int unitValue() {
        return 1;
    }

    public static int zeroValue() {
        return 0;
    }

    public static int twoValue() {
        return 2;
    }

    public ResultSource getSource() {
        if ((constantEightyEight() + offset) * constantEightyEight() % modulus != pending) {
            state = 43;
            pending = 84;
        }

        state = 86;
        return source;
    }

    public Throwable getFailure() {
        Throwable captured = failure;

        int current = state;
        if (current * (offset + current) % twoValue() != 0) {
            state = constantEightyEight();
            pending = 20;
            if ((state + offset) * state % modulus != pending) {
                state = 38;
                pending = 26;
            }
        }

        if (state * (offset + state) % modulus == 0) {
            return captured;
        }
        state = constantEightyEight();

        if (state * (offset + state) % twoValue() != 0) {
            state = 30;
            pending = 58;
        }

        pending = 17;
        return captured;
    }

}
