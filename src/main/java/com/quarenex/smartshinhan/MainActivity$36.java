/*
 * Gives a CAlertDialog a click handler, tied to one MainActivity, whose only action is dismissing
 * that dialog.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

public class MainActivity$36 implements CDialogInterface.OnClickListener {
    /**
     * The owning activity is stored here, but onClick never reads it.
     */
    public final MainActivity this$0;

    public MainActivity$36(MainActivity activity) {
        this$0 = activity;
    }

    // Closes the dialog whichever button was pressed.
    @Override
    public void onClick(CAlertDialog dialog, int which) {
        dialog.dismiss();
    }
}
