// Stand-in for the Delfino certificate-store SDK (outside code, not served): a certificate with its private key.
package com.bradezo.delfino.android;

public class WCertKeyPair {
}
