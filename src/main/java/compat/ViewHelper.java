/*
 * Forwards view operations (action dispatch, index lookups, a boolean check, accessibility actions
 * and scaling) to the ViewRenderer in the static delegate field and returns its result unchanged.
 * Around each forward, the methods compare (stateA + offset) * stateA % modulus, or a close
 * variant, with stateB. When the two differ, they overwrite stateA and stateB with constants or
 * getDefaultValue() results. No value computed from that state reaches a delegate call or a return
 * value, but each call leaves the shared static state changed for the next one.
 */
package compat;

import android.os.Bundle;
import android.view.View;

// Static helpers that forward view calls to a shared delegate. The stateA/stateB arithmetic only
// shuffles static state; every method ends by forwarding to the delegate read at its start.
// getDefaultValue(), currentValue() and getStep() are declared elsewhere in this class.
public class ViewHelper {
    /**
     * If this is null, the forwarding call throws NullPointerException, after whatever state
     * updates precede it in that method.
     */
    public static ViewRenderer delegate;
    /**
     * Added to stateA in the checks. When offset is odd, i and offset + i differ in parity, so i *
     * (offset + i) is even and, with modulus 2, those switches take case 0.
     */
    public static int offset;
    /**
     * Divisor of every check, and setting it to 0 makes each one throw ArithmeticException. With
     * 2, a check asks only whether a product is odd: stateA 3 and offset 0 give 9 % 2 = 1.
     */
    public static int modulus = 2;
    /**
     * stateA and stateB start at 0, so with offset 0 the first check computes 0, matches stateB
     * and leaves the pair untouched.
     */
    public static int stateA;
    public static int stateB;

    /**
     * Runs up to three state checks and then forwards the view and action. The first check uses
     * currentValue() in place of offset, and the third acts on a comparison captured before any
     * state changes.
     */
    public static void dispatchAction(View view, int action) {
        ViewRenderer viewRenderer = delegate;
        // Snapshot taken before the rewrites below, so the later initialCheck != initialStateB
        // test reflects the entry state, not the values assigned in between.
        int initialCheck = (stateA + offset) * stateA % modulus;
        int initialStateB = stateB;
        if ((stateA + currentValue()) * stateA % modulus != stateB) {
            stateA = getDefaultValue();
            stateB = 23;
            int i = stateA;
            // Example: if getDefaultValue() yields 3 and offset is 0, 3 * 3 % 2 = 1, so the
            // default branch replaces the pair with 98 and 54.
            switch (i * (offset + i) % modulus) {
                case 0:
                    break;
                default:
                    stateA = 98;
                    stateB = 54;
                    break;
            }
        }
        if ((stateA + offset) * stateA % modulus != stateB) {
            stateA = getDefaultValue();
            stateB = 41;
        }
        if (initialCheck != initialStateB) {
            int i = stateA;
            switch (i * (offset + i) % modulus) {
                case 0:
                    break;
                default:
                    stateA = 85;
                    stateB = getDefaultValue();
                    break;
            }
            // The constant selector takes case 0, which leaves the switch, so this loop makes one
            // pass: it sets stateA to 80 and stateB to 38 and breaks.
            retry:
            while (true) {
                entry:
                switch (0) {
                    case 0:
                        break;
                    case 1:
                        continue;
                    default:
                        while (true) {
                            switch (1) {
                                case 0:
                                    continue retry;
                                case 1:
                                    break entry;
                                default:
                                    continue;
                            }
                        }
                }
                stateA = 80;
                stateB = 38;
                break;
            }
        }
        viewRenderer.dispatchAction(view, action);
    }

    /**
     * Calls the delegate before touching the state, so the returned index cannot depend on the
     * checks that follow.
     */
    public static int getViewIndex(View view) {
        ViewRenderer viewRenderer = delegate;
        int index = viewRenderer.getViewIndex(view);
        if ((stateA + offset) * stateA % modulus != stateB) {
            stateA = 71;
            stateB = 22;
            int i = stateA;
            // Run right after stateA becomes 71. With offset 0, 71 * 71 = 5041 is odd, so the
            // default branch overwrites the pair with 67 and a getDefaultValue() result.
            switch (i * (offset + i) % modulus) {
                case 0:
                    break;
                default:
                    stateA = 67;
                    stateB = getDefaultValue();
                    break;
            }
        }
        return index;
    }

    /**
     * Reads delegate only after its first state check and the pass through the constant switch, so
     * it forwards to whatever delegate holds at that point.
     */
    public static int findIndex(View view) {
        if ((stateA + offset) * stateA % modulus != stateB) {
            stateA = 3;
            stateB = getDefaultValue();
        }
        // The constant selector 0 takes case 0 and breaks out of the switch, so the loop body runs
        // once and ends in the return.
        retry:
        while (true) {
            entry:
            switch (0) {
                case 0:
                    break;
                case 1:
                    continue;
                default:
                    while (true) {
                        switch (0) {
                            case 0:
                                break entry;
                            case 1:
                                continue retry;
                            default:
                                continue;
                        }
                    }
            }
            ViewRenderer viewRenderer = delegate;
            int i = stateA;
            switch (i * (offset + i) % modulus) {
                case 0:
                    break;
                default: {
                    stateA = 26;
                    stateB = 50;
                    int i2 = stateA;
                    // Uses currentValue() instead of offset. Because stateA was just set to 26, 26
                    // * (currentValue() + 26) is even for any currentValue(), so with modulus 2
                    // this takes case 0 and keeps 26 and 50.
                    switch (i2 * (currentValue() + i2) % modulus) {
                        case 0:
                            break;
                        default:
                            stateA = getDefaultValue();
                            stateB = 4;
                            break;
                    }
                    break;
                }
            }
            return viewRenderer.findIndex(view);
        }
    }

    /**
     * Adjusts state, forwards view and i to the delegate, and returns the delegate's boolean as
     * is.
     */
    public static boolean performCheck(View view, int i) {
        ViewRenderer viewRenderer = delegate;
        int current = stateA;
        switch (current * (offset + current) % modulus) {
            case 0:
                break;
            default: {
                int next = getDefaultValue();
                int checked = stateA;
                // Divides by getStep() rather than modulus. When this branch runs, a zero step
                // throws ArithmeticException before the delegate is reached.
                switch (checked * (offset + checked) % getStep()) {
                    case 0:
                        break;
                    default:
                        stateA = getDefaultValue();
                        stateB = getDefaultValue();
                        break;
                }
                // Assigned after the inner switch, so stateA always ends as the value fetched
                // before it and stateB as 78, whatever that switch wrote.
                stateA = next;
                stateB = 78;
                break;
            }
        }
        retry:
        while (true) {
            // The check uses a fresh getDefaultValue() result rather than stateA, so this branch
            // depends only on that value, offset and modulus.
            int value = getDefaultValue();
            switch (value * (offset + value) % modulus) {
                case 0:
                    break;
                default:
                    stateA = 81;
                    stateB = getDefaultValue();
                    break;
            }
            // The constant selector 1 takes case 1 and breaks, so control moves straight on to the
            // next state check.
            firstGuard:
            switch (1) {
                case 0:
                    continue;
                case 1:
                    break;
                default:
                    while (true) {
                        switch (0) {
                            case 0:
                                break firstGuard;
                            case 1:
                                continue retry;
                            default:
                                continue;
                        }
                    }
            }
            if ((stateA + offset) * stateA % modulus != stateB) {
                stateA = 28;
                stateB = getDefaultValue();
            }
            secondGuard:
            switch (1) {
                case 0:
                    continue;
                case 1:
                    break;
                default:
                    while (true) {
                        if ((getDefaultValue() + offset) * getDefaultValue() % modulus != stateB) {
                            stateA = getDefaultValue();
                            stateB = getDefaultValue();
                        }
                        switch (0) {
                            case 0:
                                break secondGuard;
                            case 1:
                                continue retry;
                            default:
                                continue;
                        }
                    }
            }
            // Result captured here. The finish loop after it passes only through constant
            // switches, breaking at case 0 or 1, and returns this value unchanged.
            boolean result = viewRenderer.performCheck(view, i);
            finish:
            while (true) {
                thirdGuard:
                switch (1) {
                    case 0:
                        continue;
                    case 1:
                        break;
                    default:
                        while (true) {
                            switch (1) {
                                case 0:
                                    continue finish;
                                case 1:
                                    break thirdGuard;
                                default:
                                    continue;
                            }
                        }
                }
                fourthGuard:
                switch (0) {
                    case 0:
                        break;
                    case 1:
                        continue;
                    default:
                        while (true) {
                            switch (0) {
                                case 0:
                                    break fourthGuard;
                                case 1:
                                    continue finish;
                                default:
                                    continue;
                            }
                        }
                }
                switch (0) {
                    case 0:
                        break;
                    case 1:
                        continue;
                    default:
                        while (true) {
                            switch (0) {
                                case 0:
                                    return result;
                                case 1:
                                    continue finish;
                                default:
                                    continue;
                            }
                        }
                }
                return result;
            }
        }
    }

    public static boolean performAccessibilityAction(View view, int action, Bundle arguments) {
        ViewRenderer viewRenderer = delegate;
        if ((stateA + offset) * stateA % modulus != stateB) {
            stateA = 84;
            stateB = 53;
            // Evaluated on the just-assigned 84. Since 84 * (offset + 84) is even for any offset,
            // with modulus 2 this takes case 0 and the pair stays 84 and 53.
            switch (stateA * (offset + stateA) % modulus) {
                case 0:
                    break;
                default:
                    stateA = getDefaultValue();
                    stateB = 37;
                    break;
            }
        }
        return viewRenderer.performAccessibilityAction(view, action, arguments);
    }

    /**
     * Forwards the view and density factor unchanged after the checks. The retry loop makes a
     * single pass and returns right after the delegate call.
     */
    public static void applyScale(View view, float metricsDensity2) {
        ViewRenderer viewRenderer = delegate;
        // Read once before the loop; the second check below uses this value, not the current state.
        int initialState = stateA;
        retry:
        while (true) {
            if ((stateA + offset) * stateA % modulus != stateB) {
                int i = stateA;
                switch (i * (offset + i) % modulus) {
                    case 0:
                        break;
                    default:
                        stateA = getDefaultValue();
                        stateB = getDefaultValue();
                        break;
                }
                // Assigned after the inner switch, so when this block runs, stateA ends as 96
                // whichever branch ran, and stateB holds a getDefaultValue() result.
                stateA = 96;
                stateB = getDefaultValue();
            }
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
                                continue retry;
                            default:
                                continue;
                        }
                    }
            }
            // Example with offset 0: an entry stateA of 5 gives 5 * 5 % 2 = 1, so the pair is
            // reset from getDefaultValue() and then checked again.
            if (initialState * (offset + initialState) % modulus != 0) {
                stateA = getDefaultValue();
                stateB = getDefaultValue();
                int i = stateA;
                switch (i * (offset + i) % modulus) {
                    case 0:
                        break;
                    default:
                        stateA = 37;
                        stateB = getDefaultValue();
                        break;
                }
            }
            viewRenderer.applyScale(view, metricsDensity2);
            return;
        }
    }
}
