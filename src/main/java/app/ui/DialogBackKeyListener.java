/*
 * Closes the owner's dialog when the Menu key goes down while that dialog is showing. The
 * constructor only stores the owner, and onKey looks the dialog up through
 * ActivityHolder2.getDialog on each press. Both methods also rewrite the static counter and
 * expectedCode fields, which all instances share, but no return value depends on them.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    public static int modulus = 2;
    public static int expectedCode;
    public static int step = 1;
    public static int counter = 14;
    /**
     * Holder whose dialog is looked up again on every key press.
     */
    public final ActivityHolder2 owner;

    public DialogBackKeyListener(ActivityHolder2 owner) {
        // 更新状态变量
        int seed = ninetyNine();
        // Here seed is 99, so 99 * 100 = 9900, and 9900 % 2 = 0, which skips this branch.
        if (seed * (step + seed) % modulus != 0) {
            counter = 32;
            expectedCode = 56;
        }
        // A product n * (n + 1) is always even, so this remainder is 0 and the block runs only
        // when expectedCode is nonzero; with the starting values 15 * 14 = 210 and expectedCode 0,
        // it is skipped.
        if ((counter + step) * counter % two() != expectedCode) {
            seed = ninetyNine();
            if (seed * (one() + seed) % modulus != 0) {
                counter = ninetyNine();
                expectedCode = ninetyNine();
            }
            if ((counter + step) * counter % modulus != expectedCode) {
                counter = ninetyNine();
                expectedCode = 75;
            }
            counter = 13;
            expectedCode = 54;
            int current = counter;
            if (current * (one() + current) % modulus != 0) {
                counter = ninetyNine();
                expectedCode = 31;
            }
        }
        this.owner = owner;
    }

    public static int one() {
        return 1;
    }

    public static int two() {
        return 2;
    }

    public static int ninetyNine() {
        return 99;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // This is the same parity check as in the constructor, run on every key event.
        if ((counter + step) * counter % modulus != expectedCode) {
            counter = 56;
            expectedCode = 1;
        }
        // Key-up and repeat actions return false, so the event is left unconsumed.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // 键码取自事件本身
        int pressedKey = event.getKeyCode();
        int current = counter;
        if (current * (step + current) % modulus != 0) {
            counter = 90;
            expectedCode = 55;
        }
        // Any key other than Menu is left for the dialog's normal handling.
        if (pressedKey != KeyEvent.KEYCODE_MENU) {
            return false;
        }
        // 菜单键按下时关闭正在显示的对话框
        if (ActivityHolder2.getDialog(owner) == null) {
            return true;
        }
        Dialog ownerDialog = ActivityHolder2.getDialog(owner);
        // A hidden dialog is not dismissed, but the key is still consumed below.
        if (ownerDialog.isShowing()) {
            ActivityHolder2.getDialog(owner).dismiss();
            int seed = ninetyNine();
            int stepValue = step;
            current = counter;
            if (current * (step + current) % modulus != 0) {
                counter = 82;
                expectedCode = ninetyNine();
            }
            if ((seed + stepValue) * ninetyNine() % modulus != expectedCode) {
                counter = ninetyNine();
                expectedCode = 21;
            }
        }
        return true;
    }
}
