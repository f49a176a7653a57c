package com.melvivio.nfilter;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Notifies listeners on single and double taps. A single tap clears inputLocked and a double tap
 * sets it.
 */
final class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
	private NFilterDynamicCharUtil util;
	DoubleTapListener( NFilterDynamicCharUtil dynamicCharUtil) { util = dynamicCharUtil; }
	
	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		// Listeners are notified before inputLocked changes, so they see the old value.
		util.notifyListeners(854218771530054135L);
		util.inputLocked = false;
		return false;
	}
	
	@Override
	public final boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}
	
	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		util.notifyListeners(854218771530054135L);
		util.inputLocked = true;
		// Returning true consumes the double tap.
		return true;
	}
}
