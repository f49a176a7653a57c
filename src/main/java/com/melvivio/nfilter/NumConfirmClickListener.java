package com.melvivio.nfilter;

import android.view.View;

/**
 * Sends the confirm code, the same value that CharNextClickListener uses.
 */
final class NumConfirmClickListener implements View.OnClickListener
{
    private NFilterNumUtil util;


    NumConfirmClickListener(NFilterNumUtil nfilterNumUtil)
    {
        util = nfilterNumUtil;
    }

    @Override
    public final void onClick(View view)
    {
        util.notifyListeners(NFilter.NEXTFOCUS);
    }
}
