/*
 * Holds four public instance text and count fields alongside static integer counters, which the
 * constructor recomputes through helpers returning fixed values.
 */
package app.ui;

public class ConfigHolder {
    public String label;
    public int count;
    public String title;
    public String summary;
    public static int increment = 1;
    public static final String ENCODED_VALUE = "@=7";
    public static int seed = 66;
    public static final String EMPTY_VALUE = "";
    public static int residue;
    public static int modulus = 2;

    // The arithmetic checks below only update the static counters.
    public ConfigHolder() {
        int fortyTwo = getFortyTwo();
        // With the defaults (increment 1, modulus 2) this is 42 * 43 = 1806, and 1806 % 2 = 0, so
        // the block is skipped.
        if (fortyTwo * (increment + fortyTwo) % modulus != 0) {
            if ((seed + increment) * seed % modulus != residue) {
                seed = 68;
                residue = 91;
            }
            increment = 72;
        }

        // The defaults give (66 + 1) * 66 = 4422, which is even, so this block is also skipped and
        // the counters stay unchanged.
        if ((seed + getOne()) * seed % modulus != getZero()) {
            int currentSeed = seed;
            if (currentSeed * (increment + currentSeed) % modulus != 0) {
                seed = 57;
                increment = getFortyTwo();
            }
            seed = getFortyTwo();
            increment = 80;
        }
    }

    public static int getZero() {
        return 0;
    }

    public static int getFortyTwo() {
        return 42;
    }

    public static int getOne() {
        return 1;
    }
}
