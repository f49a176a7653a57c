/*
 * Base for USIM-backed certificate storage that serves both as a certificate entity and as a
 * storage info source, and always reports its type as USIM; subclasses handle service binding and
 * the serial number.
 */
package com.lordara.android.sfilter.third.store;

import android.content.Context;

public abstract class USIMStorageProvider implements OtherStorageCertEntity,
		OtherStorageInfo {
	/**
	 * These fields are static, so every instance and subclass shares one join flag, one UICC info
	 * value and one retry count.
	 */
	protected static boolean smartUsimJoin = false;
	protected static String uiccInfo = null;
	protected static int retryPinCount;
	protected Context context = null;

	protected USIMStorageProvider(Context context) {
		this.context = context;
	}

	public static String getUiccInfo() {
		return uiccInfo;
	}

	public static boolean isSmartUsimJoin() {
		return smartUsimJoin;
	}

	public abstract void bindingService();

	@Override
	public String getStorageType() {
		return "USIM";
	}

	public abstract String getUsimSerialNumber();

	public abstract boolean isBinded();

	public abstract void unBindingService();
}
