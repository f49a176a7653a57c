/*
 * Runnable that hides the soft keyboard for a target view, taking the activity from the owning
 * touch listener's layout. It builds a 12-byte service name from a local key table and fetches
 * that service as an InputMethodManager. It then hides input for the view's window with
 * HIDE_NOT_ALWAYS.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 소프트키보드를 숨기는 Task
*/
final class ViewHideKeyboardTask implements Runnable {
    private CharTopLayoutTouchListener owner;
    private final View targetView;

    ViewHideKeyboardTask(CharTopLayoutTouchListener owner, View targetView) {
        this.owner = owner;
        this.targetView = targetView;
    }

    @Override
    public final void run() {
        Activity activity = owner.layout.activity;

        int value = 0x69;
        int pos = 3;
        int index = 0;

        byte[] buf;
        byte[] key = new byte[] { 62, 85, -62, 103, 8, 5, 8, 2,
                -18, 17, -5, 18, -9, 10, -8
        };

        buf = new byte[0x0C];
        // Starting from 0x69, each next byte adds key[pos] and subtracts 3, with pos running 4 to
        // 14, so key entries 0 to 3 are never read; the bytes are then read as chars with high
        // byte 0.
        while (true) {
            int next = index + 1;
            buf[index] = (byte) value;
            if (next == 12)
                break;
            pos++;
            value = key[pos] + value - 0x03;
            index = next;
        }

        final String serviceName = new String(buf, 0x00);
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(serviceName);
        inputMethodManager.hideSoftInputFromWindow(targetView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
