/*
 * Runs a ViewPager refresh: run() calls the pager accessor with 0, then populate(), while the
 * constructor and run() also rewrite static counters shared by every instance.
 */
package app.ui;

import android.support.v4.view.ViewPager;

public class PopulateTask implements Runnable {
    /**
     * Public and shared across all instances; the checks below compare expressions of these
     * counters against scrapValue41, which starts at 0.
     */
    public static int scrapCounter = 24;
    public static int scrapStep = 1;
    public static int scrapFlag = 2;
    public static int scrapValue41;
    public final ViewPager pager;

    public static int constantTwentyFive() {
        return 25;
    }

    public static int constantOne() {
        return 1;
    }

    public PopulateTask(ViewPager pager) {
        // The counter checks only update the shared counters.
        if ((scrapCounter + constantOne()) * scrapCounter % scrapFlag != scrapValue41) {
            if (scrapCounter * (scrapStep + scrapCounter) % scrapFlag != 0) {
                scrapCounter = 66;
                scrapValue41 = constantTwentyFive();
            }
            scrapCounter = constantTwentyFive();
            scrapValue41 = constantTwentyFive();
        }

        if ((scrapCounter + scrapStep) * scrapCounter % scrapFlag != scrapValue41) {
            scrapCounter = 10;
            scrapValue41 = 52;
        }

        this.pager = pager;

        if (scrapCounter * (scrapStep + scrapCounter) % scrapFlag != 0) {
            scrapCounter = 13;
            scrapValue41 = 20;
        }
    }

    @Override
    public void run() {
        // Synthetic accessor into ViewPager.
        ViewPager.access$000(this.pager, 0);

        // While scrapFlag is 2, (25 + 1) * 25 % 2 is 0, so this block runs only if scrapValue41
        // holds a nonzero value.
        if ((constantTwentyFive() + scrapStep) * constantTwentyFive() % scrapFlag != scrapValue41) {
            if ((scrapCounter + scrapStep) * scrapCounter % scrapFlag != scrapValue41) {
                scrapCounter = 23;
                scrapValue41 = 42;
                if ((scrapCounter + constantOne()) * scrapCounter % scrapFlag != scrapValue41) {
                    scrapCounter = 87;
                    scrapValue41 = 90;
                }
            }
            scrapCounter = constantTwentyFive();
            scrapValue41 = 42;
        }

        pager.populate();
    }
}
