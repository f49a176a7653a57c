/*
 * On touch release or cancel, removes pending message 0 from util's handler. Returning false
 * leaves the event for the view's normal click and long-click handling.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

final class NumUtilTouchListener implements View.OnTouchListener
{
	private NFilterNumUtil util;		
	
	NumUtilTouchListener( NFilterNumUtil util )
	{
		this.util = util;
	}

	@Override
	public final boolean onTouch( View view, MotionEvent event )
	{
		switch ( event.getAction() )
		{
			// ACTION_UP and ACTION_CANCEL stop the repeat.
			case MotionEvent.ACTION_UP :
			case MotionEvent.ACTION_CANCEL :
				util.mHandler.removeMessages( 0 );
				break;
		}

		return false;
	}
}
