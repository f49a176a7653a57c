package com.melvivio.nfilter.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.melvivio.NSafer;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Display maths for the keypads, and the cipher that keeps typed keys encrypted in memory.
 * Each key buffer is named; a byte is encrypted alone through its buffer's substitution table,
 * so the keys of one input can be encrypted one by one and decrypted together. Text handed on
 * in a TO is sealed with the session key (encryptBase64) and opened with decrypt(String).
 */
public class NFilterUtils {

	private static NFilterUtils instance;

	private final byte[] sessionKey = new byte[32];
	private final NSafer nSafer = new NSafer();
	private final Map<String, byte[][]> tables = new HashMap<String, byte[][]>();

	private NFilterUtils() {
		new SecureRandom().nextBytes(sessionKey);
		nSafer.setSeed(sessionKey);
	}

	public static synchronized NFilterUtils getInstance() {
		if (instance == null) {
			instance = new NFilterUtils();
		}
		return instance;
	}

	public static float convertDpToPixel(float dp, Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return dp * (metrics.densityDpi / 160f);
	}

	public static float convertPixelsToDp(float px, Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return px / (metrics.densityDpi / 160f);
	}

	/** The whole screen in pixels, bars included: {width, height}. */
	public static int[] getRealDisplaySize(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** The Android major release of an API level, e.g. 3 for 11 to 13 and 4 for 14 to 20. */
	public static int getReleaseVersion(int sdkInt) {
		if (sdkInt < 5) return 1;
		if (sdkInt < 11) return 2;
		if (sdkInt < 14) return 3;
		if (sdkInt < 21) return 4;
		if (sdkInt < 23) return 5;
		if (sdkInt < 24) return 6;
		if (sdkInt < 26) return 7;
		if (sdkInt < 28) return 8;
		if (sdkInt < 31) return sdkInt - 19;
		if (sdkInt < 33) return 12;
		return sdkInt - 20;
	}

	public static String base64Encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] base64Decode(String data) {
		return Base64.decode(data, Base64.NO_WRAP);
	}

	/** Encrypts each byte through the named buffer's table. */
	public byte[] encrypt(String name, byte[] plain) {
		byte[] table = table(name)[0];
		byte[] out = new byte[plain.length];
		for (int i = 0; i < plain.length; i++) {
			out[i] = table[plain[i] & 0xFF];
		}
		return out;
	}

	/** Reverses encrypt for the same buffer name. */
	public byte[] decrypt(String name, byte[] data) {
		byte[] inverse = table(name)[1];
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = inverse[data[i] & 0xFF];
		}
		return out;
	}

	/** Seals plain bytes with the session key, as Base64; the name is not needed to open them. */
	public String encryptBase64(String name, byte[] plain) {
		return nSafer.Base64Encode(nSafer.encrypt(sessionKey, plain));
	}

	/** Opens what encryptBase64 sealed. */
	public byte[] decrypt(String sealed) {
		return nSafer.decrypt(sessionKey, nSafer.Base64Decode(sealed));
	}

	/** Opens what encryptBase64 sealed; as decrypt(String), the buffer name is not needed. */
	public byte[] decrypt(String name, String sealed) {
		return decrypt(sealed);
	}

	/** Plain bytes encrypted with the NSafer key of this session, as Base64. */
	public String nSaferEncrypt(byte[] plain) {
		return nSafer.Base64Encode(nSafer.encrypt(plain));
	}

	/** A random order of 0..n-1. */
	public int[] permutation(int n) {
		byte[] seed = new byte[32];
		new SecureRandom().nextBytes(seed);
		NSafer safer = new NSafer();
		safer.setSeed(seed);
		byte[] order = safer.GenPermutation(n);
		int[] result = new int[n];
		for (int i = 0; i < n; i++) {
			result[i] = order[i] & 0xFF;
		}
		return result;
	}

	/** SHA-256 of the text's bytes, in lower-case hex. */
	public String getSHA256(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	private synchronized byte[][] table(String name) {
		byte[][] pair = tables.get(name);
		if (pair == null) {
			byte[] key = nSafer.Sign(sessionKey, String.valueOf(name).getBytes());
			NSafer safer = new NSafer();
			safer.setSeed(key);
			byte[] forward = safer.GenPermutation(256);
			byte[] inverse = new byte[256];
			for (int i = 0; i < 256; i++) {
				inverse[forward[i] & 0xFF] = (byte) i;
			}
			pair = new byte[][] { forward, inverse };
			tables.put(name, pair);
		}
		return pair;
	}
}
