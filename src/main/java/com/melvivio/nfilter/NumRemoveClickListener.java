/*
 * A click delegates straight to util.remove(), passing nothing about which view was clicked.
 */
package com.melvivio.nfilter;

import android.view.View;

final class NumRemoveClickListener implements View.OnClickListener
{
	private NFilterNumUtil util;

	NumRemoveClickListener( NFilterNumUtil util )
	{
		this.util = util;
	}

	@Override
	public final void onClick( View view )
	{
		util.remove();
	}
}
