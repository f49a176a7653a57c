/*
 * Hides the number keypad's root layout, then sends CLOSEFOCUS, so listeners are told only after
 * the keypad is gone.
 */
package com.melvivio.nfilter;

import android.view.View;

final class NumHideClickListener implements View.OnClickListener
{
    private NFilterNumUtil util;


    NumHideClickListener(NFilterNumUtil nfilterNumUtil)
    {
        util = nfilterNumUtil;
    }

    @Override
    public final void onClick(View view)
    {
        util.rootLayout.setVisibility(View.GONE);
        util.notifyListeners(NFilter.CLOSEFOCUS);
    }
}
