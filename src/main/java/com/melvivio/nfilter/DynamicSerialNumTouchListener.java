/*
 * Removes pending message 0 from util's handler when a touch lifts or is cancelled. Returning
 * false leaves the event to the view's own handling, such as click and long-click detection.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

final class DynamicSerialNumTouchListener implements View.OnTouchListener
{
	private NFilterDynamicSerialNumUtil util;
	
	DynamicSerialNumTouchListener( NFilterDynamicSerialNumUtil util )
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
