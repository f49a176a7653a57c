// Stand-in for the Delfino certificate-store SDK (outside code, not served): store types.
package com.bradezo.delfino.android.constants;

public enum WCertStoreType {
    IN_APP,
    IN_APP_COMMON,
    IN_APP_OLD
}
