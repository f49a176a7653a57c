/*
 * A long press drops any pending message 0 on util's handler before sending a new one, so only one
 * copy is queued. Returning true consumes the event.
 */
package com.melvivio.nfilter;

import android.view.View;

final class CharUtilLongClickListener implements View.OnLongClickListener
{
	private NFilterCharUtil util;
	
	CharUtilLongClickListener( NFilterCharUtil util )
	{
		this.util = util;
	}

	@Override
	public final boolean onLongClick( View view )
	{
		util.mHandler.removeMessages( 0 );
		util.mHandler.sendEmptyMessage( 0 );

		return true;
	}

}
