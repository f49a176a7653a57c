/*
 * Handles the keypad's cancel button. It resets the number input and drops pending what-100
 * messages. It then stores NFilter.CANCELED in the activity's intent under a key that decodeKey
 * builds at run time, returns RESULT_CANCELED and finishes the activity.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	// Table from which decodeKey() builds the obfuscated extra key
	private static final byte[] ENCODED = {107, 87, 35, 119, 3, -12, 12, -1, -6, 8, 2};
	private NFilterNum keypad;

	CancelClickListener(NFilterNum pad) {
		this.keypad = pad;
	}

	@Override
	public final void onClick(View v) {
		keypad.numUtil.reset();
		// Clears what-100 messages on the keypad handler so none is still queued after finish().
		keypad.handler.removeMessages(100);
		Intent intent = keypad.getIntent();
		intent.putExtra(decodeKey(), NFilter.CANCELED);
		keypad.setResult(Activity.RESULT_CANCELED, intent);
		keypad.finish();
	}

	/**
	 * Starts from a byte derived from ENCODED[7]. Each later byte is the previous one minus the
	 * next table entry plus one. The result length also comes from ENCODED[7], and the high-byte-0
	 * String constructor maps each byte to one char.
	 */
	private static String decodeKey() {
		int shift = ENCODED[7] + 1;
		int length = 8 - shift * 2;
		byte[] source = ENCODED;
		byte[] chars = new byte[length];
		int last = length - 1;
		int value = 67 - shift * 2;
		int index = 4 - shift * 3;
		int pos = 0;
		while (true) {
			chars[pos] = (byte) value;
			if (pos == last) {
				return new String(chars, 0);
			}
			byte b = source[index];
			pos++;
			index++;
			value = value + -b + 1;
		}
	}
}
