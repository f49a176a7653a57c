/*
 * Runnable that hides a ContentLoadingProgressBar when run, clearing its pending-hide flag and
 * start time before setting it GONE. The constructor and run also evaluate arithmetic checks over
 * public static fields, so every instance reads and writes the same class-wide values.
 */
package app.ui;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;

public class ProgressHider implements Runnable {
    public final ContentLoadingProgressBar progressBar;
    /**
     * With stateStep 1, stateA*(stateStep+stateA) multiplies two consecutive integers, so it is
     * even and leaves 0 modulo 2, matching stateRemainder 0.
     */
    public static int stateA = 99;
    public static int stateStep = 1;
    public static int modulus = 2;
    public static int stateRemainder = 0;

    public ProgressHider(ContentLoadingProgressBar progressBar) {

        this.progressBar = progressBar;
        // With the initial values, 99*100 = 9900 and 9900 % 2 = 0, which equals stateRemainder, so
        // this whole block is skipped.
        if ((stateA * (stateStep + stateA)) % modulus != stateRemainder) {
            if ((stateA * (stateStep + stateA)) % modulus != stateRemainder) {
                stateA = 95;
                stateRemainder = getOffset();
            }
            if ((stateA * (stateStep + stateA)) % modulus != stateRemainder) {
                switch ((stateA * (stateStep + stateA)) % getDivisor()) {
                    case 0:
                        break;
                    default:
                        stateA = 43;
                        stateRemainder = getOffset();
                        break;
                }
                stateA = getOffset();
                stateRemainder = getOffset();
                if ((stateA * (stateStep + stateA)) % modulus != stateRemainder) {
                    stateA = 52;
                    stateRemainder = getOffset();
                }
            }
            stateA = getOffset();
            stateRemainder = getOffset();
        }

    }

    public static int getDivisor() {

        return 2;
    }

    public static int getOffset() {

        return 20;
    }

    @Override
    public void run() {

        // Marks the posted hide as handled; setting mStartTime to -1 below marks the bar as no
        // longer shown.
        this.progressBar.mPostedHide = false;
        switch ((stateA * (stateStep + stateA)) % modulus) {
            case 0:
                break;
            default:
                stateA = 5;
                stateRemainder = getOffset();
                break;
        }
        this.progressBar.mStartTime = -1L;
        this.progressBar.setVisibility(View.GONE);
        if ((getOffset() * (stateStep + getOffset())) % modulus != 0) {
            stateA = 97;
            stateRemainder = 95;
        }
    }
}
