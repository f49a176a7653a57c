/*
 * Click handler that forwards a search-button click to the enclosing ClearableEditText's
 * eListener, passing no view or text.
 */
package com.quarenex.smartshinhan.enhancement;

import android.view.View;

/**
 * SearchButton 터치시 콜백
 */
class ClearableEditText$5 implements View.OnClickListener {

	final ClearableEditText this$0;

	ClearableEditText$5(ClearableEditText this$0) {
		this.this$0 = this$0;
	}

	@Override
	public void onClick(View v) {
		this$0.eListener.searchButtonClick();
	}
}
