/*
 * Click listener that captures a keypad request's settings at construction and, on each click,
 * calls NFilter.access$7800 and then NFilter.access$8000 with those settings.
 */
package com.melvivio.nfilter;

import android.view.View;

final class NFilterActionClickListener implements View.OnClickListener {

	private final int keyType;
	private final String fieldName;
	private final int maxLen;
	private final String desc;
	private final String title;
	private final int mode;
	private final int requestCode;
	private NFilter filter;

	NFilterActionClickListener(NFilter filter, int keyType, String fieldName, int maxLen, String desc, String title, int mode, int requestCode) {
		this.filter = filter;
		this.keyType = keyType;
		this.fieldName = fieldName;
		this.maxLen = maxLen;
		this.desc = desc;
		this.title = title;
		this.mode = mode;
		this.requestCode = requestCode;
	}

	@Override
	public final void onClick(View view) {
		NFilter.access$7800(this.filter);
		// maxLen is passed as its decimal string, so a value of 12 arrives as the text 12.
		NFilter.access$8000(this.filter, this.keyType, this.fieldName, new StringBuilder(String.valueOf(this.maxLen)).toString(), this.desc, this.title, this.mode, this.requestCode);
	}
}
