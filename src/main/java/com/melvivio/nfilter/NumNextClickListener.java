package com.melvivio.nfilter;

import android.view.View;

/**
 * Sends NEXTFOCUS, the same value that CharNextClickListener uses.
 */
final class NumNextClickListener implements View.OnClickListener
{
    private NFilterNumUtil util;


    NumNextClickListener(NFilterNumUtil nfilterNumUtil)
    {
        util = nfilterNumUtil;
    }

    @Override
    public final void onClick(View view)
    {
        util.notifyListeners(NFilter.NEXTFOCUS);
    }
}
