/*
 * Runnable that shows the number top layout's content just above a given y position. It sets the
 * content's top margin to that position minus the status bar height and the content's own height,
 * then makes the content and tag layouts visible.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.util.NFilterUtils;

final class NumTopLayoutRunnable implements Runnable
{
    private NFilterNumTopLayout layout;
    private final int topMargin;


    NumTopLayoutRunnable(NFilterNumTopLayout nfilterNumTopLayout, int i)
    {
        layout = nfilterNumTopLayout;
        topMargin = i;
    }

    @Override
    public final void run()
    {
        layout.contentLayout.postInvalidate();
        layout.rootLayout.postInvalidate();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // For example, topMargin 900, status bar 50 and content height 200 give a margin of 650,
        // so the content's bottom is at 850, or 900 once the status bar is added back.
        params.topMargin = topMargin - NFilterUtils.getStatusBarHeight(layout.activity)-layout.contentLayout.getHeight();
        layout.contentLayout.setLayoutParams(params);
        layout.contentLayout.setVisibility(View.VISIBLE);
        layout.tagLayout.setVisibility(View.VISIBLE);
    }
}
