/*
 * Adapts a ClearableEditText listener to the CustomEditText event interface, passing each
 * back-button touch, with its key code and event, straight to the wrapped listener.
 */
package com.quarenex.smartshinhan.enhancement;

import android.view.KeyEvent;

class ClearableEditText$1 implements
		CustomEditText.CustomEditTextEventListener {
	final ClearableEditText this$0;
	private final ClearableEditText.ClearableEditTextEventListener listener;

	/**
	 * The unchecked cast to T lets any Throwable, even a checked one, leave undeclared and
	 * unwrapped.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	ClearableEditText$1(ClearableEditText this$0,
			ClearableEditText.ClearableEditTextEventListener listener) {
		try {
			this.this$0 = this$0;
			this.listener = listener;
		} catch (Exception e) {
			throw rethrow(e);
		}
	}

	@Override
	public void touchBackButton(int keycode, KeyEvent event) {
		try {
			listener.touchBackButton(keycode, event);
		} catch (Exception e) {
			throw rethrow(e);
		}
	}
}
