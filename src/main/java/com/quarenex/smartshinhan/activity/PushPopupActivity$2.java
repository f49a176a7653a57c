/*
 * A TimerTask that counts ticks for the popup activity. Each run goes through dispatch, whose
 * counting branch increments the activity's shared timer_sec. When the count reaches eight, that
 * branch resets it, cancels the activity's second task and finishes the activity. The activity
 * schedules this task once a second, and only when the screen is on, so the popup closes itself
 * after a few seconds.
 */
package com.quarenex.smartshinhan.activity;

import java.util.TimerTask;

import support.KeyProvider;
import support.KeyProvider2;
import support.CharCipher;
import support.KeyTable;
import support.StringDecoder2;
import support.CodePointIterator;
import support.KeyProvider5;
import support.StringDecoder5;

public class PushPopupActivity$2 extends TimerTask {
    public final PushPopupActivity this$0;

    public PushPopupActivity$2(final PushPopupActivity this$0) {
        this.this$0 = this$0;
    }

    private Object dispatch(int q, Object... args) {
        // The operation code is reduced modulo a key-derived divisor. Only remainders that match a
        // case do any work; all other codes return null.
        switch (q % (0x39c61351 ^ KeyProvider5.get())) {
            case 2:
                StringDecoder5.decodeSingle("", (short)(KeyProvider.get() ^ 0x2a26));
                return super.cancel();
            case 4705: {
                short s = (short) (KeyProvider.get() ^ 0x397e);
                int[] is = new int["".length()];
                CodePointIterator it = new CodePointIterator("");
                int n = 0;
                while (it.hasNext()) {
                    int cp = it.next();
                    CharCipher cipher = CharCipher.of(cp);
                    int value = cipher.toIndex(cp);
                    short[] ss = KeyTable.keys;
                    is[n] = cipher.fromIndex(value - (ss[n % ss.length] ^ s + n));
                    n++;
                }
                // The text built from a decoded label and timer_sec is discarded, so only the
                // counter update below changes any state.
                new StringBuilder()
                        .append(new String(is, 0, n))
                        .append(this$0.timer_sec)
                        .toString();
                StringDecoder2.decode("", (short)(KeyProvider2.get() ^ 0xffffdd9d));
                // timer_sec starts at the int default of 0. The first run, scheduled with delay 0,
                // makes it 1, so the eighth run, about seven seconds later, makes it 8.
                this$0.timer_sec++;
                // Closes the popup after eight ticks.
                if (this$0.timer_sec == 8) {

                        this$0.timer_sec = 0;
                        // Cancelling second stops further runs of this task. This works because
                        // the activity stores this task in second before scheduling it.
                        this$0.second.cancel();
                        this$0.finish();
                    }
                return null;
            }
            default:
                return null;
        }
    }

    @Override
    public void run() {
        dispatch(304240);
    }

    @Override
    public boolean cancel() {
        return (Boolean) dispatch(220712);
    }

    public Object invoke(int q, Object... args) {
        return dispatch(q, args);
    }
}
