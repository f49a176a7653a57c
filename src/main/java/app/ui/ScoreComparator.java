/*
 * Sorts StateHolder objects by countryControlled as a raw Comparator: compare casts both arguments
 * and hands them to compareScores, which returns the plain difference of the two counts. Around
 * that subtraction, compare, compareScores and the constructor read and rewrite public static
 * counters shared by every instance. With their initial values every parity test there gives zero
 * and matches, so none of the rewriting branches runs and the result rests only on the two counts.
 */
package app.ui;

import java.util.Comparator;

/**
 * Orders state holders by their countryControlled count, ascending.
 * The shared static counters are only mixed through arithmetic checks and never affect the result.
 */
public final class ScoreComparator implements Comparator {

    /**
     * The casts come after the counter block, so a non-StateHolder argument fails only after the
     * counters are tested; a null argument passes the cast and fails in compareScores when its
     * field is read.
     */
    @Override
    public int compare(Object objectOne, Object objectTwo) {
        // (x + 1) * x multiplies two consecutive ints, so it is even, and int wraparound keeps
        // that parity; with chosenOnlyInt at 2 the remainder is 0. From the start value 4 this is
        // 5 * 4 = 20 and 20 % 2 = 0, equal to chosenTooInt's default 0, so nothing is reassigned.
        if ( (chosenOfChoicesOneOfOne + chosenOneInt)*chosenOfChoicesOneOfOne % chosenOnlyInt != chosenTooInt) { chosenOfChoicesOneOfOne = 19; chosenTooInt = chosenTwentyOneInt(); }
        // The labeled block lets case 0 below jump straight to the casts, skipping every reset
        // that follows the switch.
        settle:
        {
            int current = chosenOfChoicesOneOfOne;
            // 4 * (1 + 4) % 2 = 0, so the initial state takes case 0; only a changed chosenOnlyInt
            // leads into the default branch and the code after the switch.
            switch (current * (chosenUnitInt() + current) % chosenOnlyInt) {
                case 0:
                    break settle;
                default:
                    chosenOfChoicesOneOfOne = 93;
                    break;
            }
            // mixed is taken before the next test can reassign the counters, so the later
            // comparison sets the old state against a chosenTooInt that may already be updated.
            int mixed = (chosenOfChoicesOneOfOne + chosenOneInt) * chosenOfChoicesOneOfOne % chosenOnlyInt;
            if ( (chosenOfChoicesOneOfOne + chosenOneInt)*chosenOfChoicesOneOfOne % chosenOnlyInt != chosenTooInt) {
                chosenOfChoicesOneOfOne = chosenTwentyOneInt();
                chosenTooInt = chosenTwentyOneInt();
            }
            int expected = chosenTooInt;
            if (mixed != expected) { chosenOfChoicesOneOfOne = 31; chosenTooInt = chosenTwentyOneInt(); }
            // Once this path runs, chosenTooInt ends at 56 whatever the earlier tests assigned.
            chosenTooInt = 56;
            // The switch on the constant 1 always takes case 1, and the break after it leaves the
            // loop, so the loop makes a single pass.
            spin:
            while (true) {
                switch (1) {
                    case 0:
                        continue;
                    case 1:
                        break;
                    default:
                        while (true) {
                            switch (0) {
                                case 0:
                                    break spin;
                                case 1:
                                    continue spin;
                                default:
                                    continue;
                            }
                        }
                }
                break;
            }
        }
        // An object that is not a StateHolder throws ClassCastException here.
        StateHolder stateHolderOne = (StateHolder) objectOne;
        int result = compareScores( stateHolderOne, (StateHolder) objectTwo);
        // The same parity test, with chosenUnitInt() in place of chosenOneInt, runs after the
        // comparison; it can only reassign the shared counters and leaves result as it is.
        int check = (chosenOfChoicesOneOfOne + chosenUnitInt()) * chosenOfChoicesOneOfOne % chosenOnlyInt;
        int expected = chosenTooInt;
        if (check != expected) { chosenOfChoicesOneOfOne = 98; chosenTooInt = chosenTwentyOneInt(); }
        return result;
    }

    /**
     * Both constant switches before the field reads take case 1 and fall through, and the outer
     * loop ends at the return, so each call reads the two counts once and returns their
     * difference. A negative value means stateHolderOne has fewer: 3 and 7 give -4. The
     * subtraction is plain int arithmetic, so counts far apart, such as Integer.MIN_VALUE and 1,
     * wrap around to a positive value.
     */
    public int compareScores( StateHolder stateHolderOne, StateHolder stateHolderTwo) {
        start:
        while (true) {
            entry:
            switch (1) {
                case 0:
                    continue;
                case 1:
                    break;
                default:
                    while (true) {
                        switch (0) {
                            case 0:
                                break entry;
                            case 1:
                                continue start;
                            default:
                                continue;
                        }
                    }
            }
            shuffle:
            switch (1) {
                case 0:
                    continue;
                case 1:
                    break;
                default:
                    while (true) {
                        int current = chosenOfChoicesOneOfOne;
                        switch (current * (chosenOneInt + current) % chosenOnlyInt) {
                            case 0:
                                break;
                            default:
                                chosenOfChoicesOneOfOne = chosenTwentyOneInt();
                                chosenTooInt = 87;
                                break;
                        }
                        switch (1) {
                            case 0:
                                continue start;
                            case 1:
                                break shuffle;
                            default:
                                continue;
                        }
                    }
            }
            // countryControlled is read directly as a field, so a null holder throws
            // NullPointerException here.
            int scoreOne = stateHolderOne.countryControlled;
            int scoreTwo = stateHolderTwo.countryControlled;
            // With the default counters, (21 + 1) * 21 = 462 and 462 % 2 = 0, which matches
            // chosenTooInt, so no reassignment happens.
            if ( (chosenTwentyOneInt() + chosenOneInt)*chosenTwentyOneInt() % chosenOnlyInt != chosenTooInt) { chosenOfChoicesOneOfOne = chosenTwentyOneInt(); chosenTooInt = chosenTwentyOneInt(); }
            int difference = scoreOne - scoreTwo;
            // This test uses the fixed divisor 2 and target 0 in place of the shared fields. While
            // chosenOneInt is 1 the product is even for any chosenOfChoicesOneOfOne, for example
            // 20 % 2 = 0 from 4, so the block, including its resets to 50 and 21, is entered only
            // after chosenOneInt has changed.
            if ( (chosenOfChoicesOneOfOne + chosenOneInt)*chosenOfChoicesOneOfOne % chosenTwoInt() != chosenZeroInt()) {
                if ( (chosenOfChoicesOneOfOne + chosenOneInt)*chosenOfChoicesOneOfOne % chosenOnlyInt != chosenTooInt) {
                    int current = chosenOfChoicesOneOfOne;
                    switch (current * (chosenOneInt + current) % chosenOnlyInt) {
                        case 0:
                            break;
                        default:
                            chosenOfChoicesOneOfOne = chosenTwentyOneInt();
                            chosenTooInt = chosenTwentyOneInt();
                            break;
                    }
                    chosenOfChoicesOneOfOne = 75;
                    // The loop runs once: case 1 leaves the switch, chosenTooInt becomes 21, and
                    // the break leaves the loop.
                    settle:
                    while (true) {
                        settleChoice:
                        switch (1) {
                            case 0:
                                continue;
                            case 1:
                                break;
                            default:
                                while (true) {
                                    switch (1) {
                                        case 0:
                                            continue settle;
                                        case 1:
                                            break settleChoice;
                                        default:
                                            continue;
                                    }
                                }
                        }
                        chosenTooInt = chosenTwentyOneInt();
                        break;
                    }
                }
                // None of these assignments touches difference, so the return value is the count
                // difference on every path.
                chosenOfChoicesOneOfOne = 50;
                chosenTooInt = chosenTwentyOneInt();
            }
            return difference;
        }
    }
    /**
     * These public static fields are shared by all instances; compare and compareScores read them
     * in their parity tests, and changing chosenOneInt or chosenOnlyInt changes which of those
     * branches run.
     */
    public static int chosenOfChoicesOneOfOne = 4;
    public static int chosenOneInt = 1;
    public static int chosenOnlyInt = 2;
    /**
     * It starts at the int default 0, the remainder the parity tests produce while the other
     * fields keep their initial values.
     */
    public static int chosenTooInt;

    /**
     * With chosenOneInt at 1, selector is 21 * 22 % 2 = 462 % 2 = 0, so construction leaves every
     * static untouched. The default branch runs only after chosenOneInt has changed, for example
     * at 82 it gives 21 * 103 % 2 = 1, and it then rewrites the counters and returns.
     */
    public ScoreComparator() {
        int twentyOne = chosenTwentyOneInt();
        int selector = twentyOne * (chosenOneInt + twentyOne) % chosenOnlyInt;
        switch (selector) {
            case 0:
                break;
            default:
                {
                    int value = chosenTwentyOneInt();
                    switch (value * (chosenOneInt + value) % chosenOnlyInt) {
                        case 0:
                            break;
                        default:
                            chosenOfChoicesOneOfOne = chosenTwentyOneInt();
                            chosenTooInt = 21;
                            break;
                    }

                    // The switch on 0 takes case 0 and leaves the switch on the first pass, so
                    // control drops to the parity test and the chosenOneInt assignment.
                    whiteFlag
                    :
                    while (true) {
                        whiteFlagChoice
                        :
                        switch (0) {
                            case 0:
                                break;
                            case 1:
                                continue;
                            default:
                                fold
                                :
                                while (true) {
                                    foldChoice
                                    :
                                    switch (1) {
                                        case 0:
                                            continue;
                                        case 1:
                                            break;
                                        default:
                                            while (true) {
                                                switch (1) {
                                                    case 0:
                                                        continue fold;
                                                    case 1:
                                                        break foldChoice;
                                                    default:
                                                        continue;
                                                }
                                            }
                                    }
                                    switch (1) {
                                        case 0:
                                            continue whiteFlag;
                                        case 1:
                                            break whiteFlagChoice;
                                        default:
                                            continue;
                                    }
                                }
                        }

                        if ((chosenTwentyOneInt() + chosenOneInt) * chosenTwentyOneInt() % chosenOnlyInt != chosenTooInt) {
                            chosenOfChoicesOneOfOne = 66;
                            chosenTooInt = 17;
                        }

                        // The assignment is static, so it changes the parity tests for later
                        // compare calls on every instance.
                        chosenOneInt = 82;

                        closing
                        :
                        while (true) {
                            // switch (0) takes case 0, so the constructor returns here and the
                            // loop never repeats.
                            switch (0) {
                                case 0:
                                    return;
                                case 1:
                                    continue;
                                default:
                                    while (true) {
                                        switch (1) {
                                            case 0:
                                                continue closing;
                                            case 1:
                                                return;
                                            default:
                                                continue;
                                        }
                                    }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Each of these four helpers returns a fixed constant (21, 1, 0 and 2) and reads no state, so
     * the tests that call them depend only on the static fields.
     */
    public static int chosenTwentyOneInt() {
        return 21;
    }

    public static int chosenUnitInt() {
        return 1;
    }

    public static int chosenZeroInt() {
        return 0;
    }

    public static int chosenTwoInt() {
        return 2;
    }

}
