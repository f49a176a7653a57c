/*
 * Reads the card view's window position and passes a run-time-built string, the button height and
 * the card's y coordinate to the top layout's xlargeHalfScreenOrientation.
 */
package com.melvivio.nfilter;

final class HalfScreenLayoutRunnable2 implements Runnable {

	// Table from which convertBytesToString() builds the obfuscated argument
	private static final byte[] ENCODED = {60, 47, -74, 78, -11, 13, -10, 15, -16, -2, 15, -11};
	private NFilterNum keypad;

	HalfScreenLayoutRunnable2(NFilterNum num) {
		keypad = num;
	}

	@Override
	public final void run() {
		int aint[] = new int[2];
		keypad.cardView.getLocationInWindow(aint);
		String orientation = convertBytesToString();
		keypad.topLayout.xlargeHalfScreenOrientation(orientation, keypad.displaySizeManager.getBtnHeight(), aint[1]);

	}

	/**
	 * Always yields nine bytes, starting at 108. Each next byte adds the next table entry, read
	 * from index 4 onward, to the previous byte.
	 */
	private static String convertBytesToString() {
		byte[] source = ENCODED;
		byte abyte0[] = new byte[9];
		int index = 3;
		int value = 108;
		int pos = 0;
		while (true) {
			index++;
			abyte0[pos] = (byte) value;
			if (pos == 8) {
				return new String(abyte0, 0);
			}
			pos++;
			value += source[index];
		}
	}
}
