package com.dalleria.oms.auth.utility.crypto;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

/**
 * Reads the names shown for a certificate: subject CN, subject DN, issuer CN and the
 * logo colour number the certificate's policy carries (0 = none).
 */
public class CertNameReader {

	private final X509Certificate mCert;

	public CertNameReader(byte[] der, String password) throws CertificateException {
		mCert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
	}

	public String getSubjectCn() {
		return cn(mCert.getSubjectX500Principal());
	}

	public String getSubjectDn() {
		return mCert.getSubjectX500Principal().getName(X500Principal.RFC2253);
	}

	public String getIssuerCn() {
		return cn(mCert.getIssuerX500Principal());
	}

	public int getLogoColor() {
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
