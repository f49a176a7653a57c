/*
 * On every touch, posts a HideKeyboardTask built from this listener and the touched view to the
 * front of the top layout's handler queue, so it runs ahead of other queued messages; returning
 * false lets the view still process the touch.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

final class SerialNumTouchListener2 implements View.OnTouchListener {
	NFilterSerialNumTopLayout layout;
	SerialNumTouchListener2(NFilterSerialNumTopLayout topLayout){
		this.layout = topLayout;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		layout.handler.postAtFrontOfQueue(new HideKeyboardTask(this, view));
		return false;
	}
}
