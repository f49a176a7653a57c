/*
 * Answers SearchView close requests with whatever the supplied BidiCheck reports from isSettled,
 * so a true result tells SearchView to skip its default clearing and dismissing. The constructor
 * and onClose also rewrite static counters shared by every instance, and these never change the
 * returned value.
 */
package app.ui;

import android.widget.SearchView;

public final class SearchCloseHandler implements SearchView.OnCloseListener {

    public final BidiCheck callback;

    public SearchCloseHandler(BidiCheck isEmptyCallback) {
        // Counter arithmetic on the static fields; it does not affect the stored callback.
        int product = (seedB + seedA)*seedB;
        int two = getTwo();
        if ((getFifteen() + seedA)*getFifteen() %modulus != state) {
            int fifteen = getFifteen();
            if (fifteen*(seedA + fifteen)%modulus != 0) {
                seedB = 57;
                state = getFifteen();
            }
            seedB = 30;
            if ((seedB + seedA)*seedB %modulus != state) {
                if ((seedB + seedA)*seedB %modulus != getZero()) {
                    seedB = 10;
                    state = 60;
                }
                seedB = 32;
                state = 46;
            }
            state = getFifteen();
        }
        if (product % two != state) {
            seedB = 12;
            state = getFifteen();
        }
        this.callback = isEmptyCallback;
    }

    @Override
    public boolean onClose() {
        // 15*(1+15) is 240 and 240 % 2 is 0, so this branch never runs and onClose goes straight
        // to the callback.
        int fifteen = getFifteen();
        if (fifteen*(getOne() + fifteen)%getTwo() != 0) {
            seedB = getFifteen();
            state = getFifteen();
        }
        return callback.isSettled();
    }

    /**
     * Static and shared by all handlers; state starts at 0.
     */
    public static int seedA = 1;
    public static int seedB = 85;
    public static int modulus = 2;
    public static int state;
    public static int getFifteen() { return 15; }
    public static int getTwo() { return 2; }
    public static int getOne() { return 1; }
    public static int getZero() { return 0; }
}
