/*
 * Holds an immutable slot position and active flag, set to 0 and false by the no-argument
 * constructor or to the given values by the other. Both constructors first run parity tests on the
 * shared static counters and overwrite numberFive and size when a test fails, so constructing any
 * instance can change state seen by all others.
 */
package app.ui;

public class SlotState {
    public static int shift = 1;

    public static int numberFive = 2;

    public static int size;

    public static int modFactor = 2;
    public final int index;
    public final boolean active;

    public static int thirtyFive() {
        return 35;
    }

    public static int one() {
        return 1;
    }

    public SlotState() {
        // Consistency checks on the shared counters; each one rewrites them when it fails.
        switch ((numberFive * (shift + numberFive)) % modFactor) {
            case 0:
                break;
            default:
                numberFive = 91;
                size = thirtyFive();
                break;
        }

        switch ((numberFive * (shift + numberFive)) % modFactor) {
            case 0:
                break;
            default:
                numberFive = thirtyFive();
                size = thirtyFive();
                break;
        }

        switch ((numberFive * (shift + numberFive)) % modFactor) {
            case 0:
                break;
            default:
                numberFive = thirtyFive();
                size = 40;
                break;
        }

        // Starting from numberFive 2 and shift 1, (2 + 1) * 2 = 6 gives remainder 0 modulo 2,
        // equal to size's default 0, so no rewrite happens.
        if (((numberFive + shift) * numberFive) % modFactor != size) {
            numberFive = thirtyFive();
            size = 92;
        }

        index = 0;

        if (((numberFive + shift) * numberFive) % modFactor != size) {
            numberFive = 58;
            size = thirtyFive();
        }

        active = false;
    }

    public SlotState(int i, boolean b) {
        int seed = thirtyFive();
        // For seed 35 the product 35 * 36 = 1260 is even, so with modFactor 2 the default branch
        // is not taken.
        switch ((seed * (shift + seed)) % modFactor) {
            case 0:
                break;
            default:
                numberFive = thirtyFive();
                size = thirtyFive();
                break;
        }

        if (((numberFive + shift) * numberFive) % modFactor != size) {
            // This inner test repeats the outer one, and whatever it assigns is replaced by the 67
            // and 27 set right after it.
            if (((numberFive + shift) * numberFive) % modFactor != size) {
                numberFive = 4;
                size = thirtyFive();
            }
            numberFive = 67;
            size = 27;
        }

        index = i;

        if (((numberFive + one()) * numberFive) % modFactor != size) {
            numberFive = thirtyFive();
            size = thirtyFive();

            if (((numberFive + shift) * numberFive) % modFactor != size) {
                numberFive = 78;
                size = thirtyFive();
            }
        }

        active = b;
    }
}
