package com.dalleria.oms;

/**
 * OMS settings of the host app: status and navigation bar look, Samsung Pass version, certificate view.
 */
public class OMSManager {

	private static boolean mLightStatusBar = false;
	private static int mNavigationBarColor = -1;
	private static boolean mCheckSupportedEnv = false;
	private static boolean mUseVerifyCountFromServer = false;
	private static int mSamsungPassMajorVer = -1;
	private static int mSamsungPassMinorVer = -1;
	private static int mCertInfoViewResId = 0;
	private static int mFingerCertInfoViewResId = 0;

	public static boolean GetLightStatusBar() {
		return mLightStatusBar;
	}

	public static int GetNavigationBarColor() {
		return mNavigationBarColor;
	}

	public static boolean IsCheckSupportedEnv() {
		return mCheckSupportedEnv;
	}

	public static boolean IsUseVerifyCountFromServer() {
		return mUseVerifyCountFromServer;
	}

	public static int getSamsungPassMajorVer() {
		return mSamsungPassMajorVer;
	}

	public static int getSamsungPassMinorVer() {
		return mSamsungPassMinorVer;
	}

	// the certificate information layout of the authenticator kind ("finger" or the default one); 0 = none
	public static int GetViewCertficateInfoViewResID(String type) {
		return "finger".equals(type) ? mFingerCertInfoViewResId : mCertInfoViewResId;
	}
}
