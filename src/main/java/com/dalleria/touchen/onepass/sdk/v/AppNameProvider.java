package com.dalleria.touchen.onepass.sdk.v;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.os.Bundle;

import com.dalleria.common.context.data.AdditionalInfoContext;
import com.dalleria.touchen.onepass.sdk.callback.IOnePassAsmListUIHelper;
import com.dalleria.touchen.onepass.sdk.common.RaonUtil;
import com.dalleria.touchen.onepass.sdk.structs.AuthenticatorList;
import com.dalleria.touchen.onepass.sdk.structs.ServiceRequestInfo;

/**
 * What the SDK keeps about the calling app and the running request: names, server, fonts, popup
 * look, collection options and the AAIDs the request allows.
 */
public class AppNameProvider {

	private static String packageName;
	private static String appName;
	private static String appVersion;
	private static String serverUrl;
	private static String clientKey;
	private static String popupTitle;
	private static int popupTheme;
	private static Typeface titleFont;
	private static Typeface bodyFont;
	private static int deviceOption;
	private static int uiFlag;
	private static String pushId;
	private static String deviceIdForAppToApp;
	private static byte[] caCertificate;
	private static boolean collectingPersonalInfo = true;
	private static boolean collectingUiccId = true;
	private static boolean oneTouch;
	private static String[] supportedAaids;
	private static String[] aaidList;
	private static String[] localAAIDAllowList;
	private static ServiceRequestInfo requestInfo;
	private static IOnePassAsmListUIHelper asmListUIHelper;
	private static AdditionalInfoContext additionalInfo;
	private static Bundle bundle;
	private static final AuthenticatorList authenticatorList = new AuthenticatorList();

	public static void setPackageName(String name) {
		packageName = name;
	}

	public static String getPackageName() {
		return packageName;
	}

	public static String getAppName() {
		return appName;
	}

	public static String getAppName(Context context) {
		ApplicationInfo info = context.getApplicationInfo();
		appName = String.valueOf(context.getPackageManager().getApplicationLabel(info));
		return appName;
	}

	public static String getAppVersion() {
		return appVersion;
	}

	public static void setAppVersion(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			appVersion = info.versionName;
		} catch (Exception e) {
			appVersion = null;
		}
	}

	public static String getDeviceId(Context context) {
		return RaonUtil.getDeviceID(context);
	}

	public static void setServerUrl(String url) {
		serverUrl = url;
	}

	public static String getServerUrl() {
		return serverUrl;
	}

	public static void setClientKey(String key) {
		clientKey = key;
	}


	public static void setPopupTitle(String title) {
		popupTitle = title;
	}


	public static void setPopupTheme(int resourceId) {
		popupTheme = resourceId;
	}

	public static int getPopupTheme() {
		return popupTheme;
	}

	public static void setTitleFont(Typeface font) {
		titleFont = font;
	}

	public static void setBodyFont(Typeface font) {
		bodyFont = font;
	}

	/** The title font (the newer look). */
	public static Typeface getHighVersionTypeface() {
		return titleFont;
	}

	/** The body font. */
	public static Typeface getLowVersionTypeface() {
		return bodyFont;
	}

	public static void setDeviceOption(int option) {
		deviceOption = option;
	}

	public static void setUiFlag(int flag) {
		uiFlag = flag;
	}

	public static void setPushId(String id) {
		pushId = id;
	}

	public static String getPushId() {
		return pushId;
	}

	public static void setDeviceIdForAppToApp(String deviceId) {
		deviceIdForAppToApp = deviceId;
	}

	public static void setCACertificate(byte[] certificate) {
		caCertificate = certificate;
	}

	public static byte[] getCACertificate() {
		return caCertificate;
	}

	public static void setCollectingPersonalInfo(boolean enable) {
		collectingPersonalInfo = enable;
	}

	public static void setCollectingUiccId(boolean enable) {
		collectingUiccId = enable;
	}

	/** The IMEI is personal information: read only while its collection is on. */
	public static boolean isImeiAllowed() {
		return collectingPersonalInfo;
	}

	public static boolean isSimSerialAllowed() {
		return collectingUiccId;
	}

	public static void setOneTouch(boolean enable) {
		oneTouch = enable;
	}

	/** One touch: the authenticator chosen in the list is used at once, without a confirm button. */
	public static boolean isAutoSubmit() {
		return oneTouch;
	}

	public static void setSupportedAaids(String[] aaids) {
		supportedAaids = aaids;
	}

	public static String[] getAaidFilter() {
		return supportedAaids;
	}

	public static void setAaidList(String[] aaids) {
		aaidList = aaids;
	}

	public static String[] getAaidList() {
		return aaidList;
	}

	public static boolean hasAaidList() {
		return aaidList != null && aaidList.length > 0;
	}

	public static boolean isAaidFilterEnabled() {
		return hasAaidList();
	}

	public static void setLocalAAIDAllowList(String[] aaids) {
		localAAIDAllowList = aaids;
	}

	/** The AAIDs the app allows on this device (OnePassManager.SetLocalAAIDAllowList). */
	public static String[] getAaids() {
		return localAAIDAllowList;
	}

	/** With an allow list set, a device without any allowed authenticator still gets its answer. */
	public static boolean allowEmptyAuthenticators() {
		return localAAIDAllowList != null && localAAIDAllowList.length > 0;
	}

	public static void setRequestInfo(ServiceRequestInfo info) {
		requestInfo = info;
	}


	public static void setAsmListUIHelper(IOnePassAsmListUIHelper helper) {
		asmListUIHelper = helper;
	}


	public static void setAdditionalInfo(AdditionalInfoContext info) {
		additionalInfo = info;
	}

	public static AdditionalInfoContext getAdditionalInfo() {
		return additionalInfo;
	}

	public static void setBundle(Bundle data) {
		bundle = data;
	}


	public static AuthenticatorList getAuthenticatorList() {
		return authenticatorList;
	}
}
