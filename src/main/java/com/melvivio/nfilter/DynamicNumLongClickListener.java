/*
 * Long-click listener that removes any queued message 0 on the number util's handler before
 * sending a new one, so repeated long clicks do not stack copies. It consumes the long click.
 */
package com.melvivio.nfilter;

import android.view.View;

final class DynamicNumLongClickListener implements View.OnLongClickListener
{
    private NFilterDynamicNumUtil util;


    DynamicNumLongClickListener(NFilterDynamicNumUtil nfilterDynamicNumUtil)
    {
        util = nfilterDynamicNumUtil;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        util.mHandler.removeMessages(0);
        util.mHandler.sendEmptyMessage(0);
        return true;
    }
}
