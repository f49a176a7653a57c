/*
 * Receives a finished bitmap from the popup's image download and passes it through a code-selected
 * dispatch. The branch that uses the bitmap forwards it to the activity's access$000 hook.
 */
package com.quarenex.smartshinhan.activity;

import android.graphics.Bitmap;

import support.KeyProvider5;

public class PushPopupActivity$1 implements PushPopupActivity.BitmapCallback {
    public final PushPopupActivity this$0;

    public PushPopupActivity$1(final PushPopupActivity this$0) {
        this.this$0 = this$0;
    }

    private Object dispatch(int q, Object... args) {
        // The code is reduced modulo a divisor derived from KeyProvider5. A remainder that matches
        // no case returns null.
        switch (q % (0x39c61351 ^ KeyProvider5.get())) {
            case 3871:
                PushPopupActivity.access$000(this$0, (Bitmap) (args[0]));
                return null;
            default:
                return null;
        }
    }

    @Override
    public Object invoke(int q, Object... args) {
        return dispatch(q, args);
    }

    @Override
    public void onComplete(Bitmap bitmap) {
        dispatch(3871, bitmap);
    }
}
