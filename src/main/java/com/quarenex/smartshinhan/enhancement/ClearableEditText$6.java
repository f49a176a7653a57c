/*
 * Text watcher that shows the enclosing ClearableEditText's clear button whenever the text is
 * non-empty and hides it otherwise; only onTextChanged acts.
 */
package com.quarenex.smartshinhan.enhancement;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * EditText Text 콜백
 */
class ClearableEditText$6 implements TextWatcher {

	final ClearableEditText this$0;

	ClearableEditText$6(ClearableEditText this$0) {
		this.this$0 = this$0;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			this$0.btnClear.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the button's layout space, so nearby views don't
			// shift.
			this$0.btnClear.setVisibility(View.INVISIBLE);
		}
	}
}
