/*
 * Handles the keypad's OK button. When keypad.rooting is set, a DroidxRooting check runs first. If
 * plainLength is nonzero, it resets input and copies the keypad's data fields into startIntent,
 * logs several of them, sets RESULT_OK and finishes. All extra keys and log texts come from
 * decode() over one shared table, so the arguments alone select each string.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.view.View;

import com.melvivio.antivirus.DroidxRooting;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

final class OkClickListener implements View.OnClickListener {
	// Table from which decode() builds the obfuscated strings
	private static final byte[] ENCODED = {44, 9, 53, 59, -1, -8, 11, 8, 9, 7, -1, -5, -4, 12, -4, 16, -9, -1, -8, 11, 8,
			-38, 44, -8, -12, 20, 22, -1, -81, 29, 3, -23, -1, -8, 11, 8, 9, 7, -1, 12, 0, -1, 12, 9, -12, 12, -8, 4, 0,
			22, -16, 13, -32, 31, -8, 11, 8, -39, 32, 22, -16, -62, 29, 3, -23, 7, -1, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
			3, 3, 3, 3, 3, 47, 8, 9, -12, 12, 9, -52, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 12, -8, 4, 0, 22, -16,
			-62, 29, 3, -23, -5, 38, 6, 11, -12, 16, -33, 42, -5, -74, 81, -5, -15, 30, 4, -63, 52, 19, -1, -9, 6, 21,
			-3, 12, -8, 4, 0, 22, -16, -10, 15, -5, 12, -8, -28, 32, 22, -16, -62, 29, 3, -23, 20, -5, 3, 15, -18, 0,
			22, -16, -1, -8, 11, 8, -29, 36, 6, -2, -9, 14, -21, 39, -1, -1, -8, 11, 8, 9, 7, -1, -5, -4, 12, -4, 16,
			-9, -69, 29, 3, -23, 7, 17, -11, 12, -8, 4, 0, 22, -16};
	/**
	 * Feeds many decode() arguments. For example, seed & 0x1dc is 114 & 476 = 80, seed >>> 1 is
	 * 57, seed & 0xbc is 48 and seed | 0xd is 127.
	 */
	private static int seed = 114;
	private NFilterNum keypad;
	
	OkClickListener(NFilterNum num) {
		this.keypad = num;
	}

	@Override
	public final void onClick(View view) {
		if (keypad.rooting) {
			new DroidxRooting(keypad).rooting(false);
		}
		// With plainLength zero the click does nothing, and the activity stays open.
		if (keypad.plainLength != 0) {
			// Resets the number input before the data is handed back.
			keypad.numUtil.reset();
			// The encrypted data is always stored under this key, whatever plainDataFlag holds.
			keypad.startIntent.putExtra(decode(162, seed & 0x1dc, ENCODED[9]), keypad.plainData);

			if (keypad.plainNormalData != null) {
				// The plain text is added only when plainNormalData is set, and it is decrypted from
				// plainData.
				byte[] bytes = NFilterUtils.getInstance().decrypt(keypad.plainData);
				keypad.startIntent.putExtra(decode(ENCODED[127], seed & 0x1dc, ENCODED[51]), new String(bytes));
			}

			NFilterLOG.i(decode(seed & 0x1dc, ENCODED[83] - 1, -ENCODED[31]),
					decode(143, 73, ENCODED[173]) + keypad.plainDataFlag);

			if (!keypad.plainDataFlag) {
				keypad.startIntent.putExtra(decode(162, seed & 0x1dc, ENCODED[9]), keypad.plainData);
			}

			// The keys used here for encData, and for plainLength at the putExtra below, are read
			// back by the later log calls, so each pair must keep identical decode() arguments.
			keypad.startIntent.putExtra(decode(seed >>> 1, -ENCODED[190], ENCODED[116]), keypad.encData);
			keypad.startIntent.putExtra(decode(ENCODED[40], ENCODED[40] | 0x41, ENCODED[1]), keypad.aesEncData);
			keypad.startIntent.putExtra(decode(155, 67, ENCODED[13]), keypad.clientEncData);

			NFilterLOG.i(decode(seed & 0x1dc, ENCODED[83] - 1, -ENCODED[31]),
					decode(seed & 0xbc, -ENCODED[190], -ENCODED[143]) + keypad.encData);

			// Stored as an int, so the later log reads it with getIntExtra and a default of 0.
			keypad.startIntent.putExtra(decode(190, seed & 0x1dc, ENCODED[51]), keypad.plainLength);
			keypad.startIntent.putExtra(decode(ENCODED[115], 68, ENCODED[7]), keypad.dummyData);

			// The field name extra is added only when fieldName is non-null; otherwise the result
			// carries no such key.
			if (keypad.fieldName != null) {
				keypad.startIntent.putExtra(decode(ENCODED[130] - 1, 78, ENCODED[30]),
						new String(keypad.fieldName));
			}

			keypad.startIntent.putExtra(decode(129, 84, -ENCODED[171]), keypad.extraInfo);
			// Sets the result only after every extra is in startIntent, since the intent goes back
			// with the result when the activity finishes.
			keypad.setResult(Activity.RESULT_OK, keypad.startIntent);

			NFilterLOG.i(decode(190, ENCODED[40], ENCODED[40]), decode(190, ENCODED[40], ENCODED[40]));
			NFilterLOG.i(decode(190, ENCODED[40], ENCODED[40]), decode(190, ENCODED[40], ENCODED[40]));
			NFilterLOG.i(decode(190, ENCODED[40], ENCODED[40]), decode(190, ENCODED[40], ENCODED[40]));
			NFilterLOG.i(decode(seed & 0x1dc, ENCODED[83] - 1, -ENCODED[31]),
					decode(seed | 0xd, ENCODED[29], ENCODED[115] - 1));
			NFilterLOG.i(decode(seed & 0x1dc, ENCODED[83] - 1, -ENCODED[31]), decode(90, -ENCODED[190], -ENCODED[143])
					+ keypad.startIntent.getStringExtra(decode(seed >>> 1, -ENCODED[190], ENCODED[116])));
			NFilterLOG.i(decode(seed & 0x1dc, ENCODED[83] - 1, -ENCODED[31]), decode(177, seed & 0x1dc, ENCODED[144])
					+ keypad.startIntent.getStringExtra(decode(162, seed & 0x1dc, ENCODED[9])));
			NFilterLOG.i(decode(seed & 0x1dc, ENCODED[83] - 1, -ENCODED[31]),
					decode(ENCODED[195], seed & 0x1dc, ENCODED[195])
							+ keypad.startIntent.getIntExtra(decode(190, seed & 0x1dc, ENCODED[51]), 0));
			NFilterLOG.i(decode(190, ENCODED[40], ENCODED[40]), decode(190, ENCODED[40], ENCODED[40]));
			NFilterLOG.i(decode(190, ENCODED[40], ENCODED[40]), decode(190, ENCODED[40], ENCODED[40]));
			NFilterLOG.i(decode(190, ENCODED[40], ENCODED[40]), decode(190, ENCODED[40], ENCODED[40]));
			// Clears queued what-100 messages before finishing, as the cancel path does.
			keypad.handler.removeMessages(100);
			keypad.finish();
		}
	}

	/**
	 * Returns lastIndex + 1 bytes, starting at first + 32 and reading the table from index 194 -
	 * start. Each next byte is the previous one plus the entry minus three. A negative length or
	 * an index outside the table throws.
	 */
	private static String decode(int start, int first, int lastIndex) {
		int length = lastIndex + 1;
		byte[] source = ENCODED;
		byte[] chars = new byte[length];
		int last = length - 1;
		int index = 193 - start;
		int value = first + 32;
		int pos = 0;
		while (true) {
			chars[pos] = (byte) value;
			if (pos == last) {
				return new String(chars, 0);
			}
			index++;
			pos++;
			value = value + source[index] - 3;
		}
	}
}
