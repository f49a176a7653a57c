/*
 * Answers whether the network is available by handing the given ConnectivityManager to
 * NetworkChecker4.isNetworkAvailable and returning that result unchanged. The constructor and the
 * query also test and reassign static counters shared across all instances, but those values never
 * feed into the returned boolean. With the starting values, stateB = 46, stepA = 1 and stateC = 0,
 * every test finds remainder 0 and nothing is rewritten.
 */
package app.ui;

import android.net.ConnectivityManager;

public class ConnectivityStrategyV8 implements app.ui.ConnectivityStrategy {
    public static int stepA = 1;
    public static int stateB = 46;
    public static int modulus = 2;
    public static int stateC;

    public ConnectivityStrategyV8() {
        // The shared counters are checked and reset; they never affect the result.
        if ((((stateB + stepA) * stateB) % modulus) != stateC) {
            stateB = getConstantNine();
            stateC = getConstantNine();
        }
        int sum = stateB + stepA;
        int currentB = stateB;
        switch ((stateB * (stepA + stateB)) % modulus) {
            case 0:
                break;
            default:
                stateB = getConstantNine();
                stateC = getConstantNine();
                break;
        }
        // The test uses sum and currentB, which were captured before the switch above could reset
        // stateB. At the defaults this is 47 * 46 = 2162, and 2162 % 2 = 0, so the block runs only
        // if stateC is nonzero.
        if ((sum * currentB % getConstantTwo()) != stateC) {
            stateB = getConstantNine();
            stateC = getConstantNine();
            int nine = getConstantNine();
            switch ((nine * (stepA + nine)) % modulus) {
                case 0:
                    break;
                default:
                    stateB = 92;
                    stateC = getConstantNine();
                    break;
            }
        }
    }

    public static int getConstantTwo() {
        return 2;
    }

    public static int getConstantOne() {
        return 1;
    }

    public static int getConstantNine() {
        return 9;
    }

    public static int getZero() {
        return 0;
    }

    @Override
    public boolean isNetworkAvailable(ConnectivityManager connectivityManager) {
        int sum = stateB + stepA;
        int currentB = stateB;
        // This test uses the constant 9 instead of stateB. Since (9 + 1) * 9 = 90 and 90 % 2 = 0,
        // it fires only when stateC holds something other than 0.
        if ((((getConstantNine() + stepA) * getConstantNine()) % modulus) != stateC) {
            stateB = 83;
            stateC = getConstantNine();
        }
        if ((sum * currentB % modulus) != getZero()) {
            if ((((stateB + stepA) * stateB) % modulus) != stateC) {
                stateB = getConstantNine();
                stateC = getConstantNine();
            }
            stateB = getConstantNine();
            stateC = getConstantNine();
            switch ((stateB * (getConstantOne() + stateB)) % modulus) {
                case 0:
                    break;
                default:
                    stateB = 34;
                    stateC = 11;
                    break;
            }
        }
        // The returned value comes only from this delegate, so none of the counter updates above
        // can alter it.
        return NetworkChecker4.isNetworkAvailable(connectivityManager);
    }
}
