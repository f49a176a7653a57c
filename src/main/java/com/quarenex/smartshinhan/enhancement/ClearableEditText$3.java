package com.quarenex.smartshinhan.enhancement;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;

import decoder.StringDecoder;

/**
 * EditText 부분 터치시 콜백, Clear버튼 표시
 */
class ClearableEditText$3 implements View.OnTouchListener {

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	final ClearableEditText this$0;

	ClearableEditText$3(ClearableEditText this$0) {
		try {
			this.this$0 = this$0;
		} catch (Exception e) {
			throw rethrow(e);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// only a short tap, not a long press, opens the soft keyboard
				if (event.getEventTime() - event.getDownTime() < ViewConfiguration
						.getLongPressTimeout()) {
					if (this$0.etSearchText.getText().length() > 0) {
						this$0.btnClear.setVisibility(View.VISIBLE);
					}
					ClearableEditText.SoftInputResultReceiver receiver = this$0.new SoftInputResultReceiver();
					InputMethodManager mgr = (InputMethodManager) this$0.ctx
							.getSystemService(StringDecoder.decode("EJLQP;IAPDK@",
									'$', '\u0004'));
					mgr.showSoftInput(this$0.etSearchText, 0, receiver);
					this$0.eListener.onTouchEditText();
				}
				break;
			default:
				break;
			}
			return false;
		} catch (Exception e) {
			throw rethrow(e);
		}
	}
}
