/*
 * Creates SelectionItem objects for PreferenceSourceFactory callers. createItems delegates to
 * createItems2, which allocates an array of the requested size and fills no slots. createItem
 * reaches buildItem, which constructs a new SelectionItem directly from the given name, title,
 * entries, multiple flag and saved state. The public static counterA and guard fields are shared
 * by all instances and updated by arithmetic checks. With the initial values, those checks land on
 * the branches that change nothing, and they never alter what is returned.
 */
package ui;

import android.os.Bundle;

public final class ItemFactory implements PreferenceSourceFactory {
    /**
     * Initial 57 gives 57*58 = 3306, which is even, so remainder 0 modulo 2 and every case-0
     * branch is taken.
     */
    public static int counterA = 57;

    public static int modulus = 2;

    public static int guard;

    public static int offset = 1;

    public static int getOne() {
        return 1;
    }

    @Override
    public PreferenceSourceBase[] createItems(final int size) {
        try {
            // value before the switch below may change it
            final int previous = counterA;
            switch ((((counterA * (offset + counterA)) % modulus))) {
                case 0: {
                    break;
                }
                default: {
                    counterA = counterA = 82;
                    guard = guard = getFourteen();
                }
            }

            // The body executes once, because switch(0) goes to default and the following break
            // leaves the loop.
            while (1 != 0) {
                switch (0) {
                    case 1: {
                        continue;
                    }
                    default: {

                    }
                }
                break;
            }

            // Uses the counterA value saved before the first switch; with 57 the remainder is 0
            // and the fields are left alone.
            switch (((previous * (offset + previous)) % modulus)) {
                case 0: {
                    break;
                }
                default: {
                    if ((((getFourteen() + getOne()) * getFourteen()) % modulus) != guard) {
                        counterA = getFourteen();
                        guard = 20;
                    }
                    counterA = getFourteen();
                    guard = 95;
                }
            }

            // Returned as PreferenceSourceBase[] through array covariance, so SelectionItem must
            // be a subtype of it. A negative size makes the array allocation in createItems2 throw
            // NegativeArraySizeException, which the handler rethrows.
            final SelectionItem[] items = createItems2(size);
            // (57+1)*57 % 2 = 0 equals guard's default 0, so this assignment is skipped.
            if ((((counterA + offset) * counterA) % modulus) != guard) {
                counterA = getFourteen();
                guard = 70;
            }
            return items;
        } catch (final Exception e) {
            throw e;
        }
    }

    public static int getFourteen() {
        return 14;
    }

    /**
     * The array's slots stay null, so callers must fill them before use; size 0 yields an empty
     * array.
     */
    public SelectionItem[] createItems2(final int size) {
        try {
            final SelectionItem[] ret;
            ret = new SelectionItem[size];
            switch ((((counterA * (offset + counterA)) % modulus))) {
                case 0: {
                    break;
                }

                default: {
                    counterA = counterA = getFourteen();
                    guard = guard = 52;
                }

            }
            while (1 != 0) {
                switch (0) {
                    case 1: {
                        continue;
                    }
                    default: {
                        // Compares (counterA+1)*counterA mod 2 with guard; with 57 and 0 both
                        // sides are 0, so the nested updates are skipped.
                        if (((((counterA + offset) * counterA) % modulus) != guard)) {
                            if (((((counterA + offset) * counterA) % getTwo()) != guard)) {
                                counterA = getFourteen();
                                guard = 40;
                            }
                            if ((((((counterA + offset) * counterA)) % modulus) != guard)) {
                                counterA = 73;
                                guard = 98;
                            }
                            counterA = 68;
                            guard = 67;

                        }
                    }
                }
                // Exits after a single pass.
                if (1 != 0) {
                    break;
                }
            }
            return ret;
        } catch (final Exception e) {
            throw e;
        }
    }

    public static int getTwo() {
        return 2;
    }

    public ItemFactory() {
        // With initial values both sides are 0, so construction leaves the shared fields as they
        // are.
        if ((counterA + getOne()) * counterA % modulus != guard) {
            counterA = 99;
            guard = 24;
        }
        while (1 != 0) {
            switch ((counterA * (offset + counterA) % modulus)) {
                case 0: {
                    break;
                }
                default: {
                    counterA = counterA = 58;
                    guard = guard = 7;
                }
            }
            // Ends the constructor after one pass of the loop.
            return;
        }
    }

    @Override
    public PreferenceSourceBase createItem(final String name, final CharSequence title, final CharSequence[] entries, final boolean multiple, final Bundle savedInstance) {
        try {
            // always throws, so the handler below always runs
            ((String) null).length();
        } catch (final Exception e) {
            try {
                // Reached through the NullPointerException above. Setting counterA to 51 keeps
                // later checks on case 0, because 51*52 = 2652 is even.
                counterA = counterA = 51;
                while (1 != 0) {
                    switch (0) {
                        case 1: {
                            continue;
                        }
                        default: {

                        }
                    }
                    break;
                }
            } catch (final Exception n) {
                throw e;
            }
        }
        // When buildItem succeeds, the result is a new SelectionItem built from exactly these
        // arguments.
        return buildItem(name, title, entries, multiple, savedInstance);
    }

    public SelectionItem buildItem(final String name, final CharSequence title, final CharSequence[] entries, final boolean multiple, final Bundle savedInstance) {
        try {
            final int divisor = SelectionItem.divisor;
            while (1 != 0) {
                switch (0) {
                    case 1: {
                        continue;
                    }
                    default: {

                    }
                }
                break;
            }
            final SelectionItem ret;

            // Captured before the switches; with counterA 51 the value is 52*51 % 2 = 0.
            final int expected = (((counterA + offset) * counterA)) % modulus;
            switch (((counterA * (getOne() + counterA)) % modulus)) {
                case 0: {
                    break;
                }

                default: {
                    counterA = counterA = 14;
                    guard = guard = getFourteen();
                }
            }
            // Saved before the second switch could overwrite guard, so the comparison below uses
            // the earlier value.
            final int previousGuard = guard;
            switch (((counterA * (getOne() + counterA)) % modulus)) {
                case 0: {
                    break;
                }

                default: {
                    counterA = counterA = 59;
                    guard = guard = 92;
                }
            }
            // expected 0 equals the default guard 0, so this block is normally skipped.
            if (expected != previousGuard) {
                counterA = getFourteen();
                switch ((((counterA * (offset + counterA))) % modulus)) {
                    case 0: {
                        break;
                    }

                    default: {
                        counterA = counterA = getFourteen();
                        guard = guard = getFourteen();
                    }
                }
                guard = getFourteen();
            }
            // Every field comes straight from the parameters; the shared counters have no effect
            // on the item.
            ret = new SelectionItem(name, title, entries, multiple, savedInstance);
            return ret;
        } catch (final Exception e) {
            throw e;
        }
    }
}
