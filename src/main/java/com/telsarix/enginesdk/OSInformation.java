/*
 * Reads static build properties and, on setInformation, splits the OS release string into major,
 * minor and patch numbers. It then stores the architecture value and the Android ID with a "0x"
 * prefix. setInformation returns false and stops early when version parsing fails or no Android ID
 * is available, which leaves the later fields unset.
 */
package com.telsarix.enginesdk;

import android.content.Context;
import android.provider.Settings;

class OSInformation {
	static final int API_LEVEL 					= android.os.Build.VERSION.SDK_INT;
	static final String BUILD_NUMBER 		= android.os.Build.DISPLAY;
	static final String ANDROID_OS_VERSION	= android.os.Build.VERSION.RELEASE;
	static final String DEVICE_NAME 		= android.os.Build.MODEL;
	static int MAJOR_VERSION;
	static int MINOR_VERSION;
	static int PATCH_VERSION;
	static int BUILD_VERSION;
	static String ANDROID_ID 					= null;
	static String ARCHITECTURE 				= null;
	
	
	/* Initialize */
	static {
		MAJOR_VERSION = PATCH_VERSION = BUILD_VERSION = 0;
	}

	static boolean setInformation(Context context, String architecture) {

		boolean success = setOSVersion();
		if (!success) {
			return false;
		}
		
		ARCHITECTURE = architecture;

		ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (ANDROID_ID == null) {
			return false;
		}

		if (!ANDROID_ID.startsWith("0x")) {
			ANDROID_ID = "0x" + ANDROID_ID;
		}

		return true;
	}
	
	
	/**
	 * Examples: "11" gives 11.0.0, "8.1" gives 8.1.0 and "4.4.2" gives 4.4.2. A failure in the
	 * major part zeroes all three parts and sets BUILD_VERSION to API_LEVEL. A later failure keeps
	 * the parts already parsed and zeroes the rest.
	 */
	private static boolean setOSVersion() {
		int delim0;
		int delim1;		
		
		try {
			delim0 = ANDROID_OS_VERSION.indexOf('.');
			if (delim0 < 0) {
				MAJOR_VERSION = Integer.parseInt(ANDROID_OS_VERSION);
				MINOR_VERSION = 0;
				PATCH_VERSION = 0;
				return true;
			}
			MAJOR_VERSION = Integer.parseInt(ANDROID_OS_VERSION.substring(0, delim0));
	
		} catch(Throwable e) {
			MAJOR_VERSION = 0;
			MINOR_VERSION = 0;
			PATCH_VERSION = 0;
			BUILD_VERSION = API_LEVEL;
			return false;
		}

		try {
			delim1 = ANDROID_OS_VERSION.indexOf('.', delim0 + 1);
			if (delim1 < 0) {
				MINOR_VERSION = Integer.parseInt(ANDROID_OS_VERSION.substring(delim0 + 1));
				PATCH_VERSION = 0;
				return true;		
			}
			MINOR_VERSION = Integer.parseInt(ANDROID_OS_VERSION.substring(delim0 + 1, delim1));
			
		} catch(Throwable e) {
			MINOR_VERSION = 0;
			PATCH_VERSION = 0;
			return false;
		}	

		try {			
			PATCH_VERSION = Integer.parseInt(ANDROID_OS_VERSION.substring(delim1 + 1));
			
		} catch(Throwable e) {
			PATCH_VERSION = 0;
			return false;
		}	
		
		return true;
	}
}
