/*
 * Reads the layout view's position in its window, then passes a seven-byte string built from
 * lookupBytes, the button height and the view's y coordinate to the top layout's
 * xlargeHalfScreenOrientation.
 */
package com.melvivio.nfilter;

final class SerialNumLayoutRunnable2 implements Runnable {
	private static final byte[] lookupBytes = new byte[]{105, -5, 83, -8, -3, -7, -6, 15, -12, -15};
	private NFilterSerialNum serialNum;
	SerialNumLayoutRunnable2(NFilterSerialNum nfilterSerialNum) {
		this.serialNum = nfilterSerialNum;
	}
	
	@Override
	public void run() {
		int[] idx = new int[2];
		serialNum.layoutView.getLocationInWindow(idx);
		NFilterSerialNumTopLayout topLayout = serialNum.topLayout;
		byte[] bytes = lookupBytes;
		byte[] data = new byte[7];
		int i = 0;
		int off = 3;
		int val = 112;
		do {
			data[i] = (byte)val;
			if(i == 6) {
				String tmp = new String(data, 0);
				topLayout.xlargeHalfScreenOrientation(tmp, serialNum.displaySizeManager.getBtnHeight(), idx[1]);
				break;
			}
			
			++i;
			// The pre-increment makes bytes[4] the first difference; each next byte is the
			// previous one minus that difference minus 4, until index 6 is filled.
			val = val - bytes[++off] - 4;
		} while(true);


	}
}
