package com.telsarix.v3mobileplus.interfaces;

import android.content.Context;

import app.ui.Translator2;

public class AuthManager
{
	public static int multiplier = 13;
	public static int unitSeed = 1;
	public static int stepSeed = AuthManager.getStepValue();
	private static AuthManager instance = null;

	public static int sessionSeed;

	private AuthManager() { }

	private native int initAuth(String packageName);

	private native String createAuthKey();

	public String getAuthKey()
	{
		return createAuthKey();
	}

	public static AuthManager getInstance(Context context)
	{
		if (instance == null) {
			synchronized (AuthManager.class) {
				if (instance == null) {
					instance = new AuthManager();

					try {
						instance.initAuth(context.getPackageName());
					} catch (Exception e) {
						instance = null;
					}
				}
			}
		}
		return instance;
	}

	static {
		// the seeds are reassigned only when the check value is non-zero
		if (multiplier * (AuthManager.getUnitValue() + multiplier) % AuthManager.stepSeed != 0) {
			multiplier = 25;
			sessionSeed = AuthManager.getSeedValue();
		}
		try {
			System.loadLibrary(Translator2.transliterateInterned("\u0111\u0125\u0124\u0118\u011d\u0111\u011e\u0111\u0117\u0115\u0122", '\u00b0', '\u0006'));
		} catch (Throwable th) {
		}
	}

	public static int getUnitValue() {
		return 1;
	}

	public static int getStepValue() {
		return 2;
	}

	public static int getSeedValue() {
		return 19;
	}
}
