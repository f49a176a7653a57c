// Stand-in for the Delfino certificate-store SDK (outside code, not served): picks certificates out of a list.
package com.bradezo.delfino.android;

public interface WCertFilter {
    boolean matchCertificate(WCertificate certificate);
}
