package com.lordara.xsafe;

import com.lordara.license.LicenseManager;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.InputStream;

/**
 * INISAFE XSafe: the licence state of the module and its storage settings. The licence is
 * verified through LicenseManager for the product "INISAFEMobilianWeb(J)"; until a licence has
 * verified, hasLicense() is false and the gated functions refuse.
 */
public class INISAFEXSAFE {

	public static final String PRODUCT = "INISAFEMobilianWeb(J)";

	private static boolean license = false;

	private static boolean useInternalStorage = false;

	private static boolean useExternalStorage = true;

	private static boolean useTwoFactorEncryption = false;

	/**
	 * Verifies the licence file read from is.
	 *
	 * @return true if the licence verified
	 */
	public static synchronized boolean checkLicense(InputStream is) {
		try {
			LicenseManager.getVerifier(is, PRODUCT).doVerify();
			license = true;
		} catch (Exception e) {
			IniSafeLog.error("Fail to verify license - " + e, e);
			license = false;
		}
		return license;
	}

	/**
	 * Verifies the licence file at licensePath.
	 *
	 * @return true if the licence verified
	 */
	public static synchronized boolean checkLicense(String licensePath) {
		try {
			LicenseManager.getVerifier(licensePath, PRODUCT).doVerify();
			license = true;
		} catch (Exception e) {
			IniSafeLog.error("Fail to verify license - " + e, e);
			license = false;
		}
		return license;
	}

	public static boolean hasLicense() {
		return license;
	}

	public static boolean isUseExternalStorage() {
		return useExternalStorage;
	}

	public static boolean isUseInternalStorage() {
		return useInternalStorage;
	}

	public static boolean isUseTwoFactorEncryption() {
		return useTwoFactorEncryption;
	}
}
