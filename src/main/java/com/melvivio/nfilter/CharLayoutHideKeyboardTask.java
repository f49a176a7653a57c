/*
 * Runnable that hides the soft keyboard for the owner's edit text. It builds a 12-byte system
 * service name from a local key table and looks that service up on the owner's activity. It then
 * casts the service to InputMethodManager and hides input for the edit text's window with
 * HIDE_NOT_ALWAYS.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

/**
 * 소프트키보드를 숨기는 Task
*/
final class CharLayoutHideKeyboardTask implements Runnable {
    private NFilterCharTopLayout owner;

    CharLayoutHideKeyboardTask(NFilterCharTopLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Activity activity = owner.activity;

        int value = 0x69;
        int pos = 3;
        int index = 0;

        byte[] buf;
        byte[] key = new byte[] { 52, 16, -86, -51, -8, -5, -8, -2, 18, -17, 5,
                -18, 9, -10, 8
        };

        buf = new byte[12];
        // Starting from 0x69, each next byte is the previous value minus key[pos] minus 3, with
        // pos running 4 to 14; the byte array is then read as chars with high byte 0.
        while (true) {
            pos++;
            int next = index + 1;
            buf[index] = (byte) value;
            if (next == 12)
                break;
            value = value - key[pos] - 3;
            index = next;
        }

        /** Create InputMethodManager instance and set hide input method */
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity
                        .getSystemService(new String(buf, 0));
        inputMethodManager.hideSoftInputFromWindow(
                owner._editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
