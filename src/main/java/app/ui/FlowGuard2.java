/*
 * Implements TitleFormatter with methods that run parity tests over shared public static fields
 * and may overwrite them before returning. The constructor, normalizeTitle and formatTitle all
 * read and write the same seed, counter and mirrorValue, so every instance and call shares one
 * state. formatTitle returns its input unchanged, while normalizeTitle returns null for any input.
 */
package app.ui;

public class FlowGuard2 implements TitleFormatter {

    public static int seed = 42;
    public static int mirrorValue = 0;

    public static int counter = 1;
    /**
     * Every parity test below takes its remainder by this value; at 2, n*(n+1) is even for any int
     * n, so those tests give 0.
     */
    public static int modulus = 2;

    // Each step checks the parity of the shared state and overwrites it when the check fails.
    public FlowGuard2() {
        // With seed 42 this is 42*43 = 1806, and 1806 % 2 = 0, so the default branch is skipped.
        int mixResult1 = (seed * (getUnit() + seed)) % modulus;
        switch (mixResult1) {
            case 0: {
                break;
            }
            default: {
                seed = getBase();
                counter = 66;
            }
        }
        int mixResult2 = (seed * (counter + seed)) % modulus;
        switch (mixResult2) {
            case 0: {
                break;
            }
            default: {
                seed = getBase();
                counter = 55;
                int mixResult3 = (seed * (counter + seed)) % modulus;
                switch (mixResult3) {
                    case 0: {
                        break;
                    }
                    default: {
                        if ((getBase() + counter) * getBase() % modulus != getZero()) {
                            seed = getBase();
                            counter = getBase();
                        }
                        seed = getBase();
                        counter = getBase();
                    }
                }
            }
        }
        int steadyMirror = getBase();
        // 20*21 = 420 leaves remainder 0 at modulus 2, so seed and counter keep their values.
        int steadyMixResult = (steadyMirror * (getUnit() + steadyMirror)) % modulus;
        switch (steadyMixResult) {
            case 0: {
                break;
            }
            default: {
                seed = 19;
                counter = 95;
                break;
            }
        }
    }

    @Override
    public String normalizeTitle(String s) {
        int mixResult = (seed * (getUnit() + seed)) % modulus;
        switch (mixResult) {
            case 0: {
                break;
            }
            default: {
                seed = 75;
                mirrorValue = 79;
                if ((getBase() + counter) * getBase() % modulus == getZero()) {
                    break;
                }
                seed = getBase();
                mirrorValue = 8;
            }
        }
        return null;
    }

    @Override
    public String formatTitle(String s) {
        // (20 + counter) * 20 is even, so at modulus 2 the left side is 0, and state is rewritten
        // only when mirrorValue is nonzero.
        if ((getBase() + counter) * getBase() % modulus != mirrorValue) {
            seed = getBase();
            mirrorValue = getBase();
        }
        return s;
    }

    public static int getBase() {
        return 20;
    }

    public static int getZero() {
        return 0;
    }

    public static int getUnit() {
        return 1;
    }
}
