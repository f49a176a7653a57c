/*
 * A click reports NFilter.DONEFOCUS to the listeners registered on the shared
 * NFilterDynamicSerialNumUtil.
 */
package com.melvivio.nfilter;

import android.view.View;

final class DynamicSerialNumClickListener implements View.OnClickListener
{
	private NFilterDynamicSerialNumUtil util;

	DynamicSerialNumClickListener( NFilterDynamicSerialNumUtil util )
	{
		this.util = util;
	}

	@Override
	public final void onClick( View view )
	{
		util.notifyListeners( NFilter.DONEFOCUS );
	}
}
