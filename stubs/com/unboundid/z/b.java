// Stand-in for an obfuscated internal of the Delfino certificate-store SDK (outside code, not served): opens the store of a type.
package com.unboundid.z;

import com.bradezo.delfino.android.constants.WCertStoreType;

public final class b {

    public static a_2 a(WCertStoreType type) {
        return new a_2(type);
    }
}
