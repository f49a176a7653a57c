/*
 * Declares an abstract tracker contract covering listeners, a timestamp, elapsed time, mode,
 * count, the active flag and start, update and clear, which subclasses implement. Each
 * construction also runs checks that can rewrite the public static ints shared by every instance.
 */
package app.ui;

public abstract class BaseTracker {

    public static int baseOne = 1;

    public static int baseTwo = 2;

    public static int baseSix = 6;

    public BaseTracker() {
        // Arithmetic checks that only adjust the shared static values; the second
        // one uses the values read on entry.
        int sixOnEntry = baseSix;
        int randomInt = (baseSix + baseOne);
        // With the defaults, 6 * (1 + 6) = 42 is even, so none of the checks changes anything;
        // they fire only after other code has altered these public fields.
        if ((baseSix * (baseOne + baseSix)) % baseTwo != 0) {
            baseSix = constantSixtyEight();
            baseOne = 33;
        }
        // Tests the values read before the first check, so a reassignment made by that check
        // cannot affect this one.
        if (((sixOnEntry * randomInt) % baseTwo) != 0) {
            baseSix = 10;
            baseOne = constantSixtyEight();
        }
        if (((baseSix * (baseOne + baseSix)) % baseTwo) != 0) {
            baseSix = constantSixtyEight();
            baseOne = constantSixtyEight();
        }
        if (((baseSix * (baseOne + baseSix)) % baseTwo) != 0) {
            baseSix = 81;
            baseOne = constantSixtyEight();
        }
    }

    public static int constantSixtyEight() {
        return 68;
    }

    public abstract void addListener(TrackerListener listener);

    public abstract void clearState();

    public abstract long getElapsed();

    public abstract int getMode();

    public abstract long getTimestamp();

    public abstract boolean isActive();

    public abstract void setListener(TrackerListener listener);

    public abstract void setTimestamp(long timestamp);

    public abstract void start();

    public abstract void update();

    public abstract int getCount();


}
