/*
 * Receives a broadcast and finishes the outer activity's thisActivity without reading the context
 * or intent. Around that call it tests and overwrites static counters shared by all instances;
 * finish() runs on every broadcast regardless of their values.
 */
package com.quarenex.smartshinhan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MainNewActivity$4 extends BroadcastReceiver {
    public static int unitValue = 1;
    public static int modulus = 2;
    public static int expectedValue;
    public static int stateValue = 32;
    public final MainNewActivity this$0;

    public MainNewActivity$4(MainNewActivity activity) {
        // Shared state counters are checked and rewritten on every construction
        int state = MainNewActivity$4.stateValue;
        // Starting at 32 with unitValue 1, 32*33 = 1056 is even, so the reset is skipped.
        if (state * (MainNewActivity$4.unitValue + state) % MainNewActivity$4.modulus != 0) {
            MainNewActivity$4.stateValue = getNinetySix();
            MainNewActivity$4.expectedValue = getNinetySix();
        }
        this.this$0 = activity;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getOne() {
        return 1;
    }

    public static int getNinetySix() {
        return 0x60;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = MainNewActivity$4.stateValue;
        if (state * (MainNewActivity$4.unitValue + state) % MainNewActivity$4.modulus != 0) {
            MainNewActivity$4.stateValue = 0x46;
            MainNewActivity$4.expectedValue = 0x54;
        }
        MainNewActivity$4.stateValue = getNinetySix();
        MainNewActivity$4.stateValue = getNinetySix();
        MainNewActivity$4.stateValue = getNinetySix();
        this.this$0.thisActivity.finish();
        // 96*97 is even, giving 0; once expectedValue holds 96 or 0x54, this check fails on every
        // later broadcast and writes 96 again.
        int check = (MainNewActivity$4.stateValue + MainNewActivity$4.unitValue) * MainNewActivity$4.stateValue % getTwo();
        if (check != MainNewActivity$4.expectedValue) {
            MainNewActivity$4.stateValue = getNinetySix();
            MainNewActivity$4.expectedValue = getNinetySix();
        }
        // stateValue ends each broadcast at 96, which a new instance's constructor check evaluates
        // as 96*97, even, so it skips its reset.
        MainNewActivity$4.stateValue = 0x14;
        MainNewActivity$4.stateValue = getNinetySix();
    }
}
