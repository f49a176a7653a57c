/*
 * A broadcast receiver that closes the activity held in PushPopupActivity's static act field
 * whenever a broadcast arrives. Its constructor and onReceive also run parity checks over the
 * shared static counters. With the starting values these checks change nothing, so the lasting
 * effects are storing the owning activity and calling finish.
 */
package com.quarenex.smartshinhan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushPopupActivity$3
extends BroadcastReceiver {
    // Counters used only by the arithmetic checks below; they do not affect what the receiver does.
    public static int checkValue;
    public static int checkModulus = 2;
    public static int checkSeed = 80;
    public static int checkStep = 1;
    /**
     * Set once in the constructor. onReceive never reads it and finishes the static act instead.
     */
    public final PushPopupActivity owner;

    public PushPopupActivity$3(PushPopupActivity activity) {
        super();
        int seed = PushPopupActivity$3.checkSeed;
        // Seed times seed plus one multiplies two consecutive integers, so it is even and this
        // remainder is 0. For the starting seed it is 80 * 81 = 6480, and the branch is skipped.
        if (seed * (PushPopupActivity$3.getUnit() + seed) % PushPopupActivity$3.checkModulus != 0) {
            PushPopupActivity$3.checkSeed = PushPopupActivity$3.getOne();
            PushPopupActivity$3.checkValue = PushPopupActivity$3.getOne();
        }
        this.owner = activity;
        // With seed 80 and step 1, the product is 6480 and its remainder mod 2 is 0. That matches
        // the starting checkValue of 0, so the checks on remainder and product below leave the
        // counters unchanged.
        int product = (PushPopupActivity$3.checkSeed + PushPopupActivity$3.checkStep) * PushPopupActivity$3.checkSeed;
        int remainder = (PushPopupActivity$3.checkSeed + PushPopupActivity$3.checkStep) * PushPopupActivity$3.checkSeed % PushPopupActivity$3.getTwo();
        int value = PushPopupActivity$3.checkValue;
        seed = PushPopupActivity$3.checkSeed;
        if (seed * (PushPopupActivity$3.checkStep + seed) % PushPopupActivity$3.checkModulus != 0) {
            PushPopupActivity$3.checkSeed = PushPopupActivity$3.getOne();
            PushPopupActivity$3.checkValue = 31;
        }
        int one = PushPopupActivity$3.getOne();
        if (one * (PushPopupActivity$3.checkStep + one) % PushPopupActivity$3.checkModulus != 0) {
            PushPopupActivity$3.checkSeed = 60;
            PushPopupActivity$3.checkValue = PushPopupActivity$3.getOne();
        }
        if (remainder != value) {
            PushPopupActivity$3.checkSeed = PushPopupActivity$3.getOne();
            PushPopupActivity$3.checkValue = 44;
        }
        int modulus = PushPopupActivity$3.checkModulus;
        if (product % modulus != PushPopupActivity$3.checkValue) {
            PushPopupActivity$3.checkSeed = PushPopupActivity$3.getOne();
            PushPopupActivity$3.checkValue = PushPopupActivity$3.getOne();
        }
    }

    /**
     * These return fixed constants that serve as divisors and operands in the checks.
     */
    public static int getTwo() {
        return 2;
    }

    public static int getOne() {
        return 1;
    }

    public static int getUnit() {
        return 1;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The field is read before the checks, so the activity finished below is whichever one the
        // static field holds when the broadcast arrives.
        Activity act = PushPopupActivity.act;
        // With seed 80, step 1 and modulus 2, the left side is 0, which equals checkValue 0, so
        // the block is skipped. If the block is entered, it ends with seed 2 and value 1. Since 3
        // * 2 % 2 = 0 differs from 1, later broadcasts enter it again.
        if ((PushPopupActivity$3.checkSeed + PushPopupActivity$3.checkStep) * PushPopupActivity$3.checkSeed % PushPopupActivity$3.checkModulus != PushPopupActivity$3.checkValue) {
            PushPopupActivity$3.checkSeed = 13;
            PushPopupActivity$3.checkValue = 2;
            int seed = PushPopupActivity$3.checkSeed;
            if (seed * (PushPopupActivity$3.checkStep + seed) % PushPopupActivity$3.checkModulus != 0) {
                PushPopupActivity$3.checkSeed = 43;
                PushPopupActivity$3.checkValue = 99;
            }
            int remainder = (PushPopupActivity$3.getOne() + PushPopupActivity$3.checkStep) * PushPopupActivity$3.getOne() % PushPopupActivity$3.checkModulus;
            if (remainder != PushPopupActivity$3.checkValue) {
                seed = PushPopupActivity$3.checkSeed;
                if (seed * (PushPopupActivity$3.checkStep + seed) % PushPopupActivity$3.checkModulus != 0) {
                    seed = PushPopupActivity$3.checkSeed;
                    if (seed * (PushPopupActivity$3.checkStep + seed) % PushPopupActivity$3.getTwo() != 0) {
                        PushPopupActivity$3.checkSeed = PushPopupActivity$3.getOne();
                        PushPopupActivity$3.checkValue = 89;
                    }
                    int one = PushPopupActivity$3.getOne();
                    PushPopupActivity$3.checkSeed = one;
                    PushPopupActivity$3.checkValue = PushPopupActivity$3.getOne();
                }
                PushPopupActivity$3.checkSeed = 2;
                PushPopupActivity$3.checkValue = PushPopupActivity$3.getOne();
            }
        }
        // This line is reached on every call, whatever the checks above decide.
        act.finish();
    }
}
