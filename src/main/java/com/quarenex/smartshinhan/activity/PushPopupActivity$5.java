/*
 * Handles the positive button of the text-only notice dialog that shows exp. It dismisses the
 * dialog, finishes the popup activity and opens PushMessageActivity with json, exp and key
 * attached as extras. It mirrors the image dialog's positive handler, but each extra name here is
 * decoded by its own routine, and these must yield the same names the receiving activity reads.
 */
package com.quarenex.smartshinhan.activity;

import android.content.Intent;

import support.CharCipher;
import support.KeyProvider3;
import support.XorKeyN;
import support.ActivityGuard;
import support.StringDecoder2;
import support.NoticeDialog;
import support.CodePointIterator;
import support.KeyProvider5;
import support.StringDecoder3;
import support.DialogClickListener;

public class PushPopupActivity$5 implements DialogClickListener {
    public final PushPopupActivity this$0;

    public PushPopupActivity$5(final PushPopupActivity this$0) {
        this.this$0 = this$0;
    }

    private Object dispatch(int q, Object... args) {
        switch (q % (0x39c61351 ^ KeyProvider5.get())) {
            case 3861: {
                NoticeDialog dialog = (NoticeDialog) args[0];
                int i = ((Integer) args[1]).intValue();
                dialog.dismiss();
                this$0.finish();
                Intent intent = new Intent(this$0, PushMessageActivity.class);
                // The json extra name is decoded inline: each code point index is shifted up by
                // twice s plus its position. For example, the third code point moves by 2*s+2.
                short s = (short) (XorKeyN.get() ^ 0x60c);
                int[] is = new int["".length()];
                CodePointIterator it = new CodePointIterator("");
                int n = 0;
                while (it.hasNext()) {
                    int cp = it.next();
                    CharCipher cipher = CharCipher.of(cp);
                    is[n] = cipher.fromIndex(s + s + n + cipher.toIndex(cp));
                    n++;
                }
                intent.putExtra(new String(is, 0, n), this$0.json);
                intent.putExtra(StringDecoder2.decodeAlternate("",
                        (short)(XorKeyN.get() ^ 0xb0a)), this$0.exp);
                intent.putExtra(StringDecoder3.decodeAlternate("",
                        (short)(KeyProvider3.get() ^ 0x4b88)), this$0.key);
                // Exceptions from the guard check are ignored, so the launch below proceeds either
                // way.
                try {
                    ActivityGuard.check();
                } catch (Exception e3) {
                }
                // finish takes effect only after this handler returns, so the activity is still a
                // valid context for starting the next screen.
                this$0.startActivity(intent);

                return null;
            }
            default:
                return null;
        }
    }

    @Override
    public void onClick(NoticeDialog dialog, int which) {
        dispatch(419006, dialog, which);
    }

    @Override
    public Object invoke(int q, Object... args) {
        return dispatch(q, args);
    }
}
