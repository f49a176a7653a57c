/*
 * Reads the card view's position in its window. It then calls the top layout's
 * xlargeHalfScreenOrientation with a string built at run time, the display manager's button height
 * and the card's y coordinate.
 */
package com.melvivio.nfilter;

final class HalfScreenLayoutRunnable implements Runnable {
	// Table from which convertBytesToString() builds the obfuscated argument
	private static final byte[] ENCODED = {116, 90, -99, -33, -3, -7, -6, 15, -12, -15};
	private NFilterNum keypad;

	HalfScreenLayoutRunnable(NFilterNum num) {
		keypad = num;
	}

	@Override
	public final void run() {
		int aint[] = new int[2];
		keypad.cardView.getLocationInWindow(aint);
		keypad.topLayout.xlargeHalfScreenOrientation(convertBytesToString(),
				keypad.displaySizeManager.getBtnHeight(), aint[1]);
	}

	/**
	 * Always yields seven bytes, starting at 112. Each next byte is the previous one minus the
	 * next table entry, read from index 4 on, minus four.
	 */
	private static String convertBytesToString() {
		byte[] source = ENCODED;
		byte abyte0[] = new byte[7];
		int index = 3;
		int value = 112;
		int pos = 0;
		while (true) {
			abyte0[pos] = (byte) value;
			if (pos == 6) {
				return new String(abyte0, 0);
			}
			index++;
			byte b = source[index];
			pos++;
			value = value - b - 4;
		}
	}
}
