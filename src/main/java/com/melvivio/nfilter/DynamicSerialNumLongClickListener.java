/*
 * Long-click listener for the serial number keypad. It removes any queued message 0 from the
 * util's handler before sending a new one, so repeats do not stack, and returns true to consume
 * the long click.
 */
package com.melvivio.nfilter;

import android.view.View;

final class DynamicSerialNumLongClickListener implements View.OnLongClickListener
{
    private NFilterDynamicSerialNumUtil util;


    DynamicSerialNumLongClickListener(NFilterDynamicSerialNumUtil nfilterDynamicSerialNumUtil)
    {
        util = nfilterDynamicSerialNumUtil;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        util.mHandler.removeMessages(0);
        util.mHandler.sendEmptyMessage(0);
        return true;
    }
}
