package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stops the dynamic number key repeat when the finger is lifted.
 */
final class DynamicNumTouchListener implements View.OnTouchListener
{
    private NFilterDynamicNumUtil util;

    DynamicNumTouchListener(NFilterDynamicNumUtil nfilterDynamicNumUtil)
    {
        util = nfilterDynamicNumUtil;
    }


    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent)
    {
        switch (motionEvent.getAction())
        {
            default:
                break;
            // Action 1 is ACTION_UP and 3 ACTION_CANCEL; removing message 0 ends the repeat that
            // the long click started.
            case 1:
            case 3:
                util.mHandler.removeMessages(0);
                break;
        }
        return false;
    }
}
