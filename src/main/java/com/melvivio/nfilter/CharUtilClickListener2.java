/*
 * A click reports NFilter.PREFOCUS to the listeners registered on the shared NFilterCharUtil.
 */
package com.melvivio.nfilter;

import android.view.View;

final class CharUtilClickListener2 implements View.OnClickListener
{
	private NFilterCharUtil util;
	
	CharUtilClickListener2( NFilterCharUtil util )
	{
		this.util = util;
	}

	@Override
	public final void onClick( View view )
	{
		util.notifyListeners( NFilter.PREFOCUS );
	}

}
