package com.melvivio.nfilter;

import android.view.View;

final class SerialNumDoneClickListener implements View.OnClickListener
{
	private NFilterSerialNumUtil util;

	SerialNumDoneClickListener( NFilterSerialNumUtil util )
	{
		this.util = util;
	}

	@Override
	public final void onClick( View view )
	{
		util.notifyListeners( NFilter.DONEFOCUS );
	}
}
