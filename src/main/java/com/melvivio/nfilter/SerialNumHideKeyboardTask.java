/*
 * Runnable that hides the soft keyboard for the owner's second edit text. It builds a 12-byte
 * system service name from a local key table and gets that service from the owner's activity as an
 * InputMethodManager. It then hides input for that edit text's window.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

final class SerialNumHideKeyboardTask implements Runnable {
    private NFilterSerialNumTopLayout owner;

    SerialNumHideKeyboardTask(NFilterSerialNumTopLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Activity activity = owner.activity;

        int value = 105;
        int pos = 3;

        byte[] buf;
        byte[] key = new byte[] { 61, -40, -19, -121, -8, -5, -8, -2, 18, -17,
                5, -18, 9, -10, 8
        };

        buf = new byte[12];
        int index = -1;
        // pos advances on every pass, including the last, and each next byte is the previous minus
        // key[pos] minus 3; this reads entries 4 to 13, and pos reaches 14 without that entry
        // being used.
        for (;;) {
            index++;
            buf[index] = (byte) value;
            pos++;
            if (index == 11)
                break;
            value = value - key[pos] - 3;
        }

        /** Create InputMethodManager instance and set hide input method */
        InputMethodManager inputMethodManager = 
                (InputMethodManager) activity.getSystemService(new String(buf, 0));

        inputMethodManager.hideSoftInputFromWindow(owner._editText2.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
