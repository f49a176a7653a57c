/*
 * Click listener that calls changeKeyState on the character util with one fixed long constant;
 * what that constant selects is decided inside the util.
 */
package com.melvivio.nfilter;

import android.view.View;

final class CharUtilSubmitClickListener implements View.OnClickListener
{
    private NFilterCharUtil util;


    CharUtilSubmitClickListener(NFilterCharUtil nfilterCharUtil)
    {
        util = nfilterCharUtil;
    }

    @Override
    public final void onClick(View view)
    {
        util.changeKeyState(-339311549335331991L);
    }
}
