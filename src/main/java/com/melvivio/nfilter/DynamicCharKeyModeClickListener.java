package com.melvivio.nfilter;

import android.view.View;

final class DynamicCharKeyModeClickListener implements View.OnClickListener
{
	private NFilterDynamicCharUtil util;

	DynamicCharKeyModeClickListener( NFilterDynamicCharUtil util )
	{
		this.util = util;
	}

	@Override
	public final void onClick( View view )
	{
		// Toggles the key mode only when the key mode is neither 1 nor 2.
		if ( util.nFilterViewTO.getKeyMode() != 2 )
		{
			if ( util.nFilterViewTO.getKeyMode() != 1 )
			{
				NFilterDynamicCharUtil.applyKeyMode( util, 854218771530054135L );
			}

		}

	}
}
