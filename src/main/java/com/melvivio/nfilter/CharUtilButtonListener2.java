/*
 * Forwards each click to the character util as an NFilter.NEXTFOCUS notification, asking its
 * listeners to move focus to the next field.
 */
package com.melvivio.nfilter;

import android.view.View;

final class CharUtilButtonListener2 implements View.OnClickListener
{
    private NFilterCharUtil util;


    CharUtilButtonListener2(NFilterCharUtil nfilterCharUtil)
    {
        util = nfilterCharUtil;
    }

    @Override
    public final void onClick(View view)
    {
        util.notifyListeners(NFilter.NEXTFOCUS);
    }
}
