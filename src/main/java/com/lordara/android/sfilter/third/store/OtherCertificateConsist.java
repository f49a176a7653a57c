/*
 * Holds one certificate with display strings derived from it, plus a list index and a type label
 * that the caller sets. setCertificate parses DER bytes and fills in the subject, the issuer
 * organisation and the expiry text.
 */
package com.lordara.android.sfilter.third.store;

import com.lordara.android.sfilter.plugin.pki.ui.CertUtil;
import com.lordara.pkix.cmp.util.x509CertificateInfo;

import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;

public class OtherCertificateConsist {
	private int index;
	private String subjectName;
	private String issuerName;
	private String expiredTime;
	private X509Certificate certi;
	private String certType;
	

	public String getCertType() {
		return certType;
	}
	
	public X509Certificate getCertifycatet() {
		return certi;
	}
	
	public String getExpiredTime() {
		return expiredTime;
	}

	public int getIndex() {
		return index;
	}

	public String getIssuerName() {
		return issuerName;
	}

	public String getSubjectName() {
		return subjectName;
	}
	
	public void setCertType(String t) {
		certType = t;
	}
	
	public void setCertificate(byte[] cert) throws Exception {
		certi = 
			x509CertificateInfo.loadCertificate(cert);
		// If parsing yields null, the text fields keep whatever they held before.
		if (certi != null) {
			subjectName = CertUtil.getSimpleSubjectDN(certi);
			issuerName = CertUtil.getIssuerO(certi);
			// The expiry is written as a four-digit year, then month and day, separated by dots,
			// in the default locale and time zone.
			expiredTime = new SimpleDateFormat("yyyy.MM.dd").format(
					certi.getNotAfter());
		}
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
