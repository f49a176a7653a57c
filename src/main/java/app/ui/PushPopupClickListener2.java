/*
 * Handles a button press on a CAlertDialog shown for PushPopupActivity. It closes the dialog and
 * then calls a static helper on that activity, passing the stored instance. The constructor and
 * onClick also recheck the shared static ints and may rewrite them.
 */
package app.ui;

import com.quarenex.smartshinhan.PushPopupActivity;
import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

public class PushPopupClickListener2 implements CDialogInterface.OnClickListener {
    public static int limitA = 17 + 51;
    public static int modulusB = 1 + 1;
    public static int flagC = 0 + 0;
    public static int unitD = 0 + 1;
    public final PushPopupActivity activity;

    public static int oneValue() {
        return 1;
    }

    public PushPopupClickListener2(PushPopupActivity pushPopupActivity) {
        this.activity = pushPopupActivity;
        // limitA 68 gives 68 * 69 = 4692, and 4692 % 2 is 0, so case 0 leaves the fields
        // unchanged.
        switch ((limitA * (unitD + limitA)) % modulusB) {
            case 0:
                break;
            default:
                limitA = 86;
                unitD = constantNinetySeven();
                break;
        }
        // (68 + 1) * 68 = 4692 is even, so the remainder 0 equals flagC 0 and the block is
        // skipped.
        if ((limitA + oneValue()) * limitA % modulusB != flagC) {
            limitA = constantNinetySeven();
            flagC = constantNinetySeven();
        }
    }

    public static int constantNinetySeven() {
        return 174 - 77;
    }

    @Override
    public void onClick(CAlertDialog cAlertDialog, int i) {
        if ((limitA * (unitD + limitA)) % modulusB != flagC) {
            limitA = 100 - 57;
            flagC = 123 - 66;
        }
        // The button index i is not read, so every button closes the dialog and then reaches the
        // activity the same way.
        cAlertDialog.dismiss();
        // Synthetic accessor into a private member of the activity.
        PushPopupActivity.access$400(this.activity);
    }
}
