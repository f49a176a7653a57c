package com.quarenex.smartshinhan;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Handles a tap by moving the activity's view pager one page forward from its current web view
 * index, with smooth scrolling. The static counters are shared by every instance and rewritten on
 * each click, but the target page depends only on the index read first.
 */
public class MainNewActivity$34 implements View.OnClickListener {

    public static int index;
    public static int mark = 91;
    public static int path = 2;
    public static int code = 1;
    public final MainNewActivity owner;

    public MainNewActivity$34(MainNewActivity activity) {
        owner = activity;
    }

    public static int obfPairValue() {
        return 2;
    }

    public static int obfSeventyEightValue() {
        return 78;
    }

    public static int obfNilValue() {
        return 0;
    }

    public static int obfSingleValue() {
        return 1;
    }

    @Override
    public void onClick(View view) {
        ViewPager viewPager = MainNewActivity.getMAWebViewViewPager(owner);
        // The index is read before the counter arithmetic, and none of the code that follows
        // changes it.
        int i = MainNewActivity.getWebViewIndex(owner);
        // Counter shuffling only; it has no effect on paging
        if (mark * (obfSingleValue() + mark) % path != 0) {
            mark = obfSeventyEightValue();
            index = 39;
        }
        // These snapshots keep the values from before the next block, so the later test still uses
        // them even if that block changes mark.
        int previousMark = mark;
        int previousCode = code;
        int sum = previousCode + previousMark;
        if (mark * (code + mark) % path != 0) {
            mark = 77;
            index = obfSeventyEightValue();
            if (mark * (code + mark) % path != 0) {
                if (mark * (code + mark) % path != 0) {
                    mark = 52;
                    index = 92;
                }
                mark = 86;
                index = 74;
            }
        }
        if (previousMark * sum % path != 0) {
            if (mark * (obfSingleValue() + mark) % path != 0) {
                mark = 97;
                index = 84;
            }
            mark = obfSeventyEightValue();
            index = 86;
            if (mark * (code + mark) % path != 0) {
                mark = obfSeventyEightValue();
                index = 82;
            }
        }
        // On the last page i+1 is past the end, which ViewPager clamps to its last item, so the
        // tap leaves the view in place.
        viewPager.setCurrentItem(i + 1, true);
    }
}
