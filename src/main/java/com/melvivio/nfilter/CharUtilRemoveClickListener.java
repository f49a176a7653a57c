/*
 * Click listener that passes each click straight to the character util's remove method and keeps
 * no state of its own.
 */
package com.melvivio.nfilter;

import android.view.View;

final class CharUtilRemoveClickListener implements View.OnClickListener
{
    private NFilterCharUtil util;


    CharUtilRemoveClickListener(NFilterCharUtil nfilterCharUtil)
    {
        util = nfilterCharUtil;
    }

    @Override
    public final void onClick(View view)
    {
        util.remove();
    }
}
