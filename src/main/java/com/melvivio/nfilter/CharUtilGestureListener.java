/*
 * Tap listener for NFilterCharUtil: a confirmed single tap and a double tap both pass the same
 * constant to access$9300, then record which one happened in reservedFlag, false for single and
 * true for double.
 */
package com.melvivio.nfilter;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class CharUtilGestureListener implements GestureDetector.OnDoubleTapListener {
	private NFilterCharUtil charUtil;

	CharUtilGestureListener(NFilterCharUtil charUtil) {
		this.charUtil = charUtil;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		NFilterCharUtil.access$9300(this.charUtil, 854218771530054135L);
		this.charUtil.reservedFlag = false;
		return false;
	}
 
	@Override
	public final boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	/**
	 * Only the double tap returns true, marking the event as consumed.
	 */
	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		NFilterCharUtil.access$9300(this.charUtil, 854218771530054135L);
		this.charUtil.reservedFlag = true;
		return true;
	}
}
