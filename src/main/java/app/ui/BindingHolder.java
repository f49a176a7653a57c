/*
 * Holds an ImageSize and a SlotState as given; the constructor also runs parity checks on shared
 * static counters, which leave both stored fields untouched.
 */
package app.ui;

public class BindingHolder {

    // Check counters; the tests in the constructor only ever update them.
    public static int offsetA = 1;
    public static int limitB = 99;
    public static int limitC;
    public static int modulusD = 2;

    public final ImageSize size;
    public final SlotState target;

    public BindingHolder(ImageSize size, SlotState target) {
        // With the starting values, (99 + 1) * 99 = 9900 is even, so the remainder 0 equals
        // limitC's default 0 and the body is skipped.
        if (((limitB + offsetA) * limitB) % modulusD != limitC) {
            limitB = getThirtySix();
            limitC = getThirtySix();
        }

        this.size = size;

        if (((limitB + offsetA) * limitB) % modulusD != limitC) {
            limitB = 96;
            limitC = 25;
        }

        if (((limitB + offsetA) * limitB) % modulusD != limitC) {
            limitB = 72;
            limitC = getThirtySix();
        }

        this.target = target;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getZero() {
        return 0;
    }

    public static int getThirtySix() {
        return 36;
    }
}
