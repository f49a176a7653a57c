/*
 * Implements Selectable with an isSelected that always returns false and a setSelected that
 * returns without reading its arguments or changing any state. Construction through the public
 * constructor runs initWith, which checks the shared static fields counter and lastValue and then
 * calls initState. initState runs its own check and ends when allocating a negative-sized array
 * throws. All four statics are shared by every instance and by both Selectable methods. Each check
 * computes (n + stepOne) * n % stepTwo, which with stepOne at 1 and stepTwo at 2 is an even
 * product of consecutive integers, so branches that expect a nonzero result are skipped while
 * lastValue is 0.
 */
package app.ui;

/**
 * Declares no instance fields, so every instance reads and writes the same static counters.
 */
public class StateMachine implements Selectable {
    /**
     * stepOne and stepTwo define the parity test; initState sets stepTwo to 23 when its check
     * fails, which would change every later modulo in the class.
     */
    public static int stepOne = 1;
    public static int stepTwo = 2;
    /**
     * The value that parity results are compared against; it starts at 0 and is written only in
     * branches that run after a comparison finds a mismatch.
     */
    public static int lastValue = 0;
    /**
     * Starts at 33 and is overwritten with 76, 25, 88, 18, 81 or 71 only inside branches guarded
     * by parity checks.
     */
    public static int counter = 33;

    /**
     * This private constructor skips initWith and goes straight to initState, so it runs only that
     * method's field check and the array probe.
     */
    private StateMachine() {
        super();
        initState();
    }

    /**
     * Delegates all setup to initWith, which finishes by calling initState.
     */
    public StateMachine(SelectionOwner owner) {
        super();
        initWith(owner);
    }

    /**
     * These helpers return fixed constants that serve as operands in the parity checks.
     */
    public static int zeroValue() {
        return 0;
    }

    public static int twoValue() {
        return 2;
    }

    public static int seventySixValue() {
        return 76;
    }

    public static int oneValue() {
        return 1;
    }

    private void initWith(SelectionOwner owner) {
        // Snapshot of counter and stepOne, taken before any branch below can rewrite them.
        int savedCounter = counter;
        int savedStep = stepOne;
        outer:
        while (true) {
            // switch (0) takes case 0 and exits at once, and the switch labeled second does the
            // same, so neither default loop runs.
            first:
            switch (0) {
                case 0: {
                    break;
                }
                case 1: {
                    continue;
                }
                default:
                    while (true) {
                        switch (1) {
                            case 0: {
                                continue outer;
                            }
                            case 1: {
                                break first;
                            }
                            default:
                                continue;
                        }
                    }
            }
            second:
            switch (0) {
                case 0: {
                    break;
                }
                case 1: {
                    continue;
                }
                default:
                    while (true) {
                        switch (1) {
                            case 0: {
                                continue outer;
                            }
                            case 1: {
                                break second;
                            }
                            default:
                                continue;
                        }
                    }
            }
            // Example with defaults: (33 + 1) * 33 = 1122 and 1122 % 2 = 0, which equals lastValue
            // 0, so counter stays 33; if lastValue were nonzero, both fields would become 76, and
            // 76 * 77 % 2 = 0 would keep them there.
            if ((savedCounter + savedStep) * counter % stepTwo != lastValue) {
                counter = seventySixValue();
                lastValue = seventySixValue();
                int current = counter;
                switch (current * (stepOne + current) % stepTwo) {
                    case 0: {
                        break;
                    }
                    default: {
                        counter = 25;
                        lastValue = seventySixValue();
                        break;
                    }
                }
            }
            retry:
            while (true) {
                // switch (1) selects case 1 here and in the check switch, so both fall through and
                // control reaches initState in one pass.
                gate:
                switch (1) {
                    case 0: {
                        continue;
                    }
                    case 1: {
                        break;
                    }
                    default:
                        while (true) {
                            switch (1) {
                                case 0: {
                                    continue retry;
                                }
                                case 1: {
                                    break gate;
                                }
                                default:
                                    continue;
                            }
                        }
                }
                inner:
                while (true) {
                    check:
                    switch (1) {
                        case 0: {
                            continue;
                        }
                        case 1: {
                            break;
                        }
                        default:
                            while (true) {
                                int current = counter;
                                switch (current * (stepOne + current) % stepTwo) {
                                    case 0: {
                                        break;
                                    }
                                    default: {
                                        counter = seventySixValue();
                                        lastValue = seventySixValue();
                                        break;
                                    }
                                }
                                switch (1) {
                                    case 0: {
                                        continue inner;
                                    }
                                    case 1: {
                                        break check;
                                    }
                                    default:
                                        continue;
                                }
                            }
                    }
                    // initState runs after the first check, so any change it makes to stepTwo
                    // affects only the check that follows and later calls.
                    initState();
                    int current = counter;
                    // For counter 33 this is 33 * 34 % 2 = 0, so case 0 leaves the fields
                    // unchanged, and the return then ends both loops.
                    switch (current * (stepOne + current) % stepTwo) {
                        case 0: {
                            break;
                        }
                        default: {
                            counter = seventySixValue();
                            lastValue = seventySixValue();
                            // (76 + 1) * 76 % 2 is 0, which differs from the lastValue of 76 just
                            // set, so this branch would set lastValue to 90.
                            if ((seventySixValue() + stepOne) * seventySixValue() % stepTwo != lastValue) {
                                counter = seventySixValue();
                                lastValue = 90;
                            }
                            break;
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * Tests counter against stepTwo and then stops at the array probe; it produces no result and
     * writes fields only when its check fails.
     */
    private void initState() {
        outer:
        while (true) {
            // The switch (0) in both the first and gate blocks exits through case 0, which leads
            // straight to the counter check.
            first:
            switch (0) {
                case 0: {
                    break;
                }
                case 1: {
                    continue;
                }
                default:
                    while (true) {
                        switch (0) {
                            case 0: {
                                break first;
                            }
                            case 1: {
                                continue outer;
                            }
                            default:
                                continue;
                        }
                    }
            }
            retry:
            while (true) {
                gate:
                switch (0) {
                    case 0: {
                        break;
                    }
                    case 1: {
                        continue;
                    }
                    default:
                        while (true) {
                            switch (1) {
                                case 0: {
                                    continue retry;
                                }
                                case 1: {
                                    break gate;
                                }
                                default:
                                    continue;
                            }
                        }
                }
                // With counter 33, 34 * 33 % 2 = 0 matches zero, so counter and stepTwo keep their
                // values; an odd result would set stepTwo to 23 for every later check in the
                // class.
                if ((counter + oneValue()) * counter % stepTwo != zeroValue()) {
                    counter = seventySixValue();
                    stepTwo = 23;
                }
                while (true) {
                    try {
                        // a negative size always throws, which ends initialization here
                        int[] probe = new int[-1];
                    } catch (Exception ignored) {
                        return;
                    }
                    int product = (counter + stepOne) * counter;
                    if ((counter + stepOne) * counter % stepTwo != lastValue) {
                        counter = 88;
                        lastValue = 28;
                    }
                    if (product % stepTwo != lastValue) {
                        counter = 18;
                        lastValue = 19;
                    }
                }
            }
        }
    }

    /**
     * switch (1) takes case 1, whose break leads to the return after the switch, so o and b are
     * not read and no field changes; the default branch and its loops are never entered.
     */
    @Override
    public void setSelected(Object o, boolean b) {
        outer:
        while (true) {
            switch (1) {
                case 0: {
                    continue;
                }
                case 1: {
                    break;
                }
                default:
                    restart:
                    while (true) {
                        if ((counter + stepOne) * counter % stepTwo != lastValue) {
                            counter = 81;
                            lastValue = seventySixValue();
                        }
                        retry:
                        while (true) {
                            gate:
                            switch (0) {
                                case 0: {
                                    break;
                                }
                                case 1: {
                                    continue;
                                }
                                default:
                                    while (true) {
                                        switch (1) {
                                            case 0: {
                                                continue retry;
                                            }
                                            case 1: {
                                                break gate;
                                            }
                                            default:
                                                continue;
                                        }
                                    }
                            }
                            if ((counter + stepOne) * counter % stepTwo != lastValue) {
                                if ((counter + stepOne) * counter % twoValue() != lastValue) {
                                    counter = seventySixValue();
                                    lastValue = 97;
                                }
                                counter = 81;
                                lastValue = seventySixValue();
                            }
                            switch (1) {
                                case 0: {
                                    continue outer;
                                }
                                case 1: {
                                    return;
                                }
                                default:
                                    continue restart;
                            }
                        }
                    }
            }
            return;
        }
    }

    /**
     * Neither o nor the fields decide the result; the checks below only decide whether counter and
     * lastValue are rewritten before the constant return.
     */
    @Override
    public boolean isSelected(Object o) {
        settled:
        {
            int seventySix = seventySixValue();
            // 76 * 77 = 5852 is even, so with stepTwo at 2 this exits the settled block at once
            // and skips the writes of 71, 32 and 76.
            switch (seventySix * (stepOne + seventySix) % stepTwo) {
                case 0: {
                    break settled;
                }
                default:
                    break;
            }
            if ((counter + stepOne) * counter % stepTwo != lastValue) {
                counter = 71;
                lastValue = seventySixValue();
            }
            counter = seventySixValue();
            lastValue = 32;
            int next = seventySixValue();
            // Uses twoValue() rather than stepTwo, so with stepOne at 1 this test is 0 even if
            // stepTwo has changed; in that case the last two writes are skipped.
            switch (next * (stepOne + next) % twoValue()) {
                case 0: {
                    break settled;
                }
                default:
                    break;
            }
            counter = seventySixValue();
            lastValue = seventySixValue();
        }
        done:
        {
            // With counter 33, 34 * 33 % 2 = 0 equals zero, so the done block ends here and
            // counter stays 33.
            if ((counter + oneValue()) * counter % stepTwo == zeroValue()) {
                break done;
            }
            counter = seventySixValue();
            lastValue = seventySixValue();
            int sum = counter + stepOne;
            // Reached with counter 76 and lastValue 76: 77 * 76 % 2 = 0 differs from 76, so
            // lastValue would end as 62.
            if (sum * counter % stepTwo != lastValue) {
                counter = seventySixValue();
                lastValue = 62;
            }
        }
        return false;
    }
}
