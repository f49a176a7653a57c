package com.melvivio.nfilter;

import android.view.View;

final class NFilterActionClickListener implements View.OnClickListener {

	private final int actionCode;
	private final String label;
	private final int numericValue;
	private final String text;
	private final String extra;
	private final int codeA;
	private final int codeB;
	private NFilter filter;

	NFilterActionClickListener(NFilter filter, int actionCode, String label, int numericValue, String text, String extra, int codeA, int codeB) {
		this.filter = filter;
		this.actionCode = actionCode;
		this.label = label;
		this.numericValue = numericValue;
		this.text = text;
		this.extra = extra;
		this.codeA = codeA;
		this.codeB = codeB;
	}

	@Override
	public final void onClick(View view) {
		NFilter.access$7800(this.filter);
		NFilter.access$8000(this.filter, this.actionCode, this.label, new StringBuilder(String.valueOf(this.numericValue)).toString(), this.text, this.extra, this.codeA, this.codeB);
	}
}
