/*
 * Runnable that places the serial number top layout's main layout so that its bottom sits at the
 * given y. It sets the top margin to that y minus the status bar height and the main layout's
 * height, then shows the main and tag layouts.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.util.NFilterUtils;

final class SerialNumLayoutRunnable implements Runnable
{
    private NFilterSerialNumTopLayout layout;
    private final int topMargin;


    SerialNumLayoutRunnable(NFilterSerialNumTopLayout nfilterSerialNumTopLayout, int i)
    {
        layout = nfilterSerialNumTopLayout;
        topMargin = i;
    }

    @Override
    public final void run()
    {
        layout.mainLayout.postInvalidate();
        layout.rootLayout.postInvalidate();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // getHeight is 0 until the main layout has been laid out, and in that case the margin does
        // not account for its height.
        params.topMargin = topMargin - NFilterUtils.getStatusBarHeight(layout.activity) - layout.mainLayout.getHeight();
        layout.mainLayout.setLayoutParams(params);
        layout.mainLayout.setVisibility(View.VISIBLE);
        layout.tagLayout.setVisibility(View.VISIBLE);
    }
}
