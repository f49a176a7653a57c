/*
 * Click listener that holds only the serial number util; each click is reported to the util's
 * listeners with the previous-focus code.
 */
package com.melvivio.nfilter;

import android.view.View;

/**
 * Sends PREFOCUS to the serial number util's listeners.
 */
final class SerialNumSubmitClickListener implements View.OnClickListener
{
    private NFilterSerialNumUtil util;


    SerialNumSubmitClickListener(NFilterSerialNumUtil nfilterSerialNumUtil)
    {
        util = nfilterSerialNumUtil;
    }

    @Override
    public final void onClick(View view)
    {
        util.notifyListeners(NFilter.PREFOCUS);
    }
}
