/*
 * Hides the serial number keypad by setting rootLayout2 to GONE, then tells the util's listeners,
 * with CLOSEFOCUS, that focus has been closed.
 */
package com.melvivio.nfilter;

import android.view.View;

final class SerialNumHideClickListener implements View.OnClickListener
{
    private NFilterSerialNumUtil util;


    SerialNumHideClickListener(NFilterSerialNumUtil nfilterSerialNumUtil)
    {
        util = nfilterSerialNumUtil;
    }

    @Override
    public final void onClick(View view)
    {
        util.rootLayout2.setVisibility(View.GONE);
        util.notifyListeners(NFilter.CLOSEFOCUS);
    }
}
