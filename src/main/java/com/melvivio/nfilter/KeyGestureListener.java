package com.melvivio.nfilter;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Base gesture listener of the char keypad's detector: single and double taps are handled by
 * CharUtilGestureListener, so no plain gesture is consumed here.
 */
final class KeyGestureListener implements GestureDetector.OnGestureListener {
	private NFilterCharUtil charUtil;

	KeyGestureListener(NFilterCharUtil charUtil) {
		this.charUtil = charUtil;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
}
