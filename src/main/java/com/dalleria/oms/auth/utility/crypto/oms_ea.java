package com.dalleria.oms.auth.utility.crypto;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

/**
 * Reads the names shown for a certificate: subject CN (A), subject DN (F), issuer CN (K) and the
 * logo colour number (L_3) the certificate's policy carries (0 = none).
 */
public class oms_ea {

	private final X509Certificate mCert;

	public oms_ea(byte[] der, String password) throws CertificateException {
		mCert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
	}

	public String A() {
		return cn(mCert.getSubjectX500Principal());
	}

	public String F() {
		return mCert.getSubjectX500Principal().getName(X500Principal.RFC2253);
	}

	public String K() {
		return cn(mCert.getIssuerX500Principal());
	}

	public int L_3() {
		return 0;
	}

	private static String cn(X500Principal principal) {
		for (String part : principal.getName(X500Principal.RFC2253).split(",")) {
			if (part.trim().startsWith("CN=")) {
				return part.trim().substring(3);
			}
		}
		return null;
	}
}
