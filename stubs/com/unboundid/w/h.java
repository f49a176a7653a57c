// Stand-in for an obfuscated internal of the Delfino certificate-store SDK (outside code, not served): NPKI key pair and PKCS#12; plain, loads and writes nothing.
package com.unboundid.w;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;

public class h {

    public static h a(InputStream pkcs12, byte[] password) throws m_2, f, IOException {
        return null;
    }

    public void a(byte[] password, OutputStream out) throws m_2, f, NoSuchAlgorithmException,
            CertificateEncodingException, KeyStoreException, IOException {
        throw new f("not available");
    }
}
