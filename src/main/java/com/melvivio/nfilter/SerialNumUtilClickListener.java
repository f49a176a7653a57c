/*
 * A click reports NFilter.DONEFOCUS to the listeners registered on the shared
 * NFilterSerialNumUtil.
 */
package com.melvivio.nfilter;

import android.view.View;

final class SerialNumUtilClickListener implements View.OnClickListener
{
	private NFilterSerialNumUtil util;

	SerialNumUtilClickListener( NFilterSerialNumUtil util )
	{
		this.util = util;
	}

	@Override
	public final void onClick( View view )
	{
		util.notifyListeners( NFilter.DONEFOCUS );
	}
}
