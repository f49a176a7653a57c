/*
 * Opens an NFilterAlert for the keypad activity. It passes wifiCreate a map holding the two
 * constructor values as decimal strings plus three fixed pairs. Every key and fixed value comes
 * from decode() over one shared table, so the call arguments alone pick each string.
 */
package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.util.NFilterAlert;

import java.util.HashMap;
import java.util.Map;

final class LogoClickListener implements View.OnClickListener {

	// Table from which decode() builds the obfuscated strings
	private static final short[] ENCODED = {40, -21, 119, -25, 1514, 1499, 1523, 1510, 1505, -3801, -2555, 6552, 3584,
			-17756, 1457, 1494, 1547, 1477, 1585, 17756, -21, -13199, 17636, -265, 4676, 1523, 1501, 1520, 1519, 1523,
			1488, 1522, 1506, 1513, 1555, 1517, 1525, 1516, 1494, 1558, 1517, 5317, 1516};
	/**
	 * Static and non-final, and several decode() arguments derive from it, so changing it changes
	 * which strings onClick builds.
	 */
	private static int offset = 10;
	private NFilterNum keypad;
	private final int firstValue;
	private final int secondValue;

	LogoClickListener(NFilterNum pad, int value1, int value2) {
		this.keypad = pad;
		this.firstValue = value1;
		this.secondValue = value2;
	}

	@Override
	public final void onClick(View v) {
		NFilterAlert alert = new NFilterAlert(keypad, keypad.packageName);
		Map<String, String> data = new HashMap<String, String>();

		data.put(decode(24, 54761, offset - 4),
				new StringBuilder(String.valueOf(firstValue)).toString());
		// With offset 10, start is 10 | 0x15 = 31, base is 0xd5c0 | 31 = 54751, and base & 4 is 4,
		// giving a six-char result.
		int start = offset | 0x15;
		int base = 0xd5c0 | start;
		data.put(decode(start, base, base & 4),
				new StringBuilder(String.valueOf(secondValue)).toString());
		data.put(decode(offset << 1, 54753, 3), decode(4, 10837, offset + 4));
		data.put(decode(37, 54758, 0), decode(36, 0, 0));
		data.put(decode(-1, 54770, 4), decode(19, 2157, 0));

		alert.wifiCreate(data);
	}

	/**
	 * Returns extra + 2 chars, starting at 54869 - first and reading the table from index start +
	 * 5. Each next char is the previous one minus the entry plus 1512.
	 */
	private static String decode(int start, int first, int extra) {
		int length = extra + 2;
		int pos = 0;
		short[] source = ENCODED;
		int index = start + 4;
		int value = 54869 - first;
		char[] chars = new char[length];
		int last = length - 1;
		while (true) {
			chars[pos] = (char) value;
			index++;
			if (pos == last) {
				return new String(chars);
			}
			pos++;
			value = value - source[index] + 1512;
		}
	}
}
