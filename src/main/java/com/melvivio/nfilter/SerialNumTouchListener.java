/*
 * Touch listener that posts a keyboard-hiding task for the touched view to the front of the
 * owner's handler queue, then returns false so normal touch handling continues.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

final class SerialNumTouchListener implements View.OnTouchListener {
    NFilterSerialNumTopLayout owner;

    SerialNumTouchListener(NFilterSerialNumTopLayout owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        this.owner.handler.postAtFrontOfQueue(new SerialNumTouchHideTask(this, v));
        return false;
    }
}
