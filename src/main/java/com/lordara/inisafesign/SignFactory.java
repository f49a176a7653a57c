/*
 * Creates PKCS7Manager and CertManager objects, handing CertManager the INISAFESign held in the
 * public sign field.
 */
package com.lordara.inisafesign;

import com.lordara.core.wrapper.pkcs.pkcs7.PKCS7Manager;

public class SignFactory {

	public INISAFESign sign = null;

	public SignFactory(INISAFESign sop) {
		this.sign = sop;
	}
	public SignFactory() {
	}

	public SignFactory getInstance() {
		return new SignFactory();
	}

	public SignFactory getInstance(INISAFESign sop) {
		sign = sop;
		// Sets sign on this instance and on the returned new factory.
		return new SignFactory(sop);
	}

	public PKCS7Manager getPKCS7Manager() {
		return new PKCS7Manager();
	}

	/**
	 * A factory built with the no-argument constructor passes a null sign here unless the field
	 * was set.
	 */
	public CertManager getCertManager() {
		return new CertManager(sign);
	}
}
