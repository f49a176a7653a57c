// Stand-in for the Delfino certificate-store SDK (outside code, not served): a stored certificate; plain, since the store never opens here.
package com.bradezo.delfino.android;

import com.bradezo.delfino.android.constants.WErrorCode;
import com.bradezo.delfino.android.constants.WPasswordType;
import com.unboundid.w.h;

import java.io.File;
import java.security.cert.X509Certificate;

public class WCertID {
    private final File privateKeyFile;

    public WCertID(File privateKeyFile) {
        this.privateKeyFile = privateKeyFile;
    }

    public File getPrivateKeyFile() {
        return privateKeyFile;
    }

    public X509Certificate getCertificate() {
        return null;
    }

    public WCertificate getWCertificate() {
        return new WCertificate(getCertificate());
    }

    public h getNPKIKeyPair(WPassword password) throws WCryptoException {
        throw new WCryptoException("not available", WErrorCode.WERR_NOT_INITIALIZE);
    }

    public WCertKeyPair loadWCertKeyPair(WPasswordType type) throws WCryptoException {
        throw new WCryptoException("not available", WErrorCode.WERR_NOT_INITIALIZE);
    }

    public void addPrivateKeyPassword(WPassword password, WPassword addPassword) throws WCryptoException {
        throw new WCryptoException("not available", WErrorCode.WERR_NOT_INITIALIZE);
    }

    public void changePassword(boolean npki, WPassword password, WPassword changePassword) throws WCryptoException {
        throw new WCryptoException("not available", WErrorCode.WERR_NOT_INITIALIZE);
    }

    public void removePrivateKeyPassword(WPasswordType type) throws WCryptoException {
        throw new WCryptoException("not available", WErrorCode.WERR_NOT_INITIALIZE);
    }
}
