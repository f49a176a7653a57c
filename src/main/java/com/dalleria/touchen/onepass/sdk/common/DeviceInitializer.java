package com.dalleria.touchen.onepass.sdk.common;

import android.content.Context;

import com.dalleria.common.http.RaonHttpRequest;
import com.dalleria.touchen.onepass.sdk.context.DeviceInfoUpdateContext;
import com.dalleria.touchen.onepass.sdk.v.AppNameProvider;
import com.dalleria.touchen.onepass.sdk.v.OPPermissionPolicy;

/**
 * Prepares the SDK on a device: the app's name and version, then the device's details sent to the
 * OnePass server set by setInitInfo.
 */
public class DeviceInitializer {

	private static boolean initialized;

	private final Context context;
	private String deviceInfo;

	public DeviceInitializer(Context context) {
		this.context = context;
	}

	public static void initialize(Context context) {
		AppNameProvider.setPackageName(context.getPackageName());
		AppNameProvider.setAppVersion(context);
		AppNameProvider.getAppName(context);
		initialized = true;
	}

	public static void reset() {
		initialized = false;
	}

	public void collectDeviceInfo() {
		DeviceInfoUpdateContext updateContext = new DeviceInfoUpdateContext();
		updateContext.init(context);
		updateContext.setPushId(AppNameProvider.getPushId());
		deviceInfo = updateContext.toJSON();
	}

	public void sendDeviceInfo() {
		String serverUrl = AppNameProvider.getServerUrl();
		if (!initialized || deviceInfo == null || serverUrl == null || OPPermissionPolicy.getDeviceInfoPath() == null) {
			return;
		}
		RaonHttpRequest.response(context, "", serverUrl + OPPermissionPolicy.getDeviceInfoPath(), deviceInfo, null);
	}
}
