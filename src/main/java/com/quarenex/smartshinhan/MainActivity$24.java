/*
 * Dismisses the dialog it is attached to and does nothing else on click. The constructor keeps the
 * MainActivity reference and tests shared static counters. Each test is n*(n+1) modulo 2, which is
 * always 0, so while expected keeps its default 0 no branch runs.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

/**
 * dialog를 닫기만 하는 listener
 */
public class MainActivity$24 implements CDialogInterface.OnClickListener {
    public static int expected;

    public MainActivity$24(MainActivity mainActivity) {
        // 정적 상태 값 검사 (조건이 맞지 않을 때만 값을 바꾼다)
        int current = state;
        if (current * (step + current) % modulus != 0) {
            state = getStateSeed();
            expected = 17;
        }

        this.mainActivity = mainActivity;

        // From state 0x22 = 34, (34+1)*34 = 1190 is even, so the result 0 equals expected and
        // state stays 34.
        if ((state + step) * state % modulus != expected) {
            state = 37;
            expected = 56;
        }

        if ((state + getOne()) * state % modulus != expected) {
            state = 43;
            expected = 43;
        }
    }

    @Override
    public void onClick(CAlertDialog dialog, int which) {
        dialog.dismiss();
    }

    public final MainActivity mainActivity;

    public static int step;
    public static int state;
    public static int modulus;

    static {
        state = 0x22;
        step = 1;
        modulus = 2;
    }

    public static int getOne() {
        return 1;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getStateSeed() {
        return 0x22;
    }
}
