package com.dalleria.touchen.onepass.sdk.context;

import android.content.Context;
import android.os.Build;

import com.dalleria.touchen.onepass.sdk.v.AppNameProvider;
import com.google.gson.Gson;

/**
 * The device's details the OnePass server keeps for push: device id, app, OS, model and push id (JSON).
 */
public class DeviceInfoUpdateContext {

	private String deviceId;
	private String packageName;
	private String appVersion;
	private String osType;
	private String osVersion;
	private String model;
	private String pushId;

	public void init(Context context) {
		if (context == null) {
			return;
		}
		deviceId = AppNameProvider.getDeviceId(context);
		packageName = context.getPackageName();
		appVersion = AppNameProvider.getAppVersion();
		osType = "Android";
		osVersion = Build.VERSION.RELEASE;
		model = Build.MODEL;
	}

	public void setPushId(String pushId) {
		this.pushId = pushId;
	}

	public String toJSON() {
		return deviceId == null ? null : new Gson().toJson(this);
	}
}
