/*
 * Collects OS, engine and app metadata once and serves it by numeric or enum ID. initialize fills
 * the static fields in order: OSInformation first, then the Android ID, the engine version parsed
 * from SDKManager.getVersion, the app package and version code, and the product code. getInt and
 * getString map an ID's ordinal to one of these fields or to an OSInformation field. Integer
 * fields not yet filled read as INT_INIT_VALUE, and string fields read as null.
 */
package com.telsarix.enginesdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MetadataManager {
	private static final int INT_INIT_VALUE = -17; // 값이 설정되지 않았음을 나타내는 초기값.
	private static final String ENGINE_VERSION_REGEX = "(\\d+)\\.(\\d+)\\.(\\d+)\\.(\\d+) \\(Build \\d+\\)";
	
	/**
	 * The order of the constants matters: getInt and getString index ID_SET by ordinal, so
	 * reordering them changes which value each numeric id returns.
	 */
	public static enum ID {
		METADATA_ID_OS_MAJOR,
		METADATA_ID_OS_MINOR,
		METADATA_ID_OS_PATCH,
		METADATA_ID_OS_BUILD,
		METADATA_ID_ENGINE_MAJOR,
		METADATA_ID_ENGINE_MINOR,
		METADATA_ID_ENGINE_PATCH,
		METADATA_ID_ENGINE_BUILD,
		METADATA_ID_PRODUCT_ID,
		METADATA_ID_APP_PACKAGE_NAME,
		METADATA_ID_APP_VERSION_CODE,
		METADATA_ID_ANDROID_ID,
		METADATA_ID_DEVICE_NAME,
		METADATA_ID_MAX,
	}
	
	private static boolean isInitialized = false;
	
	private static ID[] ID_SET 						= ID.values();	
	private static String APP_PACKAGE_NAME 	= null;
	private static int APP_VERSION_CODE 			= INT_INIT_VALUE;
	private static int ENGINE_VERSION_MAJOR 		= INT_INIT_VALUE;
	private static int ENGINE_VERSION_MINOR 		= INT_INIT_VALUE;
	private static int ENGINE_VERSION_PATCH 		= INT_INIT_VALUE;
	private static int ENGINE_VERSION_BUILD 		= INT_INIT_VALUE;
	private static int PRODUCT_CODE 					= INT_INIT_VALUE;
	private static String ANDROID_ID 					= null;
		
	/**
	 * The argument checks run before the isInitialized test, so a bad argument throws even after
	 * initialization. Later valid calls do nothing, so the first caller's productId is kept.
	 * isInitialized is set only after every step has returned.
	 */
	static synchronized void initialize(Context context, String logDirectory, int productId) {
		if (context == null || logDirectory == null || productId < 0) {
			throw new IllegalArgumentException("Invalid Argument(s).");
		}

		if (isInitialized) {
			return;
		}
		
		// This step must run before setAndroidId, which reuses OSInformation.ANDROID_ID when this
		// step has set it.
		OSInformation.setInformation(context, logDirectory);

		setAndroidId(context);	
		setEngineVersion();
		setApplicationVersion(context);

		PRODUCT_CODE = productId;
		
		isInitialized = true;
	}

	@SymIndex.STIndex(index = 117)
	public static int getInt(int id) {
		// An id at or past the number of constants returns -18. Ids that name a string value
		// (package name, Android ID, device name) or METADATA_ID_MAX fall to the default case and
		// return -15.
		if (ID_SET.length <= id) {
			return -18;
		}
		
		int value;

		switch (ID_SET[id]) {
		case METADATA_ID_OS_MAJOR: {
			value = OSInformation.MAJOR_VERSION;
			break;
		}
		case METADATA_ID_OS_MINOR: {
			value = OSInformation.MINOR_VERSION;
			break;
		}
		case METADATA_ID_OS_PATCH: {
			value = OSInformation.PATCH_VERSION;
			break;
		}
		case METADATA_ID_OS_BUILD: {
			value = OSInformation.BUILD_VERSION;
			break;
		}
		case METADATA_ID_ENGINE_MAJOR: {
			value = ENGINE_VERSION_MAJOR;
			break;
		}
		case METADATA_ID_ENGINE_MINOR: {
			value = ENGINE_VERSION_MINOR;
			break;
		}
		case METADATA_ID_ENGINE_PATCH: {
			value = ENGINE_VERSION_PATCH;
			break;
		}
		case METADATA_ID_ENGINE_BUILD: {
			value = ENGINE_VERSION_BUILD;
			break;
		}
		case METADATA_ID_PRODUCT_ID: {
			value = PRODUCT_CODE;
			break;
		}
		case METADATA_ID_APP_VERSION_CODE: {
			value = APP_VERSION_CODE;
			break;
		}
		default: {
			value = -15;
			break;
		}

		}
		
		return value;
	}
	
	public static int getInt(ID id) {
		return getInt(id.ordinal());
	}
	
	@SymIndex.STIndex(index = 118)
	public static String getString(int id) {
		// An id past the enum returns null. An id without a string value falls through the switch
		// and leaves value null.
		if (ID_SET.length <= id) {
			return null;
		}
		
		String value = null;

		switch (ID_SET[id]) {
		case METADATA_ID_APP_PACKAGE_NAME: {
			value = APP_PACKAGE_NAME;
			break;
		}
		case METADATA_ID_ANDROID_ID: {
			value = ANDROID_ID;
			break;
		}
		case METADATA_ID_DEVICE_NAME: {
			value = OSInformation.DEVICE_NAME;
			break;
		}
		}

		return value;
	}
	
	public static String getString(ID id) {
		return getString(id.ordinal());
	}

	private static void setAndroidId(Context context) {
		// If android id is returned by OSInformation,
		// pick it up.
		if (OSInformation.ANDROID_ID != null) {
			ANDROID_ID = OSInformation.ANDROID_ID;

		} else {
			// OSInformation.setInformation returns before reading the ID when OS version parsing
			// fails, so the ID is read again here with the same "0x" prefix rule. A null result
			// leaves ANDROID_ID null.
			ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (ANDROID_ID == null) {
				return;
			}

			if (!ANDROID_ID.startsWith("0x")) {
				ANDROID_ID = "0x" + ANDROID_ID;
			}
		}
	}

	private static void setEngineVersion() {
		/* 0. Initialize value */
		ENGINE_VERSION_MAJOR = INT_INIT_VALUE;
		ENGINE_VERSION_MINOR = INT_INIT_VALUE;
		ENGINE_VERSION_PATCH = INT_INIT_VALUE;
		ENGINE_VERSION_BUILD = INT_INIT_VALUE;

		/* 1. Load Engine Version */
		String version = SDKManager.getVersion();

		// Because of the reset above, a version string that does not match leaves all four parts
		// at INT_INIT_VALUE.
		Pattern pattern = Pattern.compile(ENGINE_VERSION_REGEX);
		Matcher matcher = pattern.matcher(version);

		/* 2. Parsing */
		if (matcher.matches()) {
			ENGINE_VERSION_MAJOR = Integer.parseInt(matcher.group(1));		/* group: 1 */
			ENGINE_VERSION_MINOR = Integer.parseInt(matcher.group(2));		/* group: 2 */
			ENGINE_VERSION_PATCH = Integer.parseInt(matcher.group(3));		/* group: 3 */
			ENGINE_VERSION_BUILD = Integer.parseInt(matcher.group(4));		/* group: 4 */
		}
	}

	private static void setApplicationVersion(Context context) {
		/* 1. Load Application Version */
		PackageManager manager = context.getPackageManager();

		try {
			// The package name is stored as a side effect of building the call arguments. On
			// NameNotFoundException, both it and the version code are reset, so neither reports a
			// partial result.
			PackageInfo packageInfo = manager.getPackageInfo(
				(APP_PACKAGE_NAME = context.getPackageName()), 0
			);
			APP_VERSION_CODE = packageInfo.versionCode;

		} catch(PackageManager.NameNotFoundException e) {
			e.printStackTrace();

			APP_PACKAGE_NAME = null;
			APP_VERSION_CODE = INT_INIT_VALUE;
		}
	}
}
