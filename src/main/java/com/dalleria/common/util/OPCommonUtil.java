package com.dalleria.common.util;

import com.dalleria.touchen.onepass.sdk.common.RaonUtil;

/**
 * Timing of SDK steps for the log; RaonUtil keeps the clock.
 */
public class OPCommonUtil {

	public static void checkTimeStart(String serviceName) {
		RaonUtil.checkTimeStart(serviceName);
	}

	public static void checkTimeEnd(String serviceName) {
		RaonUtil.checkTimeEnd(serviceName);
	}
}
