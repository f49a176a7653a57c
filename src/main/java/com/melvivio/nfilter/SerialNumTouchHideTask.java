/*
 * Runnable posted by the serial-number touch listener that hides the soft keyboard for the touched
 * view, reaching the activity through the listener's owner layout. It builds a 12-byte service
 * name, fetches the InputMethodManager and hides input with HIDE_NOT_ALWAYS.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SerialNumTouchHideTask implements Runnable {
    private final View targetView;
    private SerialNumTouchListener owner;

    SerialNumTouchHideTask(SerialNumTouchListener owner, View targetView) {
        this.owner = owner;
        this.targetView = targetView;
    }

    @Override
    public final void run() {
        Activity activity = owner.owner.activity;
        int value = 0x69;
        int pos = 3;
        int index = 0x00;

        byte[] buf;
        byte[] key = new byte[] { 93, -95, 104, 59, 8, 5, 8, 2,
                -18, 17, -5, 18, -9, 10, -8
        };

        buf = new byte[12];
        // Starting from 0x69, each next byte adds key[pos] and subtracts 3, with pos running 4 to
        // 14; the loop ends right after the twelfth byte is written.
        for (;;) {
            buf[index] = (byte) value;
            if (index == 11)
                break;
            pos++;
            index++;
            value = value + key[pos] - 3;
        }

        final String serviceName = new String(buf, 0);
        final InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(serviceName);
        inputMethodManager.hideSoftInputFromWindow(targetView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


}
