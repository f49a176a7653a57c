/*
 * A click reports NFilter.NEXTFOCUS to the listeners registered on the shared
 * NFilterSerialNumUtil.
 */
package com.melvivio.nfilter;

import android.view.View;

final class SerialNumClickListener implements View.OnClickListener
{
	private NFilterSerialNumUtil util;

	SerialNumClickListener( NFilterSerialNumUtil util )
	{
		this.util = util;
	}

	@Override
	public final void onClick( View view )
	{
		util.notifyListeners( NFilter.NEXTFOCUS );
	}
}
