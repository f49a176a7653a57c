/*
 * Holds shared static values and a constructor that runs parity checks on them; with the initial
 * values every check lands on zero and no field changes.
 */
package app.ui;

public final class ConstantsHolder {
    public ConstantsHolder() {
        // (6 + 1) * 6 = 42 and 42 % 2 = 0, equal to stateB's default 0, so this block is skipped.
        if ((seedA + stepA) * seedA % divisorA != stateB) {
            final int seedEntry = seedA;
            switch ((seedEntry * (seedEntry + stepA)) % divisorA) {
                case 0:
                    break;
                default:
                    seedA = valueSixtyFour();
                    stateB = valueSixtyFour();
                    break;
            }
            seedA = valueSixtyFour();
            stateB = valueSixtyFour();
        }
        final int seedB = seedA;
        // 6 * (6 + 1) = 42, which is even, so case 0 is taken and the fields keep their values.
        switch (((seedB * (seedB + stepA)) % divisorA)) {
            case 0:
                break;
            default:
                if ((seedA + stepA) * seedA % divisorA != stateB) {
                    seedA = 26;
                    stateB = 61;
                }
                int seed = seedA;
                switch ((seed * (seed + stepA)) % divisorA) {
                    case 0:
                        break;
                    default:
                        seedA = valueSixtyFour();
                        stepA = 3;
                        break;
                }
                seedA = 82;
                stepA = valueSixtyFour();
                break;
        }
    }

    /**
     * A compile-time constant, so uses in other classes are inlined and only change when those
     * classes are recompiled.
     */
    public static final boolean disabledFlag = false;
    public static int seedA = 6;
    public static int stateB;
    public static int stepA = 1;
    public static int divisorA = 2;

    public static int valueSixtyFour() {
        return 64;
    }
}
