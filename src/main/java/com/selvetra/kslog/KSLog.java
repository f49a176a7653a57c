/*
 * Static wrappers around android.util.Log that write only while the public FLAG is true, plus a
 * hex dump that prints rows of 16 bytes as hex and as characters under a fixed tag.
 */
package com.selvetra.kslog;

import android.util.Log;

public class KSLog {
	public static boolean FLAG	= false;

	private KSLog() {
	}

	private static char digitChar(int a, int radix) {
		// Returns 0 for any out-of-range digit or radix; values 10 to 35 become lowercase letters,
		// which hexDump uppercases.
		if (a >= radix || a < 0 || radix < 2 || radix > 36) return 0;
		return (a < 10 ? (char) (a + '0') : (char) (a - 10 + 'a'));
	}

	private static void hexDump(byte[] raBuf) {
		if (!FLAG) return;

		int size = raBuf.length;
		// lRow + 1 rows are printed, so a size of 32 gives a third row with nn = 0 that holds only
		// padding.
		int lRow = (size / 16);
		Log.v("raon", "> 00 01 02 03 04 05 06 07 08 09 10 11 12 13 14 15    0123456789abcdef");
		Log.v("raon", "> ===============================================    ================");
		for (int i=0; i<=lRow; i++) {
			int nn = Math.min(16, size - (i * 16));
			StringBuffer sbOut03 = new StringBuffer(83);
			for (int j = 0; j < nn; j++) {
				char a, b;
                // Masking after the shift drops sign extension, e.g. byte -1 gives 15, printed as
                // F.
                a = digitChar((raBuf[i * 16 + j] >> 4) & 0xf, 16);
                b = digitChar(raBuf[i * 16 + j] & 0xf, 16);
				sbOut03.append(Character.toUpperCase(a));
				sbOut03.append(Character.toUpperCase(b));
				sbOut03.append(':');
			}
			// Appends 17 - nn blocks of three spaces, so a full row still gets one block before
			// the character column.
			for (int k = 16; k >= nn; k--) {
				sbOut03.append("   ");
			}
			for (int j = 0; j < nn; j++) {
				if (isUnprintable((char) raBuf[i * 16 + j]))
					sbOut03.append('.');
				else
					sbOut03.append((char) raBuf[i * 16 + j]);
			}
			Log.v("raon", "> " + sbOut03.toString());
		}
	}

	/**
	 * True only for 0x00 to 0x1F and 0x7F to 0x9F.
	 */
	private static boolean isUnprintable(char a) {
		if (a <= 0x9F) {
			if (a <= 0x001F || a >= 0x007F)
				return true;
			else
				return false;
		} else {
			return false;
		}
	}

	public static void d(String tag, String msg) {
		if (FLAG)
			Log.d(tag, msg);
	}
	
	public static void e(String tag, String msg) {
		if (FLAG)
			Log.e(tag, msg);
	}
	
	public static KSLog getInstance() {
		return instance;
	}
	
	public static void i(String tag, String msg) {
		if (FLAG)
			Log.i(tag, msg);
	}
	
	public static void printHex(String tag, byte[] data) {
		// FLAG, a non-null tag and non-null data must all hold before anything is logged.
		if (FLAG & tag != null & data != null) {
			Log.v("raon", "> ["+tag+"] "+data.length+"byte");
			hexDump(data);
		}
	}
	
	public static void v(String tag, String msg) {
		if (FLAG)
			Log.v(tag, msg);
	}
	
	public static void w(String tag, String msg) {
		if (FLAG)
			Log.w(tag, msg);
	}
	
	private static KSLog instance	= new KSLog();
	
}
