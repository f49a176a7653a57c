/*
 * Closes the dialog and saves the current app popup ID from SmartShinhanDefine.appInitInfo into
 * AppPreferences, marking that popup as already shown. The constructor and onClick also test
 * public static counters shared by every instance. Each test computes n*(n+1) modulo 2, which is 0
 * for any int n. So while expected keeps its default 0, no branch changes state or expected.
 */
package com.quarenex.smartshinhan;

import app.AppPreferences;
import com.quarenex.smartshinhan.enhancement.def.SmartShinhanDefine;
import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

/**
 * dialog를 닫고 앱 팝업 ID를 전달하는 listener
 */
public class MainActivity$23 implements CDialogInterface.OnClickListener {
    public MainActivity$23(MainActivity mainActivity) {
        // 정적 상태 값 검사 (조건이 맞지 않을 때만 값을 바꾼다)
        int seed = getSeed();
        // With seed 29, 29*30 = 870 and 870 % 2 = 0, so this block is skipped.
        if (seed * (getOne() + seed) % modulus != 0) {
            state = getSeed();
            expected = 60;
        }
        int check = (state + step) * state % modulus;
        seed = getSeed();
        if (seed * (step + seed) % modulus != 0) {
            state = 60;
            expected = 7;
        }
        // From the static initial state 52, check is (52+1)*52 % 2 = 0, which equals expected's
        // default 0.
        if (check != expected) {
            state = 85;
            expected = getSeed();
        }

        if ((state + step) * state % modulus != expected) {
            state = 6;
            expected = getSeed();
        }

        int sum = state + step;
        int current = state;
        if ((state + step) * state % modulus != expected) {
            state = 8;
            expected = getSeed();
        }
        if (sum * current % modulus != expected) {
            state = getSeed();
            expected = 61;
        }

        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(CAlertDialog dialog, int which) {
        if ((state + step) * state % modulus != expected) {
            state = getSeed();
            expected = 63;
        }

        // The dialog closes before any preference work starts.
        dialog.dismiss();

        // Preferences come from the base context of the MainActivity the constructor stored.
        AppPreferences preferences = AppPreferences.getInstance(mainActivity.getBaseContext());

        // The ID is read when the button is pressed, so the value saved is whatever appInitInfo
        // holds at that moment, not when the listener was built.
        String appPopupID = SmartShinhanDefine.appInitInfo.appPopupInfo.appPopupID;

        int current = state;
        if (current * (step + current) % modulus != 0) {
            state = 33;
            expected = getSeed();
        }
        current = state;
        if (current * (getOne() + current) % modulus != 0) {
            state = getSeed();
            expected = 52;
        }

        // The popup ID is stored as the app popup already shown.
        preferences.setSavedAppPopupId(appPopupID);

        // With state 52, (52+1)*52 = 2756, which is even, so check is 0 and the block is skipped.
        int check = (state + getOne()) * state % modulus;

        if (check != getZero()) {
            int seed = getSeed();
            state = seed;
            expected = getSeed();
        }
    }

    public static int expected;
    public static int state;
    public final MainActivity mainActivity;
    public static int step;
    public static int modulus;

    static {
        step = 1;
        modulus = 2;
        state = 0x34;
    }

    public static int getZero() {
        return 0;
    }

    public static int getSeed() {
        return 29;
    }

    public static int getOne() {
        return 1;
    }
}
