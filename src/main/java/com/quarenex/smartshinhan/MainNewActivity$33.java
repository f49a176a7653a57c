/*
 * Handles a tap by moving the activity's view pager one page back, with smooth scrolling, relative
 * to the activity's current web view index. The static counters are shared by every instance of
 * this class and are rewritten in the constructor and on each click. They persist between clicks,
 * but no paging value is taken from them. Only the activity reference links this handler to the
 * pager.
 */
package com.quarenex.smartshinhan;

import android.support.v4.view.ViewPager;
import android.view.View;

public class MainNewActivity$33 implements View.OnClickListener {

    /**
     * These static fields start at 76, 2, 1 and 0, and every condition below uses mask 2 as its
     * modulus.
     */
    public static int guard = 76;
    public static int mask = 2;
    public static int seed = 1;
    public static int mirror;
    /**
     * Set once by the constructor; each click reads the pager and the current index through it.
     */
    public final MainNewActivity owner;

    public MainNewActivity$33(MainNewActivity activity) {
        // Counter shuffling only; it has no effect on paging
        if ((guard + seed) * guard % mask != mirror) {
            guard = 0;
            mirror = obfSeventyFourValue();
        }
        if (guard * (seed + guard) % mask != 0) {
            guard = 53;
            mirror = obfSeventyFourValue();
        }
        if (guard * (obfSingleStep() + guard) % mask != 0) {
            guard = obfSeventyFourValue();
            mirror = 11;
        }
        owner = activity;
    }

    /**
     * Each helper returns a fixed constant, so conditions that call them evaluate exactly as they
     * would with the literal.
     */
    public static int obfSeventyFourValue() {
        return 74;
    }

    public static int obfPairCount() {
        return 2;
    }

    public static int obfSingleStep() {
        return 1;
    }

    public static int obfNilCount() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        // Counter shuffling only; it has no effect on paging
        if ((guard + seed) * guard % mask != mirror) {
            if ((obfSeventyFourValue() + seed) * obfSeventyFourValue() % mask != mirror) {
                guard = obfSeventyFourValue();
                mirror = 77;
            }
            guard = obfSeventyFourValue();
            mirror = obfSeventyFourValue();
        }
        if ((guard + obfSingleStep()) * guard % mask != obfNilCount()) {
            if (guard * (seed + guard) % mask != 0) {
                guard = 79;
                mirror = obfSeventyFourValue();
                if ((guard + seed) * guard % mask != mirror) {
                    guard = 36;
                    mirror = 48;
                }
            }
            guard = obfSeventyFourValue();
            mirror = obfSeventyFourValue();
        }
        ViewPager viewPager = MainNewActivity.getMAWebViewViewPager(owner);
        if ((obfSeventyFourValue() + seed) * obfSeventyFourValue() % mask != mirror) {
            guard = obfSeventyFourValue();
            mirror = obfSeventyFourValue();
            if (guard * (seed + guard) % mask != 0) {
                guard = 55;
                mirror = 37;
            }
        }
        if ((guard + seed) * guard % mask != mirror) {
            guard = 11;
            mirror = obfSeventyFourValue();
        }
        int j = MainNewActivity.getWebViewIndex(owner);
        // When j is 0 the target is -1, which ViewPager clamps to the first page, so tapping back
        // on the first page stays put.
        viewPager.setCurrentItem(j - 1, true);
    }
}
