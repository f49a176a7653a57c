/*
 * On any touch, posts a HideSoftInputTask to the front of the layout handler's queue. It returns
 * false so the touched view still receives the event.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

final class CharHostHolder implements View.OnTouchListener {

    NFilterNumTopLayout layout;

    CharHostHolder(NFilterNumTopLayout layout) {
        this.layout = layout;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        layout.handler.postAtFrontOfQueue(new HideSoftInputTask(this, v));
        return false;
    }
}
