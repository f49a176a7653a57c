/*
 * Hides the soft keyboard for the layout's _editText window. It looks up the input method service
 * by a name built at run time and passes flag 2, InputMethodManager.HIDE_NOT_ALWAYS.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardRunnable implements Runnable {
	// Table from which convertBytesToString() builds the obfuscated service name
	private static final byte[] ENCODED = {0, -70, 103, 19, 8, 5, 8, 2, -18, 17, -5, 18, -9, 10, -8};
	private NFilterNumTopLayout layout;

	HideKeyboardRunnable(NFilterNumTopLayout np) {
		layout = np;
	}

	@Override
	public final void run() {
		Activity activity = layout.activity;
		String str = convertBytesToString();
		InputMethodManager inputmanager = (InputMethodManager) activity
				.getSystemService(str);
		inputmanager.hideSoftInputFromWindow(
				layout._editText.getWindowToken(), 2);
	}

	/**
	 * The byte count, the first byte and the starting table index all derive from ENCODED[0]. Each
	 * following byte is the previous one plus the next table entry minus three.
	 */
	private static String convertBytesToString() {
		byte shift = ENCODED[0];
		int value = 105 - ENCODED[0] * 3;
		int length = 12 - shift * 3;
		byte[] source = ENCODED;
		byte abyte0[] = new byte[length];
		int index = shift - 1 + 4;
		int pos = 0;
		while (true) {
			int next = pos + 1;
			abyte0[pos] = (byte) value;
			if (next == length) {
				return new String(abyte0, 0);
			}
			index++;
			value = source[index] + value - 3;
			pos = next;
		}
	}

}
