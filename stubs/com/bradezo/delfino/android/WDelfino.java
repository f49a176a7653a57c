// Stand-in for the Delfino certificate-store SDK (outside code, not served): the library is never initialised here, so every store refuses.
package com.bradezo.delfino.android;

public final class WDelfino {

    public static boolean isInitialized() {
        return false;
    }
}
