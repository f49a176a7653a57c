/*
 * Click listener that holds only the number util and, on each click, asks it to tell its listeners
 * to move focus forward.
 */
package com.melvivio.nfilter;

import android.view.View;

/**
 * Sends NEXTFOCUS, the same value that CharUtilButtonListener2 uses.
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
