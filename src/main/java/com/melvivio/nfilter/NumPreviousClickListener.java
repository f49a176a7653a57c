package com.melvivio.nfilter;

import android.view.View;

/**
 * Sends PREFOCUS to the number util's listeners.
 */
final class NumPreviousClickListener implements View.OnClickListener
{
    private NFilterNumUtil util;


    NumPreviousClickListener(NFilterNumUtil nfilterNumUtil)
    {
        util = nfilterNumUtil;
    }

    @Override
    public final void onClick(View view)
    {
        // The same code is used by SerialNumPreviousClickListener, so listeners treat both previous
        // buttons alike.
        util.notifyListeners(NFilter.PREFOCUS);
    }
}
