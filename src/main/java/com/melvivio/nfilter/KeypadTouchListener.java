/*
 * On any touch, posts a HideKeyboardRunnable2 to the front of the layout handler's queue and
 * returns false, so normal touch handling continues.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

final class KeypadTouchListener implements View.OnTouchListener {

	NFilterNumTopLayout layout;

	KeypadTouchListener(NFilterNumTopLayout layout) {
		this.layout = layout;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		layout.handler.postAtFrontOfQueue(new HideKeyboardRunnable2(this, v));
		return false;
	}
}
