package com.quarenex.smartshinhan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver bound to one MainNewActivity; each broadcast runs that activity's access$3100 once,
 * then returns from inside nested handlers.
 */
public class MainNewActivity$8 extends BroadcastReceiver {
    public final MainNewActivity this$0;
    // Opaque state; its updates do not change what the receiver does
    public static int modulus;
    public static int stateA;
    public static int stateB;
    public static int stateTarget;

    /**
     * Sneaky-throw helper: the unchecked cast lets any Throwable, checked or not, leave a method
     * that declares none; the RuntimeException return type lets callers write "throw rethrow$(e)".
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable exception) throws T {
        throw (T) exception;
    }

    static {
        modulus = 2;
        stateA = 11;
        stateB = 1;
    }
    public MainNewActivity$8(MainNewActivity mainNewActivity) {
        super();
        try {
            // With modulus 2, a*(a+b) % 2 is 0 whenever a is even or a+b is even; from 11 and 1
            // the product 12*11 = 132 is even, so this branch is not taken at first.
            if ((stateA + stateB) * stateA % modulus != constantZero()) {
                if (stateA * (stateB + stateA) % modulus != 0) {
                    stateA = constantSix(); stateB = constantSix();
                    if (stateA * (stateB + stateA) % modulus != 0) {
                        stateA = constantSix(); stateB = 19;
                        if ((stateA + stateB) * stateA % modulus != stateTarget) {
                            stateA = constantSix(); stateTarget = 96;
                        }
                    }
                }
                if ((stateA + stateB) * stateA % modulus != stateTarget) {
                    stateA = constantSix(); stateTarget = 41;
                }
                stateA = 81; stateB = 11;
            }
            if (stateA * (stateB + stateA) % modulus != 0) {
                stateA = constantSix(); stateB = 85;
            }
            // The outer activity is stored in the middle of the state updates; none of those
            // updates can skip this assignment, since only integer arithmetic precedes it.
            this.this$0 = mainNewActivity;
            if (stateA * (stateB + stateA) % modulus != 0) {
                stateA = constantSix(); stateTarget = 40;
            }
            if ((stateA + stateB) * stateA % modulus != stateTarget) {
                stateA = 26;
                stateTarget = constantSix();
            }
        } catch (Exception e) {
            throw rethrow$(e);
        }
    }
    
    public static int constantOne() {return 1;};
    public static int constantZero() {return 0;};
    public static int constantTwo() {return 2;};
    public static int constantSix() {return 6;};
    
    @Override
    public void onReceive(Context context, Intent intent) {
        int dividend = 4;
        if ((stateA + stateB) * stateA % modulus != stateTarget) {
            stateA = constantSix();
            stateTarget = constantSix();
        }
        // The only effect of a broadcast, run before any of the exception paths below.
        MainNewActivity.access$3100(this.this$0);
        while (true) {
            try {
                // A negative size always throws, so control continues in the handler
                int[] iArr = new int[-1];
            } catch (Exception e) {
                stateA = 44;
                try {
                    while (true) {
                        // Integer division by zero always throws ArithmeticException, so this loop
                        // never repeats.
                        dividend /= 0;
                    }
                } catch (Exception e1) {
                    if (stateA * (stateB + stateA) % constantTwo() != 0) {
                        stateA = 65;
                        stateTarget = constantSix();
                    }
                    stateA = 2;
                    try {
                        while (true) {
                            // Like the first allocation, this throws immediately; the handler
                            // returns, so the outer while loop never runs a second pass.
                            int[] iArr2 = new int[-1];
                        }
                    } catch (Exception e2) {
                        stateA = 21;
                        return;
                    }
                }
            }
            // Never reached: every path through the first try block ends in the return above.
            if ((stateA + stateB) * stateA % modulus != stateTarget) {
                stateA = 90; stateTarget = 41;
                int product = stateA * (stateB + stateA);
                int remainder = product % modulus;
                if ((stateA + constantOne()) * stateA % constantTwo() != stateTarget) {
                    stateA = 41; stateTarget = 68;
                }
                if (remainder != 0) {
                    stateA = 50;
                    stateTarget = 93;
                    int first = stateA;
                    int second = stateA;
                    if (second * (constantOne() + second) % modulus != 0) {
                        stateA = constantSix();
                        stateTarget = 56;
                    }
                    if (first * (stateB + first) % modulus != 0) {
                        stateA = constantSix();
                        stateTarget = 29;
                    }
                }
            }
        }
    }
}
