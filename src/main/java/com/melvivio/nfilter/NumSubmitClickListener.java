package com.melvivio.nfilter;

import android.view.View;

/**
 * Sends PREFOCUS to the number util's listeners.
 */
final class NumSubmitClickListener implements View.OnClickListener
{
    private NFilterNumUtil util;


    NumSubmitClickListener(NFilterNumUtil nfilterNumUtil)
    {
        util = nfilterNumUtil;
    }

    @Override
    public final void onClick(View view)
    {
        // The same code is used by SerialNumSubmitClickListener, so listeners treat both previous
        // buttons alike.
        util.notifyListeners(NFilter.PREFOCUS);
    }
}
