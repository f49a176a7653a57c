/*
 * Click listener that passes one fixed constant to NFilterCharUtil.access$9300 when
 * currentKeyState equals a given value, or when the view's key mode is not 2 and the state differs
 * from a second value; in every other case the click does nothing.
 */
package com.melvivio.nfilter;

import android.view.View;

final class KeyModeClickListener implements View.OnClickListener {
	private NFilterCharUtil charUtil;

	KeyModeClickListener(NFilterCharUtil charUtil) {
		this.charUtil = charUtil;
	}

	@Override
	public final void onClick(View v) {
		if (this.charUtil.currentKeyState == -7938207085153043026L) {
			NFilterCharUtil.access$9300(this.charUtil, -8357371130264045198L);
		} else if (this.charUtil.nFilterViewTO.getKeyMode() != 2
				&& this.charUtil.currentKeyState != -4249568308525616876L) {
			NFilterCharUtil.access$9300(this.charUtil,
					-8357371130264045198L);
		}
	}
}
