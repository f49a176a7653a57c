/*
 * Dismisses the dialog it is attached to when a button is clicked, and keeps a reference to the
 * enclosing MainActivity. Around that, the constructor and onClick test shared static counters
 * with expressions of the form n*(n+1) mod state_second. With state_second at 2, and no shown code
 * changing it, n*(n+1) is a product of consecutive integers and so is always even. Each such
 * switch therefore takes case 0, and each guarded reassignment is skipped. The only lasting state
 * change is onClick setting state_first to 10 inside a caught ArithmeticException.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

public class MainActivity$20 implements CDialogInterface.OnClickListener {
    /**
     * Shared static counters that every instance reads and rewrites; state_third starts at 0 by
     * default.
     */
    public static int state_first = 35;
    public static int state_second = 2;
    public static int state_third;
    public static int state_fourth = 1;

    public static int constTwelve() { return 12; }
    public static int constZero() { return 0; }
    public static int constOne() { return 1; }


    public final MainActivity mainActivity;

    public MainActivity$20(MainActivity mainactivity) {
        // 상태변수 검사
        int tmp = (state_first + constOne()) * state_first % state_second;
        // With the initial values, (35+1)*35 = 1260 and 1260 % 2 = 0, which equals state_third's
        // default of 0, so this whole block is skipped on the first construction.
        if (tmp != state_third) {
            int first = state_first;
            int rightHand = first * (state_fourth + first);
            int current = state_first;
            switch (current * (state_fourth + current) % state_second) {
                case 0:
                    break;
                default:
                    state_first = constTwelve();
                    state_third = constTwelve();
                    break;
            }
            switch (rightHand % state_second) {
                case 0:
                    break;
                default:
                    state_first = 39;
                    state_third = constTwelve();
                    break;
            }

            state_first = constTwelve();
            state_third = 73;

            int savedFirst = state_first;
            int savedFourth = state_fourth;
            int next = state_first;
            switch (next * (state_fourth + next) % state_second) {
                case 0:
                    break;
                default:
                    state_first = 13;
                    state_third = constTwelve();
                    break;
            }
            if ((savedFirst + savedFourth) * state_first % state_second != state_third) {
                if ((state_first + constOne()) * state_first % state_second != state_third) {
                    state_first = constTwelve();
                    state_third = 11;
                    if ((state_first + state_fourth) * state_first % state_second != state_third) {
                        state_first = 63;
                        state_third = 38;
                    }
                }
                state_first = 80;
                state_third = 72;
            }
        }

        // 전역변수 할당. 인스턴스에 외부클래스 인스턴스(MainActivity)를 할당한다.
        mainActivity = mainactivity;

        int last = state_first;
        // For state_first 35, 35*36 = 1260 is even, so case 0 is taken and nothing changes.
        switch (last * (constOne() + last) % state_second) {
            case 0:
                break;
            default:
                state_first = 25;
                state_third = constTwelve();
                break;
        }
    }

    @Override
    public void onClick(CAlertDialog dialog, int which) {
        // dividend exists only to be divided by zero further down.
        int dividend = 5;
        int current = state_first;
        switch (current * (constOne() + current) % state_second) {
            case 0:
                break;
            default:
                state_first = 36;
                state_third = constTwelve();
                break;
        }
        int rightHand = state_first + state_fourth;
        // (12+1)*12 = 156 and 156 % 2 = 0, which matches state_third while it is still 0, so this
        // branch is not taken.
        if ((constTwelve() + state_fourth) * constTwelve() % state_second != state_third) {
            if ((state_first + state_fourth) * state_first % state_second != constZero()) {
                state_first = constTwelve();
                state_third = 86;
            }
            state_first = 69;
            state_third = 52;
        }
        // With state_fourth at 1, rightHand*state_first is (n+1)*n, again even, so this also
        // compares 0 with state_third.
        if (rightHand * state_first % state_second != state_third) {
            state_first = 67;
            state_third = 96;
        }
        // The dismiss comes before the division, so the dialog closes whatever the exception
        // handling below does.
        dialog.dismiss();
        // 0으로 나누어 항상 예외가 발생하고, 예외 처리에서 state_first 를 갱신한다
        try {
            while (true) {
                // Integer division by zero throws ArithmeticException on the first pass, so the
                // loop never repeats; the catch then sets state_first to 10.
                dividend /= 0;
            }
        } catch (Exception e) {
            state_first = 10;
        }

        current = state_first;
        // With state_first at 10, 10*11 = 110 is even, so case 0 leaves the counters unchanged.
        switch (current * (state_fourth + current) % state_second) {
            case 0:
                break;
            default:
                state_first = 42;
                state_third = constTwelve();
                break;
        }
    }
}
