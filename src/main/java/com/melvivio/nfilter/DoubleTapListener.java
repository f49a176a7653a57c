package com.melvivio.nfilter;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Toggles the key mode on single and double taps. A single tap clears inputLocked and a double tap
 * sets it.
 */
final class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
	private NFilterDynamicCharUtil util;
	DoubleTapListener( NFilterDynamicCharUtil dynamicCharUtil) { util = dynamicCharUtil; }
	
	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		NFilterDynamicCharUtil.applyKeyMode(util, 854218771530054135L);
		util.inputLocked = false;
		return false;
	}
	
	@Override
	public final boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}
	
	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		NFilterDynamicCharUtil.applyKeyMode(util, 854218771530054135L);
		util.inputLocked = true;
		// Returning true consumes the double tap.
		return true;
	}
}
