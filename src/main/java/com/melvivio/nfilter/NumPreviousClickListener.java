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
        // The same code is used by SerialNumSubmitClickListener, so listeners treat both submits
        // alike.
        util.notifyListeners(NFilter.PREFOCUS);
    }
}
