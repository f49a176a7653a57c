/*
 * Click listener that forwards each click to the dynamic serial number util's remove method; the
 * util holds all of the input state.
 */
package com.melvivio.nfilter;

import android.view.View;

final class DynamicSerialNumRemoveClickListener implements View.OnClickListener
{
    private NFilterDynamicSerialNumUtil util;


    DynamicSerialNumRemoveClickListener(NFilterDynamicSerialNumUtil nfilterDynamicSerialNumUtil)
    {
        util = nfilterDynamicSerialNumUtil;
    }

    @Override
    public final void onClick(View view)
    {
        util.remove();
    }
}
