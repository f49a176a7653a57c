// Stand-in for the Delfino certificate-store SDK (outside code, not served): a certificate.
package com.bradezo.delfino.android;

import java.security.cert.X509Certificate;

public class WCertificate {
    private final X509Certificate certificate;

    public WCertificate(X509Certificate certificate) {
        this.certificate = certificate;
    }
}
