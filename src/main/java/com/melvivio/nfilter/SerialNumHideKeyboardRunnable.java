/*
 * Hides the soft keyboard for the top layout's edit text: it builds a system-service name from
 * lookupBytes, fetches the InputMethodManager through the layout's activity, and calls
 * hideSoftInputFromWindow with the edit text's window token.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

final class SerialNumHideKeyboardRunnable implements Runnable {
   private static final byte[] lookupBytes = new byte[]{48, -2, 14, 0, -8, -5, -8, -2, 18, -17, 5, -18, 9, -10, 8};
   private NFilterSerialNumTopLayout layout;
   
   SerialNumHideKeyboardRunnable(NFilterSerialNumTopLayout nfilterSerialNumTopLayout) {
      this.layout = nfilterSerialNumTopLayout;
   }

   @Override
   public void run() {
	  NFilterSerialNumTopLayout topLayout = this.layout;
	  byte[] bytes = lookupBytes;
	  Activity act = topLayout.activity;
	  int idx = bytes[3] - 1;
	  byte[] dt = lookupBytes;
	  byte tmp = dt[3];
	  // The output length and the first byte value are both derived from bytes[3]; off starts at
	  // bytes[3] + 3 and is advanced before each read, so the first difference is read at index
	  // bytes[3] + 4, and each next byte is the previous one minus that difference minus 3.
	  byte [] data = new byte[12 - tmp * 3];
	  int i = 0;
	  int off = idx + 4;
	  int val = 105 + tmp * 3;

	  do {
	        data[i] = (byte)val;
	        ++off;
	        if(i == data.length - 1) {
	            String res = new String(data, 0);
	            
	            InputMethodManager imm = (InputMethodManager) act.getSystemService(res);
                 // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
                 imm.hideSoftInputFromWindow(layout._editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	            return;
	        }

	        tmp = dt[off];
	        ++i;
	        val = val - tmp - 3;
      } while(true);

   }
}
