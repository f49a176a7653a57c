/*
 * Dismisses a CAlertDialog shown by MainNewActivity when a button is clicked; apart from that, the
 * constructor and onClick only store the enclosing activity and rewrite the static stateA and
 * stateB pair. Every guard computes n * (n + 1) % 2 for some int n, which is 0 for any n, because
 * one of two consecutive integers is even and wrapping on overflow keeps parity. So each branch
 * really depends only on whether stateB is 0. When stateB is 0 nothing changes; otherwise the
 * constructor leaves stateA 83 and stateB 94, and onClick leaves stateA 19 and stateB 50. Any
 * exception caught on the way is rethrown unchanged through rethrow.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

/**
 * Built with the enclosing MainNewActivity, which the constructor keeps in this$0; onClick here
 * never reads this$0, so the click acts only on the dialog passed to it and on the static state.
 */
public class MainNewActivity$10 implements CDialogInterface.OnClickListener {
    // State values read and rewritten only by the guard checks in this class
    public static int stateA = 39;
    /**
     * Divisor of the parity checks; with 2, x * (x + 1) % modulus is 0 for every int x, e.g. the
     * initial stateA 39 gives 39 * 40 = 1560 and 1560 % 2 = 0.
     */
    public static int modulus = 2;
    /**
     * Starts at the default 0, and each check in effect tests whether it is still 0; while it
     * stays 0 no guard rewrites stateA or stateB, and once it is nonzero the constructor and
     * onClick take their rewriting branches.
     */
    public static int stateB;
    /**
     * Added to a state value to form the consecutive pair n and n + 1 whose product each check
     * reduces mod 2.
     */
    public static int one = 1;
    /**
     * Assigned once in the constructor, after the leading state checks have finished.
     */
    public final MainNewActivity this$0;

    public MainNewActivity$10(MainNewActivity mainNewActivity) {
        // Every Throwable that escapes the body is passed through rethrow by the catch at the end,
        // so checked exceptions leave the constructor undeclared and as the same object.
        try {
            Exception e;
            Exception e1;
            failure: {
                int stateSnapshot;
                try {
                    // Taken before the switch below, which never changes stateA, so the snapshot
                    // still equals stateA when it is compared with stateB.
                    stateSnapshot = stateA;
                } catch (Exception e2) {
                    e = e2;
                    break failure;
                }
                int stateValue = stateA;
                // With the initial stateA this is 39 * 40 % 2 = 0, so case 0 is taken and the
                // branch that would set stateB to 53 is skipped.
                switch (stateValue * (one + stateValue) % modulus) {
                    case 0:
                        break;
                    default:
                        stateA = getValue83();
                        stateB = 53;
                        break;
                }
                Exception e2;
                stateMatched: {
                    try {
                        // The left side is (stateA + 1) * stateA % 2 = 0, so this jumps past the
                        // rewrites to the this$0 assignment exactly when stateB is 0.
                        if ((stateSnapshot + getValue1()) * stateA % modulus == stateB) {
                            break stateMatched;
                        }
                    } catch (Exception e3) {
                        e = e3;
                        break failure;
                    }
                    int stateCopy;
                    try {
                        stateCopy = stateA;
                    } catch (Exception e3) {
                        e1 = e3;
                        throw e1;
                    }
                    int i;
                    try {
                        // Always 0 for the same parity reason, so the later switch on i takes case
                        // 0.
                        i = stateCopy * (one + stateCopy) % modulus;
                    } catch (Exception e3) {
                        e2 = e3;
                        throw e2;
                    }
                    scramble: while (true) {
                        // switch (0) takes case 0, so control goes straight to the switch on i and
                        // the loop under default is never entered.
                        dispatch: switch (0) {
                            case 0:
                                break;
                            case 1:
                                continue;
                            default:
                                while (true) {
                                    int stateNow = stateA;
                                    switch (stateNow * (one + stateNow) % modulus) {
                                        case 0:
                                            break;
                                        default:
                                            stateA = getValue83();
                                            stateB = 36;
                                            break;
                                    }
                                    switch (1) {
                                        case 0:
                                            continue scramble;
                                        case 1:
                                            break dispatch;
                                        default:
                                            continue;
                                    }
                                }
                        }
                        // i is 0 here, so the writes of 83 in the default branch are skipped.
                        switch (i) {
                            case 0:
                                break;
                            default:
                                try {
                                    stateA = getValue83();
                                    stateB = getValue83();
                                    break;
                                } catch (Exception e3) {
                                    e1 = e3;
                                    throw e1;
                                }
                        }
                        int stateNow = stateA;
                        // Parity is 0 for any stateA, so the write of 85 is skipped.
                        switch (stateNow * (one + stateNow) % modulus) {
                            case 0:
                                break;
                            default:
                                stateA = 85;
                                stateB = getValue83();
                                break;
                        }
                        try {
                            // Reached only when stateB was nonzero on entry: stateA becomes 83 and
                            // stateB 21, and the break leaves the loop and with it the
                            // stateMatched block.
                            stateA = getValue83();
                            stateB = 21;
                            break;
                        } catch (Exception e3) {
                            e = e3;
                            break failure;
                        }
                    }
                }
                try {
                    // The activity is stored only after the checks above; if one of them throws,
                    // the constructor fails before this$0 is assigned.
                    this$0 = mainNewActivity;
                } catch (Exception e3) {
                    e = e3;
                    break failure;
                }
                int stateCopy = stateA;
                // getValue2 returns 2, so this is the same parity test as with modulus and takes
                // case 0.
                switch (stateCopy * (one + stateCopy) % getValue2()) {
                    case 0:
                        break;
                    default:
                        stateA = 20;
                        stateB = 29;
                        break;
                }
                finish: while (true) {
                    int i;
                    int expected;
                    try {
                        // (83 + 1) * 83 = 6972 and 6972 % 2 = 0, so i is 0 on every pass.
                        i = (getValue83() + one) * getValue83() % modulus;
                        expected = stateB;
                    } catch (Exception e3) {
                        e1 = e3;
                        throw e1;
                    }
                    int remainder;
                    try {
                        // True exactly when stateB is nonzero; on the path that just set stateB to
                        // 21 it makes stateA 83 and stateB 94, the values the constructor then
                        // leaves.
                        if (i != expected) {
                            stateA = getValue83();
                            stateB = 94;
                        }
                        int stateNow = stateA;
                        remainder = stateNow * (one + stateNow) % getValue2();
                    } catch (Exception e3) {
                        e2 = e3;
                        break;
                    }
                    // remainder is 0, so the branch writing stateB 59 is not taken.
                    switch (remainder) {
                        case 0:
                            break;
                        default:
                            try {
                                stateA = getValue83();
                            } catch (Exception e3) {
                                e1 = e3;
                                throw e1;
                            }
                            try {
                                stateB = 59;
                                break;
                            } catch (Exception e3) {
                                e2 = e3;
                                throw e2;
                            }
                    }
                    // switch (0) takes case 0, and the return after it ends the constructor on the
                    // first pass, so the finish loop never repeats.
                    switch (0) {
                        case 0:
                            break;
                        case 1:
                            continue;
                        default:
                            while (true) {
                                switch (1) {
                                    case 0:
                                        continue finish;
                                    case 1:
                                        return;
                                    default:
                                        continue;
                                }
                            }
                    }
                    return;
                }
                // Reached only through the break in the catch above, which holds the caught
                // exception in e2.
                throw e2;
            }
            // Failures that broke out of the failure block arrive in e; it is thrown, caught into
            // e1 and thrown again, so the original exception object leaves the constructor.
            try {
                throw e;
            } catch (Exception e2) {
                e1 = e2;
            }
            throw e1;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns 83, which the checks use both as an operand and as a value written to stateA and
     * stateB; although 83 is odd, (83 + 1) * 83 is even.
     */
    public static int getValue83() {
        return 83;
    }

    /**
     * Returns 1, used in place of one when forming stateA + 1.
     */
    public static int getValue1() {
        return 1;
    }

    /**
     * Returns 2, the same divisor as modulus.
     */
    public static int getValue2() {
        return 2;
    }

    /**
     * Returns 0; onClick compares a parity result with it only on a path that the earlier parity
     * switch always skips.
     */
    public static int getValue0() {
        return 0;
    }

    /**
     * Dismisses the clicked dialog, then adjusts only the static state: with stateB nonzero it
     * ends at stateA 19 and stateB 50, otherwise nothing changes; the which argument is not read,
     * so every button acts the same.
     */
    @Override
    public void onClick(CAlertDialog dialog, int which) {
        try {
            retry: while (true) {
                // switch (1) takes case 1, so the retry loop falls through to the dismiss on its
                // first pass and its default branch is never entered.
                start: switch (1) {
                    case 0:
                        continue;
                    case 1:
                        break;
                    default:
                        while (true) {
                            switch (1) {
                                case 0:
                                    continue retry;
                                case 1:
                                    break start;
                                default:
                                    continue;
                            }
                        }
                }
                Exception e;
                Exception e1;
                failedEarly: {
                    Exception e2;
                    failedLate: {
                        Exception e3;
                        failed: {
                            checked: {
                                try {
                                    // The dismiss runs before any state check, so the dialog
                                    // closes even if a later step throws.
                                    dialog.dismiss();
                                    int stateValue = stateA;
                                    // This parity is 0, so control breaks out of checked to the
                                    // comparison with stateB; the steps from stateA = 21 through
                                    // the second stateB comparison are not run.
                                    switch (stateValue * (one + stateValue) % modulus) {
                                        case 0:
                                            break checked;
                                        default:
                                            stateA = 21;
                                            break;
                                    }
                                } catch (Exception e4) {
                                    e3 = e4;
                                    break failed;
                                }
                                if ((getValue83() + one) * getValue83() % modulus != stateB) {
                                    stateA = getValue83();
                                    stateB = 10;
                                }
                                try {
                                    stateB = 43;
                                } catch (Exception e4) {
                                    e3 = e4;
                                    break failed;
                                }
                                int nextState;
                                int stateValue;
                                try {
                                    nextState = stateA + one;
                                    stateValue = stateA;
                                } catch (Exception e4) {
                                    e1 = e4;
                                    break failedEarly;
                                }
                                if ((stateA + one) * stateA % modulus != getValue0()) {
                                    stateA = 80;
                                    stateB = getValue83();
                                }
                                try {
                                    if (nextState * stateValue % modulus != stateB) {
                                        stateA = getValue83();
                                        stateB = getValue83();
                                    }
                                } catch (Exception e4) {
                                    e1 = e4;
                                    break failedEarly;
                                }
                            }
                            int remainder;
                            int expected;
                            try {
                                // Again 0 for any stateA, so the test below is true exactly when
                                // stateB is nonzero; after the constructor has left stateB at 94,
                                // for example, it is taken.
                                remainder = (stateA + one) * stateA % modulus;
                                expected = stateB;
                            } catch (Exception e4) {
                                e3 = e4;
                                break failed;
                            }
                            if (remainder != expected) {
                                try {
                                    // Same test as the one just passed, so it is true here too;
                                    // switch (0) breaks out of pick at once and the adjust loop
                                    // runs once, setting stateA 85 and stateB 83.
                                    if ((stateA + one) * stateA % modulus != stateB) {
                                        adjust: while (true) {
                                            pick: switch (0) {
                                                case 0:
                                                    break;
                                                case 1:
                                                    continue;
                                                default:
                                                    while (true) {
                                                        switch (1) {
                                                            case 0:
                                                                continue adjust;
                                                            case 1:
                                                                break pick;
                                                            default:
                                                                continue;
                                                        }
                                                    }
                                            }
                                            stateA = 85;
                                            stateB = getValue83();
                                            break;
                                        }
                                    }
                                } catch (Exception e4) {
                                    e2 = e4;
                                    break failedLate;
                                }
                                try {
                                    // These writes overwrite the ones just above, so after a click
                                    // with nonzero stateB the pair ends as 19 and 50.
                                    stateA = 19;
                                    stateB = 50;
                                } catch (Exception e4) {
                                    try {
                                        throw e4;
                                    } catch (Exception e5) {
                                        e1 = e5;
                                        break failedEarly;
                                    }
                                }
                            }
                            // Normal exit for both outcomes of the stateB test.
                            return;
                        }
                        // Failures from the checked block arrive in e3 and are rethrown through e2
                        // and then e, as the same exception object each time.
                        try {
                            throw e3;
                        } catch (Exception e4) {
                            e2 = e4;
                        }
                    }
                    try {
                        throw e2;
                    } catch (Exception e3) {
                        e = e3;
                        throw e;
                    }
                }
                // Failures that broke out of failedEarly arrive in e1 and leave through e below.
                try {
                    throw e1;
                } catch (Exception e2) {
                    e = e2;
                }
                throw e;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable without requiring it to be declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and does nothing at run time, and T is inferred as
        // RuntimeException where the throws clause is the only constraint, so the original
        // throwable, checked or not, propagates; the method never returns, and its return type
        // only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
