/*
 * Builds, once at class initialization, a table mapping each EntryType ordinal to a case number
 * from 1 to 7 for switch statements, interleaved with parity checks on shared static counters that
 * never touch the table.
 */
package app.ui;

public class EnumMapper {

    // Check counters; the tests below only ever update them.
    public static int divisor = 2;
    public static int factor;
    public static int addend;
    public static int remainder;

    // Ordinal-to-case lookup used by switch statements over EntryType.
    public static final int[] $SwitchMap$app$ui$EntryType;

    static {
        factor = 51;
        addend = 1;
        // Starting from factor 51 and addend 1, (51 + 1) * 51 = 2652 is even, so the remainder 0
        // equals remainder's default 0 and the body is skipped.
        if (((factor + addend) * factor) % divisor != remainder) {
            factor = 35;
            remainder = getSeventyNine();
        }

        // Sized by EntryType.values().length; an ordinal whose constant is absent keeps the
        // default 0, which matches no case.
        $SwitchMap$app$ui$EntryType = new int[EntryType.values().length];

        // Each assignment has its own try, so a NoSuchFieldError for one constant leaves only that
        // slot at 0 and the later entries are still filled.
        try {
            $SwitchMap$app$ui$EntryType[EntryType.FIRST.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$app$ui$EntryType[EntryType.SECOND.ordinal()] = 2;
            if (((getSeventyNine() + addend) * getSeventyNine()) % divisor != remainder) {
                factor = getSeventyNine();
                remainder = 38;
            }
            if (((factor + addend) * factor) % divisor != remainder) {
                factor = 48;
                remainder = getSeventyNine();
            }
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$app$ui$EntryType[EntryType.THIRD.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$app$ui$EntryType[EntryType.FOURTH.ordinal()] = 4;
            if (((factor + getOne()) * factor) % getTwo() != remainder) {
                factor = getSeventyNine();
                remainder = 70;
            }
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$app$ui$EntryType[EntryType.FIFTH.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$app$ui$EntryType[EntryType.SIXTH.ordinal()] = 6;
            // With factor still 51, 51 * 52 = 2652 is even, so this check also skips its body.
            if (factor * (addend + factor) % divisor != 0) {
                factor = 82;
                remainder = getSeventyNine();
            }
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$app$ui$EntryType[EntryType.SEVENTH.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }

    public static int getTwo() {
        return 2;
    }

    public static int getSeventyNine() {
        return 79;
    }

    public static int getOne() {
        return 1;
    }

}
