/*
 * Its onClick body is empty, so clicks on any view using this listener cause no action.
 */
package com.melvivio.nfilter;

import android.view.View;

final class CharUtilNoOpClickListener implements View.OnClickListener
{
	private NFilterCharUtil util;

	CharUtilNoOpClickListener( NFilterCharUtil util )
	{
		this.util = util;
	}

	@Override
	public final void onClick( View view )
	{
	}

}
