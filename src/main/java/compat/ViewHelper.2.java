/*
 * Static facade that forwards four view operations (render with two coordinate pairs, height and
 * width measurement, and an offset check) to the ViewHelperImpl held in impl, and returns the
 * delegate's result unchanged. Around each forwarded call, the methods read and reassign the
 * shared static fields state and expected. They test (state + increment) * state % modulus against
 * expected or against fetchLimit(), and store fixed numbers or getDefaultValue() results. None of
 * these values reach the delegate's arguments or the returned result. The labelled loops wrap
 * switches on constant selectors, so control takes one fixed path through each and reaches the
 * delegate call once.
 */
package compat;

import android.view.View;

// Forwards view calls to the current implementation.
public class ViewHelper {
    /**
     * Divisor of every parity-style test. With the starting value 2, a test yields 0 for an even
     * product and 1 or -1 for an odd one. If it is set to 0, the first % in any method throws
     * ArithmeticException: render lets that propagate, and the other methods hand it to rethrow$.
     */
    public static int modulus = 2;
    /**
     * Starts at 0 unless assigned elsewhere. When it is odd, state and state + increment differ in
     * parity, so their product is even and every test built from this field gives 0 with modulus
     * 2.
     */
    public static int increment;
    /**
     * Shared by all four methods, each of which reads and reassigns it, so the branch one call
     * takes depends on what earlier calls left here.
     */
    public static int state;
    /**
     * Starts at 0 like state, so with the starting fields the first test computes (0 + 0) * 0 % 2
     * = 0, matches, and reassigns nothing.
     */
    public static int expected;
    /**
     * Target of every forwarded call, read afresh in each call; while it is null the delegate call
     * throws NullPointerException.
     */
    public static ViewHelperImpl impl;

    /**
     * Updates state and expected, then calls impl.render once with the view and both coordinate
     * pairs unchanged. Nothing here catches exceptions. With the starting fields every parity test
     * gives 0, so neither field changes and control goes straight to the call.
     */
    public static void render(View view, int x1, int y1, int x2, int y2) {
        // On a mismatch both fields become 10 and 25 and are rechecked against fetchLimit(). With
        // increment 0 the recheck computes 10 * 10 % 2 = 0, so whether 96 and 36 are stored
        // depends only on what fetchLimit() returns.
        if ((ViewHelper.state + increment) * ViewHelper.state
                % modulus != expected) {
            ViewHelper.state = 10;
            expected = 25;
            if ((ViewHelper.state + increment) * ViewHelper.state
                    % modulus != fetchLimit()) {
                ViewHelper.state = 96;
                expected = 36;
            }
        }
        // Captured after the correction above. With increment 0, the values 10 and 96 stored there
        // both give an even product and take case 0 below; only an odd state reaches the default
        // branch.
        int snapshot = ViewHelper.state;
        l1: while (true) {
            // The selector is the constant 0, so case 0 breaks out of the switch and control
            // continues to the parity check; the nested loops in the default branch are not
            // entered.
            l2: switch (0) {
                case 0:
                    break;
                case 1:
                    continue;
                default:
                    while (true) {
                        switch (1) {
                            case 0:
                                continue l1;
                            case 1:
                                break l2;
                            default:
                                continue;
                        }
                    }
            }
            switch (snapshot * (increment + snapshot)
                    % modulus) {
                case 0:
                    break;
                default:
                    // Here state takes getDefaultValue(). The loop then runs once: it may replace
                    // both fields from getDefaultValue(), the constant switch breaks through, and
                    // the pass always ends with expected set to 67.
                    ViewHelper.state = getDefaultValue();
                    l5: while (true) {
                        if ((getDefaultValue() + increment) * getDefaultValue()
                                % modulus != fetchLimit()) {
                            ViewHelper.state = getDefaultValue();
                            expected = getDefaultValue();
                        }
                        l6: switch (1) {
                            case 0:
                                continue;
                            case 1:
                                break;
                            default:
                                while (true) {
                                    switch (1) {
                                        case 0:
                                            continue l5;
                                        case 1:
                                            break l6;
                                        default:
                                            continue;
                                    }
                                }
                        }
                        expected = 67;
                        break;
                    }
                    break;
            }
            // Constant selector 1 means case 1 breaks out, so this loop body runs once and ends in
            // the return below.
            l8: while (true) {
                l9: switch (1) {
                    case 0:
                        continue;
                    case 1:
                        break;
                    default:
                        while (true) {
                            switch (0) {
                                case 0:
                                    break l9;
                                case 1:
                                    continue l8;
                                default:
                                    continue;
                            }
                        }
                }
                // The delegate is taken before the final parity check. An odd product there resets
                // state to 6 and expected from getDefaultValue(), which does not change the call's
                // arguments.
                ViewHelperImpl delegate = ViewHelper.impl;
                int current = ViewHelper.state;
                switch (current * (increment + current)
                        % modulus) {
                    case 0:
                        break;
                    default:
                        ViewHelper.state = 6;
                        expected = getDefaultValue();
                        break;
                }
                l12: while (true) {
                    switch (1) {
                        case 0:
                            continue;
                        case 1:
                            break;
                        default:
                            while (true) {
                                switch (1) {
                                    case 0:
                                        continue l12;
                                    case 1:
                                        delegate.render(view, x1, y1, x2, y2);
                                        return;
                                    default:
                                        continue;
                                }
                            }
                    }
                    // Reached through case 1 of the constant switch above; the method returns
                    // right after the delegate call.
                    delegate.render(view, x1, y1, x2, y2);
                    return;
                }
            }
        }
    }

    /**
     * Returns impl.measureHeight(view) unchanged, with state and expected updates around the call.
     * Any exception, including one from the delegate, is handed to rethrow$ and the value it
     * returns is thrown.
     */
    public static int measureHeight(View view) {
        try {
            // Only when the getDefaultValue() test disagrees with fetchLimit(). The switch may
            // store 44 and 88, but the loop then always overwrites them, so this branch leaves
            // state 27 and expected 61.
            if ((getDefaultValue() + increment) * getDefaultValue()
                    % modulus != fetchLimit()) {
                int snapshot = ViewHelper.state;
                switch (snapshot * (increment + snapshot)
                        % modulus) {
                    case 0:
                        break;
                    default:
                        ViewHelper.state = 44;
                        expected = 88;
                        break;
                }
                l2: while (true) {
                    l3: switch (0) {
                        case 0:
                            break;
                        case 1:
                            continue;
                        default:
                            while (true) {
                                switch (0) {
                                    case 0:
                                        break l3;
                                    case 1:
                                        continue l2;
                                    default:
                                        continue;
                                }
                            }
                    }
                    ViewHelper.state = 27;
                    expected = 61;
                    break;
                }
            }
            // e1 records a failure of the impl read or of the delegate call. Breaking out of block
            // l5 skips the return and leads to the rethrow after the block.
            Exception e;
            Exception e1;
            l5: {
                ViewHelperImpl delegate;
                try {
                    delegate = ViewHelper.impl;
                } catch (Exception e2) {
                    e1 = e2;
                    break l5;
                }
                int current = ViewHelper.state;
                // For example, state 27 with increment 0 gives 27 * 27 = 729, and 729 % 2 = 1, so
                // both fields are reassigned from getDefaultValue().
                switch (current * (increment + current)
                        % modulus) {
                    case 0:
                        break;
                    default:
                        ViewHelper.state = getDefaultValue();
                        expected = getDefaultValue();
                        break;
                }
                int result;
                try {
                    // The delegate's answer is kept in result and returned as is after the
                    // bookkeeping below. If the call throws, the exception is saved in e1 and
                    // control leaves l5.
                    result = delegate.measureHeight(view);
                } catch (Exception e2) {
                    e1 = e2;
                    break l5;
                }
                int latest;
                try {
                    latest = ViewHelper.state;
                } catch (Exception e2) {
                    e = e2;
                    throw e;
                }
                int i;
                Exception e2;
                try {
                    // i comes from the state read after the delegate call, before the mismatch
                    // check below may reset state, so the final switch uses that earlier value.
                    i = latest * (increment + latest)
                            % modulus;
                } catch (Exception e3) {
                    e2 = e3;
                    throw e2;
                }
                if ((ViewHelper.state + increment) * ViewHelper.state
                        % modulus != expected) {
                    ViewHelper.state = getDefaultValue();
                    expected = 18;
                }
                // A nonzero i runs the loop once: the constant switch breaks through, state takes
                // getDefaultValue(), expected becomes 3, and the break inside the try leaves the
                // loop.
                switch (i) {
                    case 0:
                        break;
                    default:
                        l8: while (true) {
                            l9: switch (1) {
                                case 0:
                                    continue;
                                case 1:
                                    break;
                                default:
                                    while (true) {
                                        switch (1) {
                                            case 0:
                                                continue l8;
                                            case 1:
                                                break l9;
                                            default:
                                                continue;
                                        }
                                    }
                            }
                            try {
                                ViewHelper.state = getDefaultValue();
                                expected = 3;
                                break;
                            } catch (Exception e3) {
                                e2 = e3;
                                throw e2;
                            }
                        }
                        break;
                }
                // Reached after every successful delegate call, whichever branches above were
                // taken.
                return result;
            }
            // Only reached after a break out of l5. The saved exception is thrown, caught as e and
            // thrown again, and the outer handler then passes it to rethrow$.
            try {
                throw e1;
            } catch (Exception e2) {
                e = e2;
            }
            throw e;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns impl.resolveOffset(view, dy) unchanged after a run of state and expected updates,
     * making the delegate call once.
     */
    public static boolean resolveOffset(View view, int dy) {
        try {
            int snapshot;
            int incrementValue;
            Exception e;
            try {
                // getIncrement() feeds only the next test; the later tests in this method use the
                // increment field instead.
                snapshot = ViewHelper.state;
                incrementValue = getIncrement();
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            Exception e1;
            try {
                // The sum uses the snapshot while the multiplier re-reads state. If getIncrement()
                // returns 0 and state is 0, the product is 0, matches the starting expected, and
                // nothing is stored.
                if ((snapshot + incrementValue) * ViewHelper.state
                        % ViewHelper.modulus != expected) {
                    ViewHelper.state = 73;
                    expected = 27;
                }
            } catch (Exception e2) {
                e1 = e2;
                throw e1;
            }
            l1: while (true) {
                try {
                    // Directly after a 73/27 assignment with increment 0, 73 * 73 = 5329 gives 1,
                    // which differs from 27, so both fields are reset from getDefaultValue().
                    if ((ViewHelper.state + increment)
                            * ViewHelper.state % ViewHelper.modulus
                            != expected) {
                        ViewHelper.state = getDefaultValue();
                        expected = getDefaultValue();
                    }
                } catch (Exception e2) {
                    e1 = e2;
                    break;
                }
                l2: while (true) {
                    // Third consecutive check of the same fields; on a mismatch state becomes 46
                    // and expected takes getDefaultValue().
                    if ((ViewHelper.state + increment)
                            * ViewHelper.state % ViewHelper.modulus
                            != expected) {
                        ViewHelper.state = 46;
                        expected = getDefaultValue();
                    }
                    l3: switch (1) {
                        case 0:
                            continue;
                        case 1:
                            break;
                        default:
                            while (true) {
                                switch (0) {
                                    case 0:
                                        break l3;
                                    case 1:
                                        continue l2;
                                    default:
                                        continue;
                                }
                            }
                    }
                    l5: {
                        try {
                            // Selector 0 breaks out of l5 at once, so the loop after this switch
                            // is not entered and control moves to the delegate lookup.
                            switch (0) {
                                case 0:
                                    break l5;
                                case 1:
                                    continue l1;
                                default:
                                    break;
                            }
                        } catch (Exception e2) {
                            e1 = e2;
                            throw e1;
                        }
                        while (true) {
                            int i1;
                            try {
                                int current = ViewHelper.state;
                                i1 = current
                                        * (increment + current);
                            } catch (Exception e2) {
                                e1 = e2;
                                throw e1;
                            }
                            int i2;
                            try {
                                i2 = i1 % ViewHelper.modulus;
                            } catch (Exception e2) {
                                e = e2;
                                throw e;
                            }
                            try {
                                switch (i2) {
                                    case 0:
                                        break;
                                    default:
                                        ViewHelper.state = getDefaultValue();
                                        expected = 38;
                                        break;
                                }
                                switch (0) {
                                    case 0:
                                        break;
                                    case 1:
                                        continue l1;
                                    default:
                                        continue;
                                }
                                break;
                            } catch (Exception e2) {
                                e1 = e2;
                                throw e1;
                            }
                        }
                    }
                    try {
                        ViewHelperImpl delegate;
                        Exception e2;
                        // Block l10 reads impl and computes state * (increment + state). An even
                        // product breaks out of l10 and skips the 86/22 assignment: for example,
                        // state 46 with increment 0 gives 2116 % 2 = 0. An odd product stores 86
                        // and 22.
                        l10: {
                            try {
                                delegate = ViewHelper.impl;
                                int current = ViewHelper.state;
                                int i1 = current
                                        * (increment + current);
                                int divisor = ViewHelper.modulus;
                                l11: while (true) {
                                    l12: switch (0) {
                                        case 0:
                                            break;
                                        case 1:
                                            continue;
                                        default:
                                            while (true) {
                                                switch (0) {
                                                    case 0:
                                                        break l12;
                                                    case 1:
                                                        continue l11;
                                                    default:
                                                        continue;
                                                }
                                            }
                                    }
                                    switch (i1 % divisor) {
                                        case 0:
                                            break l10;
                                        default:
                                            break;
                                    }
                                    break;
                                }
                            } catch (Exception e3) {
                                e2 = e3;
                                throw e2;
                            }
                            try {
                                ViewHelper.state = 86;
                                expected = 22;
                            } catch (Exception e3) {
                                throw e3;
                            }
                        }
                        try {
                            // The delegate's boolean is returned directly. An exception from it is
                            // saved in e2, thrown, caught by the enclosing handler as e1 and
                            // thrown again, ending at rethrow$.
                            return delegate.resolveOffset(view, dy);
                        } catch (Exception e3) {
                            e2 = e3;
                        }
                        throw e2;
                    } catch (Exception e2) {
                        e1 = e2;
                        throw e1;
                    }
                }
            }
            // Reached only when the first check inside loop l1 throws and its catch breaks out of
            // that loop.
            throw e1;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns impl.measureWidth(view) unchanged, preceded by state and expected updates whose path
     * depends on whether the fields agree on entry.
     */
    public static int measureWidth(View view) {
        try {
            l1: while (true) {
                // Constant 1 breaks out of the switch, so the body of l1 runs once and either
                // returns or throws.
                l2: switch (1) {
                    case 0:
                        continue;
                    case 1:
                        break;
                    default:
                        while (true) {
                            switch (1) {
                                case 0:
                                    continue l1;
                                case 1:
                                    break l2;
                                default:
                                    continue;
                            }
                        }
                }
                Exception e;
                Exception e1;
                l4: {
                    ViewHelperImpl delegate;
                    int i;
                    int expectedValue;
                    int i1;
                    int divisor;
                    try {
                        try {
                            // A failure reading impl is saved in e and breaks out of l4 to the
                            // rethrow after the block. A failure in the computations below is
                            // thrown at once as e1.
                            delegate = ViewHelper.impl;
                        } catch (Exception e2) {
                            e = e2;
                            break l4;
                        }
                        // i and expectedValue capture the test and expected before the switch
                        // below may reassign them. With the starting fields, i is (0 + 0) * 0 % 2
                        // = 0, equal to expectedValue, so control jumps to the delegate call.
                        i = (ViewHelper.state + increment)
                                * ViewHelper.state % ViewHelper.modulus;
                        expectedValue = ViewHelper.expected;
                        int current = ViewHelper.state;
                        i1 = current * (increment + current);
                        divisor = ViewHelper.modulus;
                    } catch (Exception e2) {
                        e1 = e2;
                        throw e1;
                    }
                    int i2;
                    Exception e2;
                    try {
                        i2 = i1 % divisor;
                    } catch (Exception e3) {
                        e2 = e3;
                        throw e2;
                    }
                    l5: {
                        int i3;
                        try {
                            // An odd product stores 36 and 93; the comparison on the next line
                            // still uses the values captured on entry.
                            switch (i2) {
                                case 0:
                                    break;
                                default:
                                    ViewHelper.state = 36;
                                    ViewHelper.expected = 93;
                                    break;
                            }
                            // Matching values on entry skip all remaining bookkeeping and go
                            // straight to the delegate call.
                            if (i == expectedValue) {
                                break l5;
                            }
                            int current = ViewHelper.state;
                            // Recomputed from the possibly updated state with getIncrement()
                            // instead of the increment field. For example, state 36 with
                            // getIncrement() returning 0 gives 1296 % 2 = 0 and skips the 95
                            // branch.
                            i3 = current * (getIncrement() + current)
                                    % ViewHelper.modulus;
                        } catch (Exception e3) {
                            e1 = e3;
                            throw e1;
                        }
                        switch (i3) {
                            case 0:
                                break;
                            default:
                                try {
                                    ViewHelper.state = 95;
                                    ViewHelper.expected = getDefaultValue();
                                } catch (Exception e3) {
                                    e2 = e3;
                                    throw e2;
                                }
                                // After state 95 with increment 0, 95 * 95 = 9025 gives 1, so
                                // unless getDefaultValue() returned 1 the pair becomes 38 and 60.
                                if ((ViewHelper.state + increment)
                                        * ViewHelper.state % ViewHelper.modulus
                                        != ViewHelper.expected) {
                                    ViewHelper.state = 38;
                                    ViewHelper.expected = 60;
                                }
                                break;
                        }
                        l8: while (true) {
                            // The loop runs once. This test may store 95 and getDefaultValue(),
                            // the two constant switches break straight through, and then 89 and 35
                            // are stored before both loops are left, so this path always ends with
                            // state 89 and expected 35.
                            if ((getDefaultValue() + increment)
                                    * getDefaultValue() % ViewHelper.modulus
                                    != ViewHelper.expected) {
                                ViewHelper.state = 95;
                                ViewHelper.expected = getDefaultValue();
                            }
                            l9: while (true) {
                                l10: switch (0) {
                                    case 0:
                                        break;
                                    case 1:
                                        continue;
                                    default:
                                        while (true) {
                                            switch (1) {
                                                case 0:
                                                    continue l9;
                                                case 1:
                                                    break l10;
                                                default:
                                                    continue;
                                            }
                                        }
                                }
                                l12: switch (0) {
                                    case 0:
                                        break;
                                    case 1:
                                        continue l8;
                                    default:
                                        while (true) {
                                            switch (1) {
                                                case 0:
                                                    continue l8;
                                                case 1:
                                                    break l12;
                                                default:
                                                    continue;
                                            }
                                        }
                                }
                                try {
                                    ViewHelper.state = 89;
                                    ViewHelper.expected = 35;
                                    break;
                                } catch (Exception e3) {
                                    e1 = e3;
                                    throw e1;
                                }
                            }
                            break;
                        }
                    }
                    try {
                        try {
                            // The delegate's result is returned directly; an exception from it is
                            // saved in e and handled after block l4.
                            return delegate.measureWidth(view);
                        } catch (Exception e3) {
                            e = e3;
                        }
                    } catch (Exception e3) {
                        e1 = e3;
                        throw e1;
                    }
                }
                // Rethrows the saved exception as e1, which the outer handler then passes to
                // rethrow$.
                try {
                    throw e;
                } catch (Exception e2) {
                    e1 = e2;
                }
                throw e1;
            }
        } catch (Throwable undeclared$) {
            // Any Throwable from the body, including ArithmeticException from a zero modulus, is
            // handed to rethrow$, and its return value is thrown.
            throw rethrow$(undeclared$);
        }
    }
}
