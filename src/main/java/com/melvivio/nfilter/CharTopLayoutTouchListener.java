package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touches on the character top layout to that layout's handler.
 */
final class CharTopLayoutTouchListener implements View.OnTouchListener
{
	NFilterCharTopLayout layout;
	
	CharTopLayoutTouchListener( NFilterCharTopLayout layout )
	{
		this.layout = layout;
	}

	@Override
	public final boolean onTouch( View view, MotionEvent event )
	{
		// Handles the touch ahead of any other pending work, without consuming the event
		layout.handler.postAtFrontOfQueue( new ViewHideKeyboardTask( this, view ) );
		
		// Returning false leaves the event unconsumed, so the view's own handling still runs.
		return false;
	}

}
