package com.quarenex.smartshinhan.enhancement.def;

import com.quarenex.smartshinhan.enhancement.model.AppInitializeInfo;
import com.quarenex.smartshinhan.enhancement.model.SearchPhoneNumberInfo;
import com.quarenex.smartshinhan.enhancement.model.SearchResultInfo;
import com.quarenex.smartshinhan.repository.Parameter;

import java.util.ArrayList;

import app.ui.Translator2;

public class SmartShinhanDefine {

	/*
	 * Counters that are only used by the consistency checks in this class
	 */
	public static       int          offsetBase = 1;
	public static       int          modulusDivisor = 2;
	public static       String       appVersion;
	public static       int          stepCounter;
	public static       int          lastCheckValue;
	public static       AppInitializeInfo appInitInfo;
	public static volatile boolean   isBannerDownloadComplete;

	public static volatile boolean   isAppIconDownloadComplete;
	public static volatile boolean   isAppPopupDownloadComplete;
	public static volatile boolean   isAppEndPopupDownloadComplete;

	/**
	 * Animation
	 */
	public static String            FLICKER_ETC_NEW_APPS_ANI_START;
	public static String            FLICKER_ETC_NEW_APPS_ANI_STOP_HIDE;
	public static String            FLICKER_ETC_NEW_APPS_ANI_STOP;

	public static SearchResultInfo  searchResultInfo;
	public static SearchPhoneNumberInfo    searchPhoneNumberInfo;

	/**
	 * Current State
	 */
	public static int               CURRENT_APP_STATE;
	public static String            CURRENT_ACTIVITY;

	/**
	 * External Call
	 */
	public static boolean           isExternalCall;
	public static String            externalMenuUrl;
	public static ArrayList<Parameter> externalMenuParameter;
	public static String pushMessageKey;

	/**
	 * Fragment: 화면에 넘기는 화면 번호의 키와 번호, 요청 코드
	 */
	public static final String      FRAG_INDEX_KEY = "FRAG_INDEX";
	public static final int         MAIN_NOTICE = 1;
	public static final int         EVNT_DETAIL = 2;

	static {
		stepCounter = 23;
		appVersion = null;
		if ((stepCounter + offsetBase) * stepCounter % modulusDivisor != lastCheckValue) {
			stepCounter = 36;
			lastCheckValue = reseedValue();
		}
		appInitInfo = null;
		isBannerDownloadComplete = false;
		if ((stepCounter + offsetBase) * stepCounter % modulusDivisor != lastCheckValue) {
			stepCounter = 77;
			lastCheckValue = reseedValue();
		}
		isAppIconDownloadComplete = false;
		isAppPopupDownloadComplete = false;
		isAppEndPopupDownloadComplete = false;
		FLICKER_ETC_NEW_APPS_ANI_START = Translator2.translate("IXG2I[%TTW%RMQEXMSR7XEVX",
				'\u001c', '\u0004');
		if (stepCounter * (offsetBase + stepCounter) % modulusDivisor != 0) {
			stepCounter = reseedValue();
			lastCheckValue = 69;
		}
		FLICKER_ETC_NEW_APPS_ANI_STOP_HIDE = Translator2.translate("\u0133\u0142\u0131\u011c\u0133\u0145\u010f\u013e\u013e\u0141\u010f\u013c\u0137\u013b\u012f\u0142\u0137\u013d\u013c\u0121\u0142\u013d\u013e\u010f\u013c\u0132\u0116\u0137\u0132\u0133",
				'g', '\u0003');
		FLICKER_ETC_NEW_APPS_ANI_STOP = Translator2.translateInterned("gvePgyCrruCpkocvkqpUvqr",
				'\u008d', '\u008b', '\u0001');
		searchResultInfo = null;
		searchPhoneNumberInfo = null;
		if (stepCounter * (offsetBase + stepCounter) % modulusDivisor != 0) {
			stepCounter = reseedValue();
			lastCheckValue = reseedValue();
		}
		CURRENT_APP_STATE = 0;
		CURRENT_ACTIVITY = null;
		isExternalCall = false;
		externalMenuUrl = null;
		if ((stepCounter + offsetBase) * stepCounter % modulusDivisor != lastCheckValue) {
			stepCounter = reseedValue();
			lastCheckValue = 53;
		}
		externalMenuParameter = new ArrayList<>();
		pushMessageKey = null;
	}

	public SmartShinhanDefine() {
		int counter = stepCounter;
		int sum = counter + offsetBase;
		int factor = stepCounter;
		if ((stepCounter + offsetBase) * stepCounter % modulus() != lastCheckValue) {
			stepCounter = reseedValue();
			lastCheckValue = 9;
		}
		// uses the counter values read before the check above
		int remainder = sum * factor % modulus();
		if (remainder != lastCheckValue) {
			int current = stepCounter;
			if (current * (offsetBase + current) % modulusDivisor != 0) {
				stepCounter = 66;
				lastCheckValue = reseedValue();
			}
			stepCounter = 15;
			lastCheckValue = 74;
			if ((stepCounter + offsetBase) * stepCounter % modulusDivisor != lastCheckValue) {
				stepCounter = 20;
				lastCheckValue = 84;
				if ((stepCounter + offsetBase) * stepCounter % modulusDivisor != lastCheckValue) {
					stepCounter = 40;
					lastCheckValue = reseedValue();
				}
			}
		}
	}

	public static int expectedRemainder() {
		return 0;
	}

	public static int reseedValue() {
		return 68;
	}

	public static int modulus() {
		return 2;
	}

	public static String getBaseUrl() {
		int seed = reseedValue();
		if (seed * (offsetBase + seed) % modulusDivisor != 0) {
			stepCounter = 71;
			lastCheckValue = reseedValue();
		}
		String url = Translator2.translate("\u0110\u011c\u011c\u0118\u00e2\u00d7\u00d7\u0116\u010d\u011f\u0115\u00d6\u011b\u0110\u0111\u0116\u0110\u0109\u0116\u010b\u0109\u011a\u010c\u00d6\u010b\u0117\u0115\u00e2\u00e0\u00d8",
				'8', '\u0001');
		if ((stepCounter + offsetBase) * stepCounter % modulus() != lastCheckValue) {
			stepCounter = reseedValue();
			lastCheckValue = reseedValue();
		}
		if ((stepCounter + offsetBase) * stepCounter % modulusDivisor != expectedRemainder()) {
			stepCounter = reseedValue();
			lastCheckValue = 80;
		}
		return url;
	}
}
