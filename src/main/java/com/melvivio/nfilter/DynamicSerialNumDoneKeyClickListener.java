package com.melvivio.nfilter;

import android.view.View;

final class DynamicSerialNumDoneKeyClickListener implements View.OnClickListener
{
	private NFilterDynamicSerialNumUtil util;

	DynamicSerialNumDoneKeyClickListener( NFilterDynamicSerialNumUtil util )
	{
		this.util = util;
	}

	@Override
	public final void onClick( View view )
	{
		// Uses the same event code as NumDoneClickListener and SerialNumDoneClickListener.
		util.notifyListeners( NFilter.DONEFOCUS );
	}
}
