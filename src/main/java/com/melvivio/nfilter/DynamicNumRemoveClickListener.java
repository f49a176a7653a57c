/*
 * Click listener that hands every click to the dynamic number util's remove method and keeps no
 * state itself.
 */
package com.melvivio.nfilter;

import android.view.View;

final class DynamicNumRemoveClickListener implements View.OnClickListener
{
    private NFilterDynamicNumUtil util;


    DynamicNumRemoveClickListener(NFilterDynamicNumUtil nfilterDynamicNumUtil)
    {
        util = nfilterDynamicNumUtil;
    }

    @Override
    public final void onClick(View view)
    {
        util.remove();
    }
}
