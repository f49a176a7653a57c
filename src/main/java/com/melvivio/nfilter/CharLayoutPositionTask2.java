/*
 * Runnable that places the title container so that its top lands at topPosition, counted from the
 * screen top. It derives a top margin, applies full-width, wrap-content params and then shows both
 * the container and the keypad parent view.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.util.NFilterUtils;

final class CharLayoutPositionTask2 implements Runnable {
    private NFilterCharTopLayout owner;
    private final int topPosition;

    CharLayoutPositionTask2(NFilterCharTopLayout owner, int topPosition) {
        this.owner = owner;
        this.topPosition = topPosition;
    }

    @Override
    public void run() {
        owner.titleContainer.postInvalidate();
        owner.keypadLayout.postInvalidate();

        /** 보안키패드 레이아웃 매개변수 */
        RelativeLayout.LayoutParams rootParams = 
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The status bar height and the container's current height are both subtracted, e.g.
        // topPosition 900, status bar 60 and height 200 give a margin of 640; the margin goes
        // negative when the two exceed topPosition.
        final int calculatedMargin = topPosition - NFilterUtils.getStatusBarHeight(owner.activity) - 
                owner.titleContainer.getHeight();
        rootParams.topMargin = calculatedMargin;

        /** Set up keypad params and show keypad */
        owner.titleContainer.setLayoutParams(rootParams);
        owner.titleContainer.setVisibility(View.VISIBLE);
        owner.activity.findViewById(owner.keypadParentId).setVisibility(View.VISIBLE);
    }
}
