// Stand-in for an obfuscated internal of the Delfino certificate-store SDK (outside code, not served): crypto failure.
package com.unboundid.w;

public class f extends Exception {
    private static final long serialVersionUID = 1L;

    public f(String message) {
        super(message);
    }
}
