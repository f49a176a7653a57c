/*
 * Click listener whose onClick has no body, so clicks on the views it is attached to have no
 * effect.
 */
package com.melvivio.nfilter;

import android.view.View;

final class DynamicCharEmptyClickListener implements View.OnClickListener
{
    private NFilterDynamicCharUtil util;


    DynamicCharEmptyClickListener(NFilterDynamicCharUtil nfilterDynamicCharUtil)
    {
        util = nfilterDynamicCharUtil;
    }

    @Override
    public final void onClick(View view)
    {
    }
}
