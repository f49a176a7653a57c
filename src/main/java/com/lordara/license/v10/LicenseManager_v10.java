/*
 * Stores certificate text given at construction and passes it to each LicenseVerifier_v10 that
 * createVerifier builds; the url argument is not used.
 */
package com.lordara.license.v10;

import com.lordara.license.LicenseException;
import com.lordara.license.LicenseManager;
import com.lordara.license.LicenseVerifier;

public class LicenseManager_v10 extends LicenseManager {
	String certData = null;
	public LicenseManager_v10(String certData) {
		this.certData = certData;
	}
	protected LicenseVerifier createVerifier(String url) throws LicenseException{
		return new LicenseVerifier_v10(certData);
	}
}
