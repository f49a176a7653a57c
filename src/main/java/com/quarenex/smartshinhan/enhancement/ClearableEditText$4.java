/*
 * Click handler that empties the enclosing ClearableEditText's etSearchText field, whatever view
 * was clicked.
 */
package com.quarenex.smartshinhan.enhancement;

import android.view.View;

/**
 * Clear버튼 터치시 콜백
 */
class ClearableEditText$4 implements View.OnClickListener {

	final ClearableEditText this$0;

	ClearableEditText$4(ClearableEditText this$0) {
		this.this$0 = this$0;
	}

	@Override
	public void onClick(View v) {
		this$0.etSearchText.setText("");
	}
}
