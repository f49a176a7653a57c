/*
 * Runnable tied to a StartupActivity: run first calls the activity's startAppinitProcess, then
 * passes the same activity to the ServerConfig singleton's init. Between those two calls it
 * rewrites the shared static seed and expected fields through parity tests of the form
 * a*(a+increment) % modulus.
 */
package com.quarenex.smartshinhan;

import app.ui.ServerConfig;

public class StartupActivity$2 implements Runnable {
    // Bookkeeping values that are updated around the startup calls.
    public static int expected;
    public static int increment = 1;
    public static int modulus = 2;
    public static int seed = 40;
    public final StartupActivity this$0;

    public static int getBaseValue() {
        return 58;
    }

    public static int getUnit() {
        return 1;
    }

    public static int getZero() {
        return 0;
    }

    public static int getDivisor() {
        return 2;
    }

    /**
     * The division throws on the first pass and is caught, so construction goes on to store the
     * activity that run later dereferences.
     */
    public StartupActivity$2(StartupActivity activity) {
        int i = 1;
        try {
            // Always ends in an ArithmeticException.
            while (true) {
                i /= 0;
            }
        } catch (Exception e) {
        }
        this.this$0 = activity;
    }

    @Override
    public void run() {
        this.this$0.startAppinitProcess();
        ServerConfig instance = ServerConfig.getInstance();
        int baseValue = getBaseValue();
        int startIncrement = increment;
        // With the starting values, 40*(1+40) is 1640 and 1640 % 2 is 0, so this block is skipped;
        // a product n*(n+1) stays even while increment is 1 and modulus is 2.
        if (seed * (increment + seed) % modulus != 0) {
            seed = getBaseValue();
            expected = getBaseValue();
            if (seed * (increment + seed) % getDivisor() != 0) {
                seed = getBaseValue();
                expected = getBaseValue();
            }
        }
        // With the starting values, 58*(1+58) is 3422, which is even, so expected is not set to
        // 31.
        if (baseValue * (startIncrement + baseValue) % modulus != 0) {
            seed = getBaseValue();
            expected = 31;
        }
        int savedSeed = seed;
        int savedIncrement = increment;
        int check = getBaseValue();
        if (check * (increment + check) % modulus != 0) {
            int currentSeed = seed;
            if ((seed + getUnit()) * seed % modulus != getZero()) {
                seed = 68;
                expected = 59;
            }
            if (currentSeed * (increment + currentSeed) % modulus != 0) {
                seed = 54;
                expected = 0;
                if (seed * (increment + seed) % modulus != 0) {
                    seed = getBaseValue();
                    expected = getBaseValue();
                }
            }
            seed = 25;
            expected = 77;
        }
        if (savedSeed * (savedIncrement + savedSeed) % modulus != 0) {
            seed = 46;
            expected = 22;
        }
        // init runs only after startAppinitProcess has returned within this same run call.
        instance.init(this.this$0);
    }
}
