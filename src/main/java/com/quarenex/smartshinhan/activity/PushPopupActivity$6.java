/*
 * Handles the negative button of the text-only notice dialog that shows exp. It closes the popup
 * activity and dismisses the dialog without opening any other screen.
 */
package com.quarenex.smartshinhan.activity;

import support.NoticeDialog;
import support.KeyProvider5;
import support.DialogClickListener;

public class PushPopupActivity$6 implements DialogClickListener {
    public final PushPopupActivity this$0;

    public PushPopupActivity$6(final PushPopupActivity this$0) {
        this.this$0 = this$0;
    }

    private Object dispatch(int q, Object... args) {
        switch (q % (0x39c61351 ^ KeyProvider5.get())) {
            case 3861:
                NoticeDialog dialog = (NoticeDialog) args[0];
                int id = ((Integer) args[1]).intValue();
                // Both calls run in this one click, so the dialog is still dismissed even though
                // finish comes first.
                this$0.finish();
                dialog.dismiss();
                return null;
            default:
                return null;
        }
    }

    @Override
    public void onClick(NoticeDialog dialog, int which) {
        dispatch(466301, dialog, which);
    }

    @Override
    public Object invoke(int q, Object... args) {
        return dispatch(q, args);
    }
}
