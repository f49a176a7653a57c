// Stand-in for an obfuscated internal of the Delfino certificate-store SDK (outside code, not served): wrong password.
package com.unboundid.w;

public class m_2 extends Exception {
    private static final long serialVersionUID = 1L;

    public m_2(String message) {
        super(message);
    }
}
