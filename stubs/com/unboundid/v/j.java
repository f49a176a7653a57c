// Stand-in for an obfuscated internal of the Delfino certificate-store SDK (outside code, not served): key file format check; plain, knows no format.
package com.unboundid.v;

public final class j {

    public static boolean a(byte first) {
        return false;
    }
}
