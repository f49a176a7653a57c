package com.dalleria.touchen.onepass.sdk.v;

/**
 * The SDK's switches and the server paths the app set: back key, cancel popup, runtime permission
 * checks, log path, host name to verify, the UAF/biz/token/device paths.
 */
public class OPPermissionPolicy {

	private static String uafRequestPath;
	private static String uafResponsePath;
	private static String deviceBizRequestPath;
	private static String bizRequestPath;
	private static String tokenRequestPath;
	private static String logPath;
	private static String verifyHostName;
	private static boolean cancelPopupEnabled = true;
	private static boolean backKeyEnabled = true;
	private static boolean checkSelfPermission = true;
	private static boolean timeCheckEnabled = false;

	public static void setUafRequestPath(String path) {
		uafRequestPath = path;
	}

	public static String getUafRequestPath() {
		return uafRequestPath;
	}

	public static void setUafResponsePath(String path) {
		uafResponsePath = path;
	}

	public static String getUafResponsePath() {
		return uafResponsePath;
	}

	public static void setDeviceBizRequestPath(String path) {
		deviceBizRequestPath = path;
	}


	public static void setBizRequestPath(String path) {
		bizRequestPath = path;
	}

	public static String getBizRequestPath() {
		return bizRequestPath;
	}

	public static void setTokenRequestPath(String path) {
		tokenRequestPath = path;
	}


	/** The device details go to the device biz path. */
	public static String getDeviceInfoPath() {
		return deviceBizRequestPath;
	}

	/** The device biz path under a server address given with the push registration. */
	public static String getDeviceInfoSuffix() {
		return deviceBizRequestPath == null ? "" : deviceBizRequestPath;
	}

	public static void setLogPath(String path) {
		logPath = path;
	}


	public static void setVerifyHostName(String host) {
		verifyHostName = host;
	}


	public static void setCancelPopupEnabled(boolean enable) {
		cancelPopupEnabled = enable;
	}

	public static boolean isCancelConfirmRequired() {
		return cancelPopupEnabled;
	}

	public static boolean shouldConfirmExit() {
		return cancelPopupEnabled;
	}

	public static void setBackKeyEnabled(boolean enable) {
		backKeyEnabled = enable;
	}

	public static boolean isBackAllowed() {
		return backKeyEnabled;
	}

	public static void setCheckSelfPermission(boolean check) {
		checkSelfPermission = check;
	}

	public static boolean isRuntimePermissionRequired() {
		return checkSelfPermission;
	}


	public static boolean isTimeCheckEnabled() {
		return timeCheckEnabled;
	}
}
