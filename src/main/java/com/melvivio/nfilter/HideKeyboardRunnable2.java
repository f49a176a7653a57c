/*
 * Hides the soft keyboard for the window that holds a given view. run() rebuilds a system-service
 * name from a byte table, fetches the InputMethodManager from the keypad's activity, and asks it
 * to hide input for the view's window token.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 시스템 키보드를 내리기 위한 Runnable
 */
final class HideKeyboardRunnable2 implements Runnable {

    private KeypadTouchListener keypadHolder;

    private final View view;

    /**
     * HideKeyboardRunnable2의 생성자
     *
     * @param keypadTouchListener 액티비티를 가진 키패드 리스너
     * @param view                윈도우 토큰을 가진 뷰
     */
    HideKeyboardRunnable2(final KeypadTouchListener keypadTouchListener, final View view) {
        this.keypadHolder = keypadTouchListener;
        this.view = view;
    }

    @Override
    public void run() {
        // The activity is reached through the listener's layout, so that chain must already be set
        // up when this runs.
        final Activity a = keypadHolder.layout.activity;
        int value = 0x69;
        int pos = -1;
        final byte[] table = lookupTable;
        int tableIndex = 0x04;
        byte decodeResult[] = new byte[0x0c];
        // 테이블의 차분값으로 서비스 이름을 복원
        while (true) {
            pos++;
            decodeResult[pos] = (byte) value;
            // The loop returns after writing index 11, so table entries 4 through 14 are read:
            // eleven deltas for twelve bytes.
            if (pos == 0x0b) {
                InputMethodManager imm = ((InputMethodManager) a.getSystemService(new String(decodeResult, (0x00))));

                // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return;
            }
            value = value - table[tableIndex] - 0x03;
            tableIndex++;
        }
    }

    private static final byte[] lookupTable = { 97, 106, -44, -34, -8, -5, -8, -2, 18, -17, 5, -18, 9, -10, 8 };
}
