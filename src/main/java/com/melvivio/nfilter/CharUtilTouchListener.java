package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stops the long-press repeat once the finger is lifted.
 */
final class CharUtilTouchListener implements View.OnTouchListener
{
    private NFilterCharUtil util;


    CharUtilTouchListener(NFilterCharUtil nfilterCharUtil)
    {
        util = nfilterCharUtil;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent)
    {
        switch (motionEvent.getAction())
        {
            // Action 1 is ACTION_UP and 3 ACTION_CANCEL; they remove the pending message 0 on the
            // util's handler.
            case 1:
            case 3:
                util.mHandler.removeMessages(0);
                break;
        }
        // Returns false so the view still gets its normal click handling.
        return false;
    }
}
