// Stand-in for the Delfino certificate-store SDK (outside code, not served): the password of a PKCS#12 file.
package com.bradezo.delfino.android;

public class WPKCS12Password {
    private final WPassword password;

    public WPKCS12Password(WPassword password) {
        this.password = password;
    }

    public WPassword getPassword() {
        return password;
    }
}
