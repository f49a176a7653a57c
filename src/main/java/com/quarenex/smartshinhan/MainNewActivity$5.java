/*
 * Refreshes the main activity's notice banner whenever a broadcast arrives. The receiver keeps the
 * activity it was built with. On each broadcast it reuses the banner the activity already holds,
 * or finds it by view id and stores it back through access$2802 the first time. It then calls
 * initViewFilp on the banner and finally access$2900 on the activity.
 */
package com.quarenex.smartshinhan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quarenex.smartshinhan.enhancement.NoticeBanner;

public class MainNewActivity$5 extends BroadcastReceiver {
    // Counters shuffled by opaque checks; they do not decide what the receiver does
    public static int addend = 1;
    public static int stateValue = 85;
    public static int expectedValue;
    public static int modulus = 2;
    public final MainNewActivity mainActivity;

    /**
     * With the initial values, 85 and addend 1 give (85+1)*85 = 7310, and 7310 % 2 = 0. That
     * matches expectedValue's default of 0, so none of these branches reassigns the counters.
     */
    public MainNewActivity$5(MainNewActivity mainActivity) {
        if ((stateValue + addend) * stateValue % modulus != expectedValue) {
            if (stateValue * (addend + stateValue) % modulus != 0) {
                stateValue = 54;
                expectedValue = 65;
            }
            int fifty = getFifty();
            if (fifty * (addend + fifty) % modulus != 0) {
                stateValue = getFifty();
                expectedValue = getFifty();
            }
            stateValue = getFifty();
            expectedValue = getFifty();
        }
        if (stateValue * (addend + stateValue) % modulus != 0) {
            stateValue = 11;
            expectedValue = getFifty();
        }
        this.mainActivity = mainActivity;
        if ((stateValue + addend) * stateValue % modulus != expectedValue) {
            if ((stateValue + addend) * stateValue % modulus != expectedValue) {
                stateValue = getFifty();
                expectedValue = 82;
            }
            stateValue = getFifty();
            expectedValue = 30;
        }
    }

    public static int getFifty() {
        return 50;
    }

    public static int getZero() {
        return 0;
    }

    public static int getTwo() {
        return 2;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The product of two consecutive ints is even, so with modulus 2 each remainder test here
        // yields 0.
        if (stateValue * (addend + stateValue) % modulus != 0) {
            stateValue = getFifty();
            expectedValue = getFifty();
        }
        MainNewActivity activity = this.mainActivity;
        int savedState = stateValue;
        if (stateValue * (addend + stateValue) % modulus != 0) {
            stateValue = 98;
            expectedValue = getFifty();
        }
        // Uses the value captured before the possible reassignment to 98, so this check reflects
        // stateValue as it was on entry.
        int savedCheck = savedState * (addend + savedState) % modulus;
        if ((stateValue + addend) * stateValue % modulus != getZero()) {
            stateValue = getFifty();
            expectedValue = 83;
        }
        if ((stateValue + addend) * stateValue % modulus != expectedValue) {
            stateValue = 2;
            expectedValue = getFifty();
        }
        if (savedCheck != 0) {
            stateValue = getFifty();
            int fifty = getFifty();
            if ((stateValue + addend) * stateValue % getTwo() != expectedValue) {
                stateValue = getFifty();
                expectedValue = 33;
            }
            expectedValue = fifty;
        }

        // The banner is looked up only once; later broadcasts reuse the reference stored in the
        // activity.
        if (MainNewActivity.access$2800(activity) != null) {
            NoticeBanner banner = MainNewActivity.access$2800(this.mainActivity);
            banner.initViewFilp();
            stateValue = 44;
            stateValue = getFifty();
            // Product and modulus are read before the check below can reset the counters, so the
            // test at the end compares the earlier values.
            int product = (stateValue + addend) * stateValue;
            int currentModulus = modulus;
            if ((stateValue + addend) * stateValue % getTwo() != expectedValue) {
                stateValue = getFifty();
                expectedValue = getFifty();
            }
            if (product % currentModulus != expectedValue) {
                stateValue = getFifty();
                expectedValue = 19;
            }
        } else {
            // The activity's layout must already contain notice_banner, because the next line
            // calls initViewFilp on whatever this lookup stored.
            MainNewActivity.access$2802(this.mainActivity, (NoticeBanner) this.mainActivity.findViewById(R.id.notice_banner));
            MainNewActivity.access$2800(this.mainActivity).initViewFilp();
        }
        // Runs on both paths, only after the banner has been initialised.
        MainNewActivity.access$2900(this.mainActivity);
    }
}
