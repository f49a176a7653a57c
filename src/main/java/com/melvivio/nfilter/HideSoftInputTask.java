/*
 * Runnable that hides the soft keyboard for the target view, using the activity of the holder's
 * layout. It builds a 12-byte system service name from a local key table and fetches that service
 * as an InputMethodManager. It then hides input for the view's window with flag 2, the value of
 * HIDE_NOT_ALWAYS.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 소프트 키보드를 숨기는 Task
*/
final class HideSoftInputTask implements Runnable {
    private CharHostHolder hostHolder;
    private final View targetView;

    HideSoftInputTask(CharHostHolder hostHolder, View targetView) {
        this.hostHolder = hostHolder;
        this.targetView = targetView;
    }

    @Override
    public final void run() {
        Activity activity = hostHolder.layout.activity;
        byte[] buf;
        byte[] key = new byte[] { 67, 78, 102, -107, 8, 5, 8, 2,
                -18, 17, -5, 18, -9, 10, -8
        };

        buf = new byte[0x0C];
        int pos = 0x03;
        int value = 0x69;
        int index = 0x00;
        // Starting from 0x69, each next byte adds key[pos] and subtracts 3, with pos running 4 to
        // 14, so the first four key entries are never read.
        for (;;) {
            buf[index] = (byte) value;

            if (index == 0x0B)
                break;

            pos += 0x01;
            value = key[pos] + value - 0x03;
            index += 0x01;
        }

        final String serviceName = new String(buf, 0x00);
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(serviceName);
        inputMethodManager.hideSoftInputFromWindow(targetView.getWindowToken(), 0x02);
    }
}
