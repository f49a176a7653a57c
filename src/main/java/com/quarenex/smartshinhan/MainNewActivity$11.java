/*
 * The constructor stores the enclosing MainNewActivity, and onClick later uses its base context to
 * reach AppPreferences, so the handler needs that activity from construction onwards. The popup
 * info whose image id is saved is read from the shared SmartShinhanDefine.appInitInfo at click
 * time, not when the handler is built. Around these steps both methods update the static stateA
 * and stateB pair, and each branch depends only on whether stateB is 0. With stateB nonzero the
 * constructor ends at stateA 5 and stateB 36, and onClick at stateA 6 and stateB 51. Exceptions
 * caught along the way are rethrown unchanged through rethrow.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.def.SmartShinhanDefine;
import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;
import com.quarenex.smartshinhan.enhancement.model.AppPopupInfo;

import app.AppPreferences;

/**
 * Dialog click handler that dismisses the dialog and stores the configured popup image id as the
 * saved image popup id in AppPreferences. The n * (n + 1) % 2 checks always give 0 and touch only the
 * static state values.
 */
public class MainNewActivity$11 implements CDialogInterface.OnClickListener {
    // State values read and rewritten only by the guard checks in this class
    public static int stateA = 45;
    /**
     * Added to stateA to form the consecutive pair whose product each check reduces mod 2.
     */
    public static int one = 1;
    /**
     * Divisor of the parity checks; e.g. the initial stateA 45 gives 45 * 46 = 2070 and 2070 % 2 =
     * 0.
     */
    public static int modulus = 2;
    /**
     * Defaults to 0; each check in effect tests whether stateB is 0, and only a nonzero value
     * sends the constructor and onClick down their rewriting branches.
     */
    public static int stateB;
    /**
     * Set once by the constructor and read by onClick to get the activity's base context for
     * AppPreferences.
     */
    public final MainNewActivity this$0;

    /**
     * Stores the activity in this$0; when stateB is nonzero on entry it first rewrites the state
     * in several steps that end at stateA 5 and stateB 36.
     */
    public MainNewActivity$11(MainNewActivity mainNewActivity) {
        try {
            Exception e;
            failure: {
                Exception e1;
                failedInner: {
                    Exception e2;
                    stateMatched: {
                        int i;
                        try {
                            try {
                                // The left side is always 0, so a zero stateB jumps straight to
                                // the final check and this$0 assignment, skipping the rewrites
                                // below.
                                if ((stateA + one) * stateA % modulus == stateB) {
                                    break stateMatched;
                                }
                            } catch (Exception e3) {
                                e1 = e3;
                                break failedInner;
                            }
                            int stateValue = stateA;
                            // Always 0 because stateA * (stateA + 1) is even, so the switch below
                            // takes case 0.
                            i = stateValue * (one + stateValue) % modulus;
                        } catch (Exception e3) {
                            e = e3;
                            break failure;
                        }
                        switch (i) {
                            case 0:
                                break;
                            default:
                                try {
                                    stateA = getValue51();
                                    stateB = 51;
                                    break;
                                } catch (Exception e3) {
                                    e2 = e3;
                                    throw e2;
                                }
                        }
                        // (51 + 1) * 51 = 2652 is even, so on this path, where stateB is nonzero,
                        // the test is true and sets stateA 32 and stateB 51; the next step
                        // overwrites these with 36 and 51.
                        if ((getValue51() + one) * getValue51() % modulus != stateB) {
                            stateA = 32;
                            stateB = getValue51();
                        }
                        try {
                            stateA = 36;
                            stateB = getValue51();
                        } catch (Exception e3) {
                            try {
                                throw e3;
                            } catch (Exception e4) {
                                e2 = e4;
                                throw e2;
                            }
                        }
                        int stateSnapshot;
                        int oneSnapshot;
                        try {
                            // Read after stateA became 36, so the product below is 36 * 37 = 1332.
                            stateSnapshot = stateA;
                            oneSnapshot = one;
                        } catch (Exception e3) {
                            e2 = e3;
                            throw e2;
                        }
                        int stateValue = stateA;
                        // Parity 0, so the write of 38 is skipped and stateA stays 36.
                        switch (stateValue * (one + stateValue) % getValue2()) {
                            case 0:
                                break;
                            default:
                                stateA = 38;
                                stateB = getValue51();
                                break;
                        }
                        // The snapshots equal stateA and one, so product is stateA * (stateA + 1) and
                        // remainder is always 0.
                        int product = stateSnapshot * (oneSnapshot + stateSnapshot);
                        int remainder;
                        try {
                            remainder = product % modulus;
                        } catch (Exception e3) {
                            e2 = e3;
                            throw e2;
                        }
                        try {
                            // remainder is 0, so the state is left as it is.
                            switch (remainder) {
                                case 0:
                                    break;
                                default:
                                    stateA = getValue51();
                                    stateB = getValue51();
                                    break;
                            }
                        } catch (Exception e3) {
                            e = e3;
                            break failure;
                        }
                    }
                    try {
                        try {
                            // The left side is 0, so this is true only for a nonzero stateB; after
                            // the path above stateB is 51, so stateA becomes 5 and stateB 36.
                            if ((stateA + getValue1()) * stateA % modulus != stateB) {
                                stateA = 5;
                                stateB = 36;
                            }
                            // The activity is stored after that check, so a failure in the checks
                            // leaves the constructor before this$0 is assigned.
                            this$0 = mainNewActivity;
                        } catch (Exception e3) {
                            e1 = e3;
                            break failedInner;
                        }
                    } catch (Exception e3) {
                        e = e3;
                        break failure;
                    }
                    scramble: while (true) {
                        // switch (0) breaks straight out of dispatch, and the switch (1) after it
                        // breaks out of select, so neither inner loop runs and control reaches the
                        // last check on the first pass.
                        dispatch: switch (0) {
                            case 0:
                                break;
                            case 1:
                                continue;
                            default:
                                while (true) {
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
                        select: switch (1) {
                            case 0:
                                continue;
                            case 1:
                                break;
                            default:
                                while (true) {
                                    int fixedValue;
                                    try {
                                        fixedValue = getValue51();
                                    } catch (Exception e3) {
                                        e2 = e3;
                                        throw e2;
                                    }
                                    try {
                                        switch (fixedValue * (one + fixedValue) % modulus) {
                                            case 0:
                                                break;
                                            default:
                                                stateA = 19;
                                                stateB = 8;
                                                break;
                                        }
                                        switch (0) {
                                            case 0:
                                                break select;
                                            case 1:
                                                continue scramble;
                                            default:
                                                continue;
                                        }
                                    } catch (Exception e3) {
                                        e = e3;
                                        break failure;
                                    }
                                }
                        }
                        try {
                            try {
                                // (stateA + 1) * stateA % 2 is 0 and getValue0 returns 0, so the
                                // test is false and the constructor ends at the return below; the
                                // branch that writes stateB 18 is not reached.
                                if ((stateA + getValue1()) * stateA % modulus != getValue0()) {
                                    stateA = getValue51();
                                    finish: while (true) {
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
                                                            stateB = 18;
                                                            return;
                                                        default:
                                                            continue;
                                                    }
                                                }
                                        }
                                        stateB = 18;
                                        return;
                                    }
                                }
                                return;
                            } catch (Exception e3) {
                                e1 = e3;
                                break;
                            }
                        } catch (Exception e3) {
                            e = e3;
                            break failure;
                        }
                    }
                }
                // Failures from failedInner arrive in e1 and are moved into e, to be thrown
                // together with the others below.
                try {
                    throw e1;
                } catch (Exception e2) {
                    e = e2;
                }
            }
            // The exception thrown here is the one first caught, whichever block it came from.
            throw e;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns 0, the value the last constructor check compares its parity result with.
     */
    public static int getValue0() {
        return 0;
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
     * Returns 51, used both as an operand and as a value written to stateA and stateB.
     */
    public static int getValue51() {
        return 51;
    }

    /**
     * The which argument is not read, so any button that triggers this listener saves the popup id
     * in the same way.
     */
    @Override
    public void onClick(CAlertDialog dialog, int which) {
        try {
            Exception e;
            Exception e1;
            failure: {
                MainNewActivity activity;
                int nextState;
                int stateSnapshot;
                try {
                    try {
                        // Dismiss comes first, so the dialog is closed even when a later step,
                        // including the preference write, throws.
                        dialog.dismiss();
                        // This is the activity passed to the constructor.
                        activity = this$0;
                        // stateA is read twice before any write, so nextState and stateSnapshot
                        // form a consecutive pair; with the initial 45 they are 46 and 45, whose
                        // product is 2070.
                        nextState = stateA + getValue1();
                        stateSnapshot = stateA;
                    } catch (Exception e2) {
                        e = e2;
                        break failure;
                    }
                } catch (Exception e2) {
                    e1 = e2;
                    throw e1;
                }
                int firstRemainder;
                try {
                    int stateValue = stateA;
                    firstRemainder = stateValue * (one + stateValue) % getValue2();
                } catch (Exception e2) {
                    throw e2;
                }
                try {
                    // firstRemainder is 0, so the writes of 51 are skipped.
                    switch (firstRemainder) {
                        case 0:
                            break;
                        default:
                            stateA = getValue51();
                            stateB = getValue51();
                            break;
                    }
                    // nextState is stateA + 1 and stateSnapshot is stateA, so product is even and product % 2 is 0.
                    // It matches only while stateB is 0; otherwise stateA becomes 32 and stateB
                    // becomes 28.
                    int product = nextState * stateSnapshot;
                    Exception e2;
                    stateMatched: {
                        try {
                            if (product % modulus == stateB) {
                                break stateMatched;
                            }
                        } catch (Exception e3) {
                            e = e3;
                            break failure;
                        }
                        try {
                            stateA = 32;
                            stateB = 28;
                        } catch (Exception e3) {
                            e2 = e3;
                            throw e2;
                        }
                    }
                    AppPreferences preferences;
                    AppPopupInfo appPopupInfo;
                    popupLoaded: {
                        try {
                            // AppPreferences is fetched from the activity's base context on each
                            // click, and appPopupInfo is read from the static appInitInfo now; a
                            // null appInitInfo would raise a NullPointerException here, which goes
                            // out through failure before anything is saved.
                            preferences = AppPreferences.getInstance(activity.getBaseContext());
                            appPopupInfo = SmartShinhanDefine.appInitInfo.appPopupInfo;
                            // 52 * 51 = 2652 is even, so this matches only while stateB is 0;
                            // after the mismatch above set stateB to 28 it fails, and stateA
                            // becomes 6 and stateB 51.
                            if ((getValue51() + one) * getValue51() % modulus == stateB) {
                                break popupLoaded;
                            }
                        } catch (Exception e3) {
                            e = e3;
                            break failure;
                        }
                        try {
                            stateA = 6;
                            stateB = getValue51();
                        } catch (Exception e3) {
                            e2 = e3;
                            throw e2;
                        }
                    }
                    int secondRemainder;
                    try {
                        int stateValue = stateA;
                        // Parity is 0 for any stateA, e.g. 6 * 7 = 42 on the nonzero path, so the
                        // switch below changes nothing.
                        secondRemainder = stateValue * (one + stateValue) % modulus;
                    } catch (Exception e3) {
                        e = e3;
                        break failure;
                    }
                    int lastProduct;
                    try {
                        switch (secondRemainder) {
                            case 0:
                                break;
                            default:
                                stateA = getValue51();
                                stateB = getValue51();
                                break;
                        }
                        // This is the persistent effect of the click: the popup's image id is
                        // stored as the saved image popup id. It runs after the dismiss and only if none of
                        // the earlier steps threw.
                        preferences.setSavedImgPopupId(appPopupInfo.imgPopupID);
                        // This product is formed only after the save, so the check that follows
                        // cannot stop the preference write.
                        int stateValue = stateA;
                        lastProduct = stateValue * (one + stateValue);
                    } catch (Exception e3) {
                        e2 = e3;
                        throw e2;
                    }
                    int lastRemainder;
                    try {
                        // The modulus of an even product, so 0.
                        lastRemainder = lastProduct % modulus;
                    } catch (Exception e3) {
                        e = e3;
                        break failure;
                    }
                    // lastRemainder is always 0, so the handler returns here. The branch that sets stateA =
                    // 74 is never taken.
                    switch (lastRemainder) {
                        case 0:
                            return;
                        default:
                            try {
                                stateA = 74;
                                stateB = getValue51();
                                return;
                            } catch (Exception e3) {
                                e2 = e3;
                                break;
                            }
                    }
                    // Reached only when the default branch above caught an exception into e2.
                    throw e2;
                } catch (Exception e2) {
                    e1 = e2;
                    throw e1;
                }
            }
            // Failures that broke out of failure carry their exception in e; it is thrown, caught
            // into e1 and thrown again as the same object.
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

    // Throws the given throwable without requiring it to be declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and does nothing at run time; with T inferred as RuntimeException
        // at the call sites, the original throwable propagates, and the method never returns
        // normally.
        throw (T) thrown;
    }
}
