/*
 * Decides whether a network is available from the type of the active NetworkInfo. The constructor
 * and each check also run parity tests on the static counters and may overwrite them. Those
 * counters are shared by every instance of this class, and the returned answer never depends on
 * them.
 */
package app.ui;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network check based on the active {@link NetworkInfo}.
 */
public class ConnectivityStrategyLegacy implements ConnectivityStrategy {
    public static int divisorValue = 2;
    public static int seedValue = 43;
    public static int unitValue = 1;
    public static int stateFlag;

    // Runs the opaque checks that update the shared counters.
    public ConnectivityStrategyLegacy() {
        // seed*(unitValue+seed) multiplies consecutive integers, so it is even, even if it wraps.
        // For example 43*44 = 1892. With divisorValue at 2 the remainder is 0 and these
        // reassignments are skipped.
        int seed = seedValue;
        if (seed * (unitValue + seed) % divisorValue != 0) {
            seedValue = 66;
            unitValue = 41;
        }
        seed = seedValue;
        if (seed * (unitValue + seed) % divisorValue != 0) {
            seedValue = 27;
            unitValue = constantFiftySix();
        }
        // stateFlag starts at 0, and this is the same consecutive product. So while divisorValue
        // is 2 this branch is skipped unless the fields were changed elsewhere.
        if ((seedValue + unitValue) * seedValue % divisorValue != stateFlag) {
            seedValue = 45;
            stateFlag = constantFiftySix();
        }
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantFiftySix() {
        return 56;
    }

    @Override
    public boolean isNetworkAvailable(ConnectivityManager cm) {
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

        if ((seedValue + constantOne()) * seedValue % divisorValue != stateFlag) {
            seedValue = constantFiftySix();
            stateFlag = constantFiftySix();
        }
        // A null active network still yields true; the counter test inside does not change that
        // result.
        if (activeNetworkInfo == null) {
            int seed = seedValue;
            if ((seed + unitValue) * seedValue % divisorValue != stateFlag) {
                seedValue = constantFiftySix();
                stateFlag = 97;
            }
            return true;
        }
        // Wi-Fi gives false; mobile and other network types give true.
        switch (activeNetworkInfo.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                return true;
            case ConnectivityManager.TYPE_WIFI:
                return false;
            default:
                // Any type other than mobile or Wi-Fi lands here. The counter updates may run, but
                // the result is true regardless.
                int seed = seedValue;
                int product = seed * (unitValue + seed);
                if (product % divisorValue != 0) {
                    seedValue = 81;
                    stateFlag = constantFiftySix();
                }
                seed = seedValue;
                if (seed * (unitValue + seed) % divisorValue != 0) {
                    seedValue = 83;
                    stateFlag = 83;
                }
                return true;
        }
    }
}
