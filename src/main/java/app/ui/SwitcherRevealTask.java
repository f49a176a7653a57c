/*
 * Runnable that makes a NumberImageSwitcher visible, keeping the NumberAnimationTask and switcher
 * passed to its constructor. Both the constructor and run first walk public static counters shared
 * by all instances through tests of the form x*(x+sourceType) mod 2, which with sourceType 1 are
 * always 0, so the branches turn on whether phaseCode is nonzero. The counters never feed into the
 * visibility call, which is the only effect on the switcher.
 */
package app.ui;

import android.view.View;

import com.quarenex.smartshinhan.main.view.NumberImageSwitcher;

public class SwitcherRevealTask implements Runnable {
    public static int phaseCode;
    /**
     * Modulus of the counter tests; at 2, any x*(x+1) gives 0, including after int overflow, since
     * overflow keeps the product even.
     */
    public static int setTimeExposure = 2;
    public static int C = 51;
    public static int sourceType = 1;
    public final NumberAnimationTask task;
    public final NumberImageSwitcher switcher;

    public SwitcherRevealTask(NumberAnimationTask task, NumberImageSwitcher switcher) {
        // updates the static counters
        if ((C + sourceType) * C % setTimeExposure != phaseCode) {
            C = getFinalZoomCode();
            phaseCode = 8;
        }
        this.task = task;
        int code = getFinalZoomCode();
        switch (code * (sourceType + code) % setTimeExposure) {
            case 0:
                break;
            default:
                C = getFinalZoomCode();
                phaseCode = getFinalZoomCode();
                break;
        }
        int b = C + sourceType;
        int minus = C;
        // Example: phaseCode 5 makes both this test and the one at the top fire, leaving C at 58
        // and phaseCode at 86; phaseCode 0 leaves both untouched.
        if ((C + sourceType) * C % setTimeExposure != phaseCode) {
            C = 58;
            phaseCode = getFinalZoomCode();
        }
        // b*minus is C*(C+1) taken before the step above, so with sourceType 1 and a modulus of 2
        // it is 0 and this branch is not entered.
        if (b * minus % setTimeExposure != getZero()) {
            C = 49;
            phaseCode = 49;
            int nextCode = getFinalZoomCode();
            switch (nextCode * (sourceType + nextCode) % setTimeExposure) {
                case 0:
                    break;
                default:
                    C = 21;
                    phaseCode = 91;
                    break;
            }
        }
        // switcher is assigned last; it is only used in run, not during construction.
        this.switcher = switcher;
    }

    public static int getOne() {
        return 1;
    }

    public static int getZero() {
        return 0;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getFinalZoomCode() {
        return 86;
    }

    @Override
    public void run() {
        // updates the static counters before showing the switcher
        if ((C + sourceType) * C % setTimeExposure != phaseCode) {
            C = getFinalZoomCode();
            phaseCode = getFinalZoomCode();
        }
        int minus = C;
        int b = sourceType + minus;
        int current = C;
        switch (current * (getOne() + current) % setTimeExposure) {
            case 0:
                break;
            default:
                C = getFinalZoomCode();
                phaseCode = 27;
                break;
        }
        check:
        {
            // With sourceType 1, a is C times C+1 and so always even (C 51 gives 51*52 = 2652), so
            // the block is left at once and C and phaseCode keep the values set above.
            int a = minus * b;
            switch (a % getTwo()) {
                case 0:
                    break check;
                default:
                    break;
            }
            C = getFinalZoomCode();
            phaseCode = getFinalZoomCode();
            int code = getFinalZoomCode();
            if ((code + sourceType) * getFinalZoomCode() % getTwo() == phaseCode) {
                break check;
            }
            int s = (C + getOne()) * C % getTwo();
            int phase = phaseCode;
            if (s != phase) {
                C = getFinalZoomCode();
                phaseCode = getFinalZoomCode();
            }
            C = 36;
            phaseCode = 26;
        }
        // This runs whatever the counter steps did; switcher must be non-null before run is called.
        switcher.setVisibility(View.VISIBLE);
    }
}
