/*
 * Handles a button click on a custom alert dialog by reaching the startup activity through the
 * enclosing listener's stored reference.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

public class StartupActivity$16$1 implements CDialogInterface.OnClickListener {
    /**
     * Enclosing listener whose this$0 field supplies the activity that onClick finishes.
     */
    public final StartupActivity$16 this$1;

    public StartupActivity$16$1(StartupActivity$16 outer) {
        this.this$1 = outer;
    }

    // Closes the dialog and then the startup activity.
    @Override
    public void onClick(CAlertDialog dialog, int which) {
        dialog.dismiss();
        this$1.this$0.finish();
    }
}
