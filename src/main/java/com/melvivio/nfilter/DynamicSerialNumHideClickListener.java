/*
 * A click sets util's root view to GONE first and then tells listeners NFilter.CLOSEFOCUS, so they
 * run after the keypad is hidden.
 */
package com.melvivio.nfilter;

import android.view.View;

final class DynamicSerialNumHideClickListener implements View.OnClickListener
{
	private NFilterDynamicSerialNumUtil util;

	DynamicSerialNumHideClickListener( NFilterDynamicSerialNumUtil util )
	{
		this.util = util;
	}

	@Override
	public final void onClick( View view )
	{
		util.rootView.setVisibility( 8 );// View.GONE
		util.notifyListeners( NFilter.CLOSEFOCUS );
	}
}
