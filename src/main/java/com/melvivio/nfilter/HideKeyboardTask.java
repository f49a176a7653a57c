/*
 * Runnable that hides the soft keyboard for the target view. It builds a 12-byte system service
 * name from serviceNameBytes and fetches that service from the holder layout's activity as an
 * InputMethodManager. It then hides input for the view's window with flag 2, the value of
 * HIDE_NOT_ALWAYS.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 소프트키보드를 숨기는 Task
*/
final class HideKeyboardTask implements Runnable {
    private SerialNumTouchListener2 hostHolder;
    private final View targetView;

    HideKeyboardTask(SerialNumTouchListener2 hostHolder, View targetView) {
        this.hostHolder = hostHolder;
        this.targetView = targetView;
    }

    @Override
    public final void run() {
        Activity activity = hostHolder.layout.activity;
        int value = 105;
        int pos = 4;
        int index = -1;
        byte[] buf = new byte[12];
        // Starting from 105, each next byte subtracts serviceNameBytes[pos] and 3, with pos
        // running 4 to 14, so entries 0 to 3 are never read; the bytes become chars with high byte
        // 0.
        while (true) {
            index++;
            buf[index] = (byte) value;
            if (index == 11) {
                InputMethodManager inputMethodManager = (InputMethodManager) activity
                        .getSystemService(new String(buf, 0));
                inputMethodManager.hideSoftInputFromWindow(targetView.getWindowToken(), 0x02);
                return;
            }
            value = value - serviceNameBytes[pos] - 3;
            pos++;
        }
    }

    private static final byte[] serviceNameBytes = { 66, -73, -82, 27, -8,
                -5, -8, -2, 18, -17, 5, -18, 9, -10, 8
    };
}
