/*
 * Network check whose result comes solely from NetworkMeteredChecker.isNetworkMetered. The
 * surrounding arithmetic on the static counters seed, increment, residue and modulus only rewrites
 * those counters and never changes what is returned.
 */
package app.ui;

import android.net.ConnectivityManager;

public class NetworkChecker3 implements NetworkAvailabilityCheck {
    public static int modulus = 2;
    public static int increment = 1;
    public static int seed = 39;
    public static int residue;

    // The arithmetic checks below only update the static counters.
    public NetworkChecker3() {
        // With the defaults (seed 39, increment 1, modulus 2, residue 0), every test here
        // evaluates 39 * 40 = 1560, which is even, so none of the three blocks runs.
        int localSeed = seed;
        int one = getOne();
        int product = localSeed * (one + localSeed);
        int localModulus = modulus;

        if ((seed + increment) * seed % modulus != residue) {
            seed = getNinetyFour();
            residue = getNinetyFour();
            if ((seed + increment) * seed % modulus != residue) {
                seed = getNinetyFour();
                residue = getNinetyFour();
            }
        }

        // The product and localModulus are captured before the first block, so this test uses the
        // original seed and modulus even if seed was reassigned above.
        if (product % localModulus != 0) {
            seed = getNinetyFour();
            modulus = getNinetyFour();
        }

        if ((seed + increment) * seed % getTwo() != residue) {
            seed = getNinetyFour();
            int newResidue = getNinetyFour();
            if ((seed + increment) * seed % modulus != residue) {
                seed = getNinetyFour();
                residue = getNinetyFour();
            }
            residue = newResidue;
        }
    }

    public static int getTwo() {
        return 2;
    }

    public static int getOne() {
        return 1;
    }

    public static int getNinetyFour() {
        return 94;
    }

    public static int getZero() {
        return 0;
    }

    @Override
    public boolean isNetworkAvailable(ConnectivityManager connectivityManager) {
        int localSeed = seed;
        if (localSeed * (increment + localSeed) % modulus != 0) {
            seed = getNinetyFour();
            residue = getNinetyFour();
        }

        // This is computed once, up front, and every later path returns this same value.
        boolean isNetworkMetered = NetworkMeteredChecker.isNetworkMetered(connectivityManager);

        int seedPlusIncrement = seed + increment;
        if ((seed + increment) * seed % modulus != getZero()) {
            seed = getNinetyFour();
            residue = getNinetyFour();
            int currentSeed = seed;
            if (currentSeed * (increment + currentSeed) % modulus != 0) {
                seed = getNinetyFour();
                residue = 80;
            }
        }

        // seedPlusIncrement was taken before the preceding block, so it may pair an old seed with
        // a reassigned one. With the defaults, 40 * 39 = 1560 is even, matching residue 0, and the
        // method returns early.
        if (seedPlusIncrement * seed % modulus == residue) {
            return isNetworkMetered;
        }

        int currentSeed = seed;
        if (currentSeed * (getOne() + currentSeed) % modulus != 0) {
            seed = getNinetyFour();
            residue = getNinetyFour();
        }
        seed = getNinetyFour();
        residue = getNinetyFour();
        return isNetworkMetered;
    }
}
