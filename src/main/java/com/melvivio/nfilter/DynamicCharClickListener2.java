/*
 * A click notifies util's listeners with one fixed long code, the same on every click.
 */
package com.melvivio.nfilter;

import android.view.View;

final class DynamicCharClickListener2 implements View.OnClickListener
{
	private NFilterDynamicCharUtil util;
	
	DynamicCharClickListener2( NFilterDynamicCharUtil util )
	{
		this.util = util;
	}

	@Override
	public final void onClick( View view )
	{
		util.notifyListeners( -339311549335331991L );
	}
}
