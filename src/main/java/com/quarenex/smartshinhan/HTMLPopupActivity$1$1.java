package com.quarenex.smartshinhan;

import android.content.DialogInterface;

/**
 * Closes the dialog and finishes the popup activity when the dialog is cancelled.
 */
public class HTMLPopupActivity$1$1 implements DialogInterface.OnCancelListener {
    public final HTMLPopupActivity$1 this$1;

    public HTMLPopupActivity$1$1(HTMLPopupActivity$1 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        HTMLPopupActivity.access$500().finish();
    }
}
