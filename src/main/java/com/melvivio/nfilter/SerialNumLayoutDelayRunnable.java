/*
 * Reads the layout view's position in its window, builds a nine-byte string from lookupBytes, and
 * passes it, the button height from displaySizeManager and the view's y coordinate to the top
 * layout's xlargeHalfScreenOrientation.
 */
package com.melvivio.nfilter;

final class SerialNumLayoutDelayRunnable implements Runnable {
	private static final byte[] lookupBytes = new byte[]{114, 58, 11, 126, -11, 13, -10, 15, -16, -2, 15, -11};
	private NFilterSerialNum serialNum;
	SerialNumLayoutDelayRunnable(NFilterSerialNum nfilterSerialNum) {
		this.serialNum = nfilterSerialNum;
	}
	
	@Override
	public final void run() {
		int[] location = new int[2];
		this.serialNum.layoutView.getLocationInWindow(location);
		NFilterSerialNumTopLayout topLayout = this.serialNum.topLayout;
		byte[] bytes = lookupBytes;
		byte[] dt = new byte[9];
		int idx = 0;
		int off = 4;
		int val = 108;
		byte diff;
		do{
			dt[idx] = (byte)val;
			if(idx == 8) {
				break;
			}

			// Starting from 108, each following byte adds bytes[4], bytes[5] and so on; the loop
			// stops once index 8, the ninth byte, has been written.
			diff = bytes[off];
			++idx;
			val += diff;
			++off;
		}while(true);

		String tmp = new String(dt, 0);
		topLayout.xlargeHalfScreenOrientation(tmp, this.serialNum.displaySizeManager.getBtnHeight(), location[1]);
	}
}
