// Stand-in for the Delfino certificate-store SDK (outside code, not served): a password secret and its type.
package com.bradezo.delfino.android;

import com.bradezo.delfino.android.constants.WPasswordType;

public class WPassword {
    private final WPasswordType type;
    private final byte[] secret;

    public WPassword(WPasswordType type, byte[] secret) {
        this.type = type;
        this.secret = secret;
    }

    public WPasswordType getType() {
        return type;
    }

    public byte[] getSecret() {
        return secret;
    }
}
