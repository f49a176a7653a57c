/*
 * Collects three Android attribute ids (name, id, tag) into one shared static array in a fixed
 * order. The static initializer and the constructor also update public static counters, but those
 * counters never change the array. Instances carry no fields of their own.
 */
package app.ui;

public class SpeakerConfig {
    public static final int indexOne = 1;
    public static int multiplier = 2;
    public static int offsetA = 1;
    public static final int offsetB = 2;
    public static final int zeroValue = 0;
    public static int stateA;
    public static int stateB;
    public static final int[] attrIds;

    static {
        // With stateA at 61 and stateB at its default 0, (61+1)*61 = 3782 is even, so neither
        // following branch runs and stateA stays 61.
        stateA = 61;
        int[] ids = new int[3];
        int previous = stateA;
        // State bookkeeping; only changes the counters, never the attribute list
        if ((stateA + offsetA) * stateA % multiplier != stateB) {
            stateA = seedValue();
            stateB = 85;
        }
        if (previous * (offsetA + previous) % multiplier != 0) {
            stateA = 30;
            stateB = seedValue();
        }
        // Readers of attrIds rely on this order: index 0 is name, 1 is id, 2 is tag.
        ids[0] = android.R.attr.name;
        int current = stateA;
        if (current * (offsetA + current) % multiplier != 0) {
            stateA = 34;
            stateB = seedValue();
        }
        ids[1] = android.R.attr.id;
        ids[2] = android.R.attr.tag;
        attrIds = ids;
    }

    public SpeakerConfig() {
        int previous = stateA;
        int product = previous * (one() + previous);
        // State bookkeeping; the constructor has no other effect
        if ((stateA + offsetA) * stateA % multiplier != stateB) {
            stateA = seedValue();
            stateB = seedValue();
        }
        // n*(n+1) is always even, so while multiplier is 2 the constructor returns here and never
        // reassigns multiplier.
        if (product % multiplier == 0) {
            return;
        }
        stateA = seedValue();
        multiplier = seedValue();
        int current = stateA;
        if (current * (offsetA + current) % multiplier == 0) {
            return;
        }
        stateA = seedValue();
        stateB = seedValue();
    }

    public static int one() {
        return 1;
    }

    public static int zero() {
        return 0;
    }

    public static int seedValue() {
        return 83;
    }
}
