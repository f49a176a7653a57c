/*
 * Handles the positive button of the image notice dialog. It dismisses the dialog, finishes the
 * popup activity and starts PushMessageActivity, passing the activity's json, exp and key under
 * decoded extra names. The activity registers this handler in its image dialog branch, so those
 * fields must already have been read from the launching intent during creation.
 */
package com.quarenex.smartshinhan.activity;

import android.content.Intent;

import support.CharCipher;
import support.ActivityGuard;
import support.NoticeDialog;
import support.CodePointIterator;
import support.KeyProvider5;
import support.DialogClickListener;
import support.KeyProvider7;
import support.StringDecoder5;

public class PushPopupActivity$3 implements DialogClickListener {
    public final PushPopupActivity this$0;

    public PushPopupActivity$3(final PushPopupActivity this$0) {
        this.this$0 = this$0;
    }

    private Object dispatch(int q, Object... args) {
        switch (q % (0x39c61351 ^ KeyProvider5.get())) {
            case 3861: {
                NoticeDialog dialog = (NoticeDialog) args[0];
                int id = ((Integer) args[1]).intValue();
                dialog.dismiss();
                // finish only marks the activity to close. this$0 is still a usable Context for
                // the rest of this call, so the Intent below can still be built from it and
                // started.
                this$0.finish();
                Intent intent = new Intent(this$0, PushMessageActivity.class);
                // Each extra name is decoded at the call, and the receiving activity must read the
                // same names. The three values are passed straight from the popup's fields.
                intent.putExtra(StringDecoder5.decodeAlternate("",
                        (short)(KeyProvider7.get() ^ 0x3aae),
                        (short)(KeyProvider7.get() ^ 0x4766)), this$0.json);

                short s = (short) (KeyProvider7.get() ^ 0x6296);
                int[] is = new int["".length()];
                CodePointIterator it = new CodePointIterator("");
                int n = 0;
                while (it.hasNext()) {
                    int cp = it.next();
                    CharCipher cipher = CharCipher.of(cp);
                    is[n] = cipher.fromIndex(cipher.toIndex(cp) - (s + s + n));
                    n++;
                }
                intent.putExtra(new String(is, 0, n), this$0.exp);

                intent.putExtra(StringDecoder5.decode("",
                        (short)(KeyProvider7.get() ^ 12743),
                        (short)(KeyProvider7.get() ^ 0x2649)), this$0.key);

                // Any exception from ActivityGuard.check is caught and dropped, so the activity
                // start below happens whatever the check does.
                try {
                    ActivityGuard.check();
                } catch (Exception e3) {
                }
                this$0.startActivity(intent);

                return null;
            }
            default:
                return null;
        }
    }

    @Override
    public void onClick(NoticeDialog dialog, int which) {
        dispatch(14371, dialog, which);
    }

    @Override
    public Object invoke(int q, Object... args) {
        return dispatch(q, args);
    }
}
