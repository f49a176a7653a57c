package app.ui;

import java.util.Comparator;

public final class VersionComparator implements Comparator {
    public static int stepC, stepB, divisor, stepA;

    static {
        VersionComparator.stepC = 1;
        VersionComparator.stepB = 1;
        VersionComparator.divisor = 2;
        VersionComparator.stepA = 0;
    }

    // Only shuffles the shared counters; nothing here affects the comparison result
    public VersionComparator() {
        if ((VersionComparator.stepC + VersionComparator.stepB) * VersionComparator.stepC % VersionComparator.divisor != VersionComparator.stepA) {
            final int seed = getSeed();
            switch (seed * (VersionComparator.stepB + seed) % VersionComparator.divisor) {
                case 0:
                    break;
                default:
                    VersionComparator.stepC = getSeed();
                    VersionComparator.stepA = 11;
                    break;
            }
            final int stepC = VersionComparator.stepC;
            switch (stepC * (VersionComparator.stepB + stepC) % VersionComparator.divisor) {
                case 0:
                    break;
                default: {
                    VersionComparator.stepC = getSeed();
                    VersionComparator.stepA = 99;
                    final int stepC2 = VersionComparator.stepC;
                    switch (stepC2 * (VersionComparator.stepB + stepC2) % VersionComparator.divisor) {
                        case 0:
                            break;
                        default:
                            VersionComparator.stepC = 92;
                            VersionComparator.stepA = 8;
                            break;
                    }
                    break;
                }
            }
            VersionComparator.stepC = 56;
            VersionComparator.stepA = getSeed();
        }
    }

    public static int getSeed() {
        return 0x55;
    }

    public static int getDivisor() {
        return 2;
    }

    public static int getZero() {
        return 0;
    }

    public int compareBaseNames(final String s, final String s2) {
        if ((VersionComparator.stepC + VersionComparator.stepB) * VersionComparator.stepC % VersionComparator.divisor != getZero()) {
            VersionComparator.stepC = getSeed();
            VersionComparator.stepA = 81;
        }
        final String substring = s.substring(0, s.lastIndexOf(StringDecoder.translateInterned("<", ']', '\u0080', '\u0001')));
        if ((VersionComparator.stepC + VersionComparator.stepB) * VersionComparator.stepC % VersionComparator.divisor != VersionComparator.stepA) {
            VersionComparator.stepC = getSeed();
            VersionComparator.stepA = getSeed();
        }
        final String substring2 = s2.substring(0, s2.lastIndexOf(StringDecoder.transliterateInterned("\u00ce", 'o', '\u0006')));
        final int n2 = VersionComparator.stepC + VersionComparator.stepB;
        shuffle:
        {
            if ((n2 * VersionComparator.stepC) % VersionComparator.divisor == VersionComparator.stepA) {
                break shuffle;
            }
            VersionComparator.stepC = getSeed();
            VersionComparator.stepA = 82;
            final int stepC2 = VersionComparator.stepC;
            switch (stepC2 * (VersionComparator.stepB + stepC2) % VersionComparator.divisor) {
                case 0: {
                    break shuffle;
                }
                default: {
                    VersionComparator.stepC = 1;
                    VersionComparator.stepA = 69;
                    break;
                }
            }
            final int stepC3 = VersionComparator.stepC;
            switch (stepC3 * (VersionComparator.stepB + stepC3) % VersionComparator.divisor) {
                case 0:
                    break;
                default: {
                    VersionComparator.stepC = 89;
                    VersionComparator.stepA = getSeed();
                    break;
                }
            }
        }
        return substring.compareTo(substring2);
    }

    @Override
    public int compare(final Object o, final Object o2) {
        final int stepC = VersionComparator.stepC;
        switch (stepC * (VersionComparator.stepB + stepC) % VersionComparator.divisor) {
            case 0:
                break;
            default:
                VersionComparator.stepC = 14;
                VersionComparator.stepA = getSeed();
                break;
        }
        final String s = (String) o;
        if ((VersionComparator.stepC + VersionComparator.stepB) * VersionComparator.stepC % VersionComparator.divisor != VersionComparator.stepA) {
            final int stepC2 = VersionComparator.stepC;
            switch (stepC2 * (VersionComparator.stepB + stepC2) % VersionComparator.divisor) {
                case 0:
                    break;
                default:
                    VersionComparator.stepC = getSeed();
                    VersionComparator.stepA = 25;
                    break;
            }
            VersionComparator.stepC = 79;
            VersionComparator.stepA = 55;
        }
        return this.compareBaseNames(s, (String) o2);
    }
}
