/*
 * Handles the negative button of the image notice dialog. It finishes the popup activity and
 * dismisses the dialog without opening any other screen.
 */
package com.quarenex.smartshinhan.activity;

import support.NoticeDialog;
import support.KeyProvider5;
import support.DialogClickListener;

public class PushPopupActivity$4 implements DialogClickListener {
    public final PushPopupActivity this$0;

    public PushPopupActivity$4(final PushPopupActivity this$0) {
        this.this$0 = this$0;
    }

    private Object dispatch(int q, Object... args) {
        switch (q % (0x39c61351 ^ KeyProvider5.get())) {
            case 3861:
                NoticeDialog dialog = (NoticeDialog) args[0];
                int i1 = ((Integer) args[1]).intValue();
                // Both calls run in the same click, so finishing before dismissing still closes
                // the dialog.
                this$0.finish();
                dialog.dismiss();
                return null;
            default:
                return null;
        }
    }

    @Override
    public void onClick(NoticeDialog dialog, int which) {
        dispatch(35391, dialog, which);
    }

    @Override
    public Object invoke(int q, Object... args) {
        return dispatch(q, args);
    }
}
