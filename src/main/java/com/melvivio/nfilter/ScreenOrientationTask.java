/*
 * Runnable that reads the on-screen position of NFilterChar's hidden view. It passes that
 * position's y coordinate, the button height from displaySizeManager and a nine-byte string from
 * decodeString to the top layout's xlargeHalfScreenOrientation.
 */
package com.melvivio.nfilter;

final class ScreenOrientationTask implements Runnable {
	
	private static final byte[] encodedBytes;
	private NFilterChar nfilterChar;
	
	static {
		byte[] $bytes = new byte[]{2, -89, -49, 71, -11, 13, -10, 15, -16, -2, 15, -11};
		encodedBytes = $bytes;
	}

	ScreenOrientationTask(NFilterChar nfilterChar) {
		this.nfilterChar = nfilterChar;
	}

	@Override
	public final void run() {
		// getLocationOnScreen fills x into slot 0 and y into slot 1; only y is used.
		int[] $hiddenViewLocation = new int[2];
		this.nfilterChar.hiddenView.getLocationOnScreen($hiddenViewLocation);
		this.nfilterChar.topLayout.xlargeHalfScreenOrientation(decodeString(),
				this.nfilterChar.displaySizeManager.getBtnHeight(), $hiddenViewLocation[1]);
	}
	
	// Rebuilds an obfuscated string from running differences in the encoded table
	private static String decodeString() {
		// Output is always 9 bytes: it starts at 108 and adds table entries 4 through 10, because
		// the index moves forward before each store and the last store returns before another add.
		byte[] $string = encodedBytes;
		byte[] $decode = new byte[9];
		int $decodeLength = 0;
		int $var = 108;
		int $index = 3;
		
		while(true) {
			$index++;
			$decode[$decodeLength] = (byte)$var;
			if($decodeLength == $decode.length - 1) {
				return new String($decode, 0);
			}
			
			$decodeLength++;
			$var += $string[$index];
		}
	}
}
