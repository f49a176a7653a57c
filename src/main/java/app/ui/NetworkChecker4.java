/*
 * Classifies the device's active connection through a ConnectivityManager: the static
 * isNetworkAvailable reads the active network's type and maps it to a boolean. The constructor and
 * that method also run parity checks that may rewrite the public static counters, which every
 * instance and call share. The returned boolean depends only on whether a network exists and what
 * type it is.
 */
package app.ui;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker4 {
    public static int currentState = 71;
    public static int modulusBase = 2;
    public static int storedResult = 0;
    public static int stepValue = provideOne();

    public static int baseSeed() { return 65; }
    public static int provideZero() { return 0; }
    public static int provideOne() { return 1; }

    public NetworkChecker4() {

    	int state = currentState;
    	// x*(x+1) is always even, so with modulusBase at 2 and stepValue at 1 this guard is false;
    	// for example, 71*72 = 5112, which leaves remainder 0.
    	if (state * (stepValue + state) % modulusBase != 0) {
    		currentState = baseSeed(); storedResult = baseSeed();
    		int updated = currentState;
    		if (updated * (stepValue + updated) % modulusBase != 0) {
    			currentState = 11; storedResult = 64;
    		}
    	}

    	int check = (currentState + stepValue) * currentState % modulusBase;
    	// With the initial values, (71+1)*71 = 5112 leaves 0, which matches storedResult 0, so
    	// this block is skipped.
    	if (check != storedResult) {
    		if ((currentState + stepValue) * currentState % modulusBase != storedResult) {
    			currentState = baseSeed(); storedResult = 14;
    		}
    		currentState = 79;
    		storedResult = 39;
    		if ((currentState + stepValue) * currentState % modulusBase != storedResult) {
    			currentState = 87; storedResult = baseSeed();
    		}
    	}
    }

	// Returns false only when the active network is Wi-Fi; true when there is none or it is of another type.
	public static boolean isNetworkAvailable(ConnectivityManager connectivityManager) {
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetworkInfo == null) {
			return true;
		}
		int type = activeNetworkInfo.getType();

    	int state = currentState;
    	if (state * (stepValue + state) % modulusBase != 0) {
    		currentState = baseSeed(); storedResult = 56;
    		if ((currentState + stepValue) * currentState % modulusBase != storedResult) {
    			currentState = baseSeed(); storedResult = 22;
    		}
    	}

		switch (type) {
			case ConnectivityManager.TYPE_MOBILE:
			case ConnectivityManager.TYPE_MOBILE_MMS:
			case ConnectivityManager.TYPE_MOBILE_SUPL:
			case ConnectivityManager.TYPE_MOBILE_DUN:
			case ConnectivityManager.TYPE_MOBILE_HIPRI:
			case ConnectivityManager.TYPE_WIMAX:
				return true;
			case ConnectivityManager.TYPE_WIFI:
				return false;
			// Unlisted network types also return true; the parity updates in this branch only
			// change the static fields.
			default:
				if ((currentState + stepValue) * currentState % modulusBase != provideZero()) {
					int current = currentState;
					if (current * (provideOne() + current) % modulusBase != 0) {
						currentState = 48; storedResult = baseSeed();
					}
					currentState = 21; storedResult = baseSeed();
				}
				int latest = currentState;
				if (latest * (stepValue + latest) % modulusBase != 0) {
					currentState = baseSeed(); storedResult = baseSeed();
				}
				return true;
		}
	}
}
