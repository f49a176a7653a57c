package com.melvivio.nfilter;

import android.view.View;

/**
 * Forwards a click to the char util as a notification with a fixed event code.
 */
final class CharNextClickListener implements View.OnClickListener
{
    private NFilterCharUtil util;


    CharNextClickListener(NFilterCharUtil nfilterCharUtil)
    {
        util = nfilterCharUtil;
    }

    @Override
    public final void onClick(View view)
    {
        // The code must match one the util's listeners know; the same value is used by
        // NumNextClickListener.
        util.notifyListeners(NFilter.NEXTFOCUS);
    }
}
