package com.quarenex.smartshinhan;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class MainNewActivity$29 extends Handler {

    public static int unitValue = 1;
    public static int multiplier = 17;
    public static int checkValue;
    public static int modulus = 2;

    public final MainNewActivity activity;

    public MainNewActivity$29(MainNewActivity activity) {
        super();
        // Arithmetic checks over the static counters
        if (supplySeventyThree() * (unitValue + supplySeventyThree()) % modulus != 0) {
            multiplier = 96;
            checkValue = supplySeventyThree();
        }

        // With the starting values, 17 * 18 = 306, so check is 0 and the branches below are
        // skipped; unitValue therefore stays 1.
        int check = multiplier * (unitValue + multiplier) % modulus;
        if (multiplier * (unitValue + multiplier) % modulus != 0) {
            multiplier = supplySeventyThree();
            checkValue = 36;
        }

        if (check != 0) {
            if (multiplier * (unitValue + multiplier) % modulus != 0) {
                multiplier = 9;
                checkValue = 91;
            }
            if (multiplier * (unitValue + multiplier) % modulus != 0) {
                multiplier = supplySeventyThree();
                checkValue = 33;
            }
            multiplier = 75;
            unitValue = supplySeventyThree();
        }

        // The activity is kept so that the message cases can reach its view through access$3300.
        this.activity = activity;
    }

    public static int supplyOne() { return 1; }
    public static int supplySeventyThree() { return 73; }
    public static int supplyTwo() { return 2; }

    @Override
    public void handleMessage(Message message) {
        // Arithmetic checks over the static counters
        if (multiplier * (unitValue + multiplier) % modulus != 0) {
            if (multiplier * (unitValue + multiplier) % modulus != 0) {
                multiplier = 24;
                checkValue = 18;
            }
            multiplier = 11;
            checkValue = 97;
        }

        // This evaluates to 0. checkValue is never assigned on any reached path, so it keeps its
        // default of 0, and the tests at 64 and 69 stay false.
        int expected = (multiplier + supplyOne()) * multiplier % supplyTwo();
        if ((multiplier + supplyOne()) * multiplier % modulus != checkValue) {
            multiplier = supplySeventyThree();
            checkValue = 67;
        }

        if (expected != checkValue) {
            if ((supplySeventyThree() + unitValue) * supplySeventyThree() % modulus != checkValue) {
                multiplier = supplySeventyThree();
                checkValue = supplySeventyThree();
            }
            if ((multiplier + unitValue) * multiplier % supplyTwo() != checkValue) {
                multiplier = supplySeventyThree();
                checkValue = 6;
            }
            multiplier = 52;
            checkValue = supplySeventyThree();
        }

        super.handleMessage(message);

        // A what of 0 shows the view and 1 hides it with GONE. Other codes leave it unchanged.
        switch (message.what) {
            case 0:
                MainNewActivity.access$3300(this.activity).setVisibility(View.VISIBLE);
                int value = supplySeventyThree();
                // 73 * 74 % 2 is 0, so showing the view never alters the counters.
                if (value * (supplyOne() + value) % modulus != 0) {
                    multiplier = supplySeventyThree();
                    if (multiplier * (unitValue + multiplier) % modulus != 0) {
                        multiplier = supplySeventyThree();
                        checkValue = supplySeventyThree();
                    }
                    checkValue = supplySeventyThree();
                }
                break;
            case 1:
                MainNewActivity.access$3300(this.activity).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
