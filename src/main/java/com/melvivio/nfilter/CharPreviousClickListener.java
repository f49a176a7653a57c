package com.melvivio.nfilter;

import android.view.View;

/**
 * Forwards the click to the util's listeners with a fixed event code.
 */
final class CharPreviousClickListener implements View.OnClickListener
{
	private NFilterCharUtil util;
	
	CharPreviousClickListener( NFilterCharUtil util )
	{
		this.util = util;
	}

	@Override
	public final void onClick( View view )
	{
		util.notifyListeners( NFilter.PREFOCUS );
	}

}
