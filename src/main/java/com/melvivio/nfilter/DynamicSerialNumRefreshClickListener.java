/*
 * A click asks util for a new key layout through buildKeyLayout and passes it straight to
 * applyKeyPad.
 */
package com.melvivio.nfilter;

import android.view.View;

final class DynamicSerialNumRefreshClickListener implements View.OnClickListener
{
	private NFilterDynamicSerialNumUtil util;

	DynamicSerialNumRefreshClickListener( NFilterDynamicSerialNumUtil util )
	{
		this.util = util;
	}

	@Override
	public final void onClick( View view )
	{
		util.applyKeyPad( util.buildKeyLayout() );
	}
}
