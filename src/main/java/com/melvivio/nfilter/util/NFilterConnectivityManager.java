/*
 * Returns a map of strings for an alert, filled by four puts, when the Wi-Fi network is connected
 * or connecting, and null otherwise. Every key and value is rebuilt by decodeString.
 * WifiConfirmListener passes a non-null map to NFilterAlert.defaultCreate.
 */
package com.melvivio.nfilter.util;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.HashMap;
import java.util.Map;

public class NFilterConnectivityManager {
	/**
	 * Only read; the length and start arguments below are derived from it, for example keyLength
	 * 43 and keyStart 10.
	 */
	private static int seed = 48;

	public Map<String, String> wifiConnectivity(Context context) {
		Map<String, String> r = null;

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(decodeString(38, 0, 7));

		// A null NetworkInfo for Wi-Fi is checked before isConnectedOrConnecting, and it leads to
		// the null result.
		if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
				&& cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				.isConnectedOrConnecting()) {
			r = new HashMap<String, String>();
			r.put(decodeString(seed - 3, 17, 69), decodeString(seed - 1, 50409, 5));
			int keyLength = seed - 5;
			int keyStart = keyLength >>> 2;
			r.put(decodeString(keyLength, keyStart, keyStart | 0x40), decodeString(0, 47825, 18));
			r.put(decodeString(seed, seed >>> 2, 73), decodeString(seed + 1, 50597, 5));
			r.put(decodeString(seed - 4, 0, 0), decodeString(seed - 1, 50401, 67));
		} else {
			r = null;
		}

		return r;
	}
	private static final short[] encodedChars = new short[]{40,-21,119,-25,178,193,169,182,187,15240,-17840,192,179,180,171,178,197,169,193,167,191,185,1696,16308,-14324,2668,-8005,20389,227,198,145,215,116,-14757,-1024,16312,-14311,-3756,2923,15864,-17016,2312,15244,-14440,4033,-3981,15108,-19956,7384,-6344,19636,-15700,16060,-14308,-1055,-3897,208,19966,166,-21160,5501,16199,-16064,1713,3939,-4552,-5512,5833,-3897,-968,21159,-4552,5136,169,191,172,173,176,172,194,180,162,186,178};
	private static String decodeString(int lengthArg, int startArg, int indexArg) {
		short[] src = encodedChars;
		// Builds a string of 50 - lengthArg chars starting from startArg + 99. Each next char adds
		// encodedChars[curSrcIndex] - 180, reading forward from indexArg + 4.
		int len = 50 - lengthArg;
		char[] decodeChars = new char[len];
		int temp = startArg + 99;
		int curSrcIndex = indexArg + 4;
		int i = 0;
		while (true) {
			decodeChars[i] = (char) temp;
			if (++i == len) {
				return new String(decodeChars);
			}
			temp = temp + src[curSrcIndex] - 180;
			curSrcIndex++;
		}
	}
}
