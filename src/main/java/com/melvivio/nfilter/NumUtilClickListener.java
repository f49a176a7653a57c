/*
 * A click reports NFilter.DONEFOCUS to the listeners registered on the shared NFilterNumUtil.
 */
package com.melvivio.nfilter;

import android.view.View;

final class NumUtilClickListener implements View.OnClickListener
{
	private NFilterNumUtil util;

	NumUtilClickListener( NFilterNumUtil util )
	{
		this.util = util;
	}

	@Override
	public final void onClick( View view )
	{
		util.notifyListeners( NFilter.DONEFOCUS );
	}
}
