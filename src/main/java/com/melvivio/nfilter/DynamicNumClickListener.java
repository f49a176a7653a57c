/*
 * A click asks util for a new key order through createKeyOrder and passes it straight to
 * setupKeyButtons.
 */
package com.melvivio.nfilter;

import android.view.View;

final class DynamicNumClickListener implements View.OnClickListener
{
	private NFilterDynamicNumUtil util;

	DynamicNumClickListener( NFilterDynamicNumUtil util )
	{
		this.util = util;
	}

	@Override
	public final void onClick( View view )
	{
		util.setupKeyButtons( util.createKeyOrder() );
	}
}
