// Stand-in for an obfuscated internal of the Delfino certificate-store SDK (outside code, not served): password policy; plain, checks nothing.
package com.unboundid.w;

import com.bradezo.delfino.android.WCertificate;
import com.bradezo.delfino.android.WCryptoException;

public final class n {

    public static void a(byte[] secret, WCertificate certificate) throws WCryptoException {
    }
}
