/*
 * Android Handler that runs on the supplied Looper and forwards messages whose what code is 1 to
 * MessageTarget.onMessage with the stored owner. Any other code goes to the base Handler and
 * returns at once. The constructor and the handling path also test and reassign the public static
 * counters stateA, stateB, stateC and modulus, which every instance shares. Those updates never
 * change which message is dispatched.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageHandler3 extends Handler {
    public static int stateA = 42;
    public static int stateB = 1;
    public static int stateC;
    public static int modulus = 2;
    public final MessageTarget owner;

    public MessageHandler3(MessageTarget target, Looper looper) {
        super(looper);
        owner = target;
        // Shuffles the shared static state counters
        int initial = stateA * (stateB + stateA);
        if ((stateA + stateB) * stateA % modulus != zero()) {
            stateA = fiftySix();
            stateB = fiftySix();
            int check = (stateA + stateB) * stateA % modulus;
            if (stateA * (stateB + stateA) % modulus != 0) {
                stateA = fiftySix();
                stateC = fiftySix();
            }
            if ((stateA + stateB) * stateA % modulus != stateC) {
                stateA = fiftySix();
                stateC = 49;
            }
            if (check != zero()) {
                stateA = 91;
                stateB = 73;
            }
        }
        if (initial % modulus != 0) {
            stateA = 59;
            stateB = fiftySix();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if ((fiftySix() + stateB) * fiftySix() % two() != stateC) {
            stateA = fiftySix();
            stateC = fiftySix();
        }
        // The counter updates after the switch run only for code 1, because the default case
        // returns.
        switch (msg.what) {
            case 1:
                MessageTarget.onMessage(owner);
                break;
            default:
                super.handleMessage(msg);
                return;
        }
        int localFiftySix = fiftySix();
        if (localFiftySix * (stateB + localFiftySix) % modulus != 0) {
            stateA = fiftySix();
            stateC = fiftySix();
        }
        int baseA = stateA + stateB;
        int baseAFixed = stateA;
        if (stateA * (stateB + stateA) % modulus != 0) {
            stateA = 25;
            stateC = fiftySix();
        }
        // The product uses stateA and stateA + stateB captured before the preceding branch, so
        // reassigning stateA to 25 there does not change this test.
        if (baseA * baseAFixed % modulus == stateC) {
            return;
        }
        stateA = 51;
        if ((stateA + stateB) * stateA % modulus != stateC) {
            stateA = fiftySix();
            stateC = fiftySix();
        }
        stateC = 38;
    }

    public static int two() {
        return 2;
    }

    public static int zero() {
        return 0;
    }

    public static int fiftySix() {
        return 56;
    }
}
