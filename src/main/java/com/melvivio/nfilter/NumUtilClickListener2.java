/*
 * On click, passes the value returned by NFilterNumUtil.access$8100 for numUtil back into
 * access$7900 for the same numUtil.
 */
package com.melvivio.nfilter;

import android.view.View;

final class NumUtilClickListener2 implements View.OnClickListener {
	private NFilterNumUtil numUtil;

	NumUtilClickListener2(NFilterNumUtil numberUtil) {
		this.numUtil = numberUtil;
	}

	@Override
	public final void onClick(View v) {
		NFilterNumUtil.access$7900(numUtil, NFilterNumUtil.access$8100(numUtil));
	}
}
