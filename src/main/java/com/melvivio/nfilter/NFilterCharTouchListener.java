/*
 * Routes touches on a view to the owning NFilterCharUtil's gesture detector, except in key mode 2
 * or when no detector is set; every event is reported as consumed.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

final class NFilterCharTouchListener implements View.OnTouchListener {

    private NFilterCharUtil charUtil = null;

    NFilterCharTouchListener(NFilterCharUtil util) {

        charUtil = util;

    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

            if (charUtil.nFilterViewTO.getKeyMode() != 2) {
                if(charUtil.gestureDetector != null) {
                    charUtil.gestureDetector.onTouchEvent(event);
                }
            }

        return true;
    }

}
