/*
 * Hides the soft keyboard attached to layout's _editText2, taking the InputMethodManager from
 * layout's activity under a name rebuilt from encodedBytes.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

final class NumLayoutHideKeyboardTask implements Runnable
{
	private NFilterNumTopLayout layout;
	
	NumLayoutHideKeyboardTask( NFilterNumTopLayout layout )
	{
		this.layout = layout;
	}

	@Override
	public final void run()
	{
		final InputMethodManager inputMethodManager;
		final Activity activity = layout.activity;
		final byte[] decodedBytes = new byte[ 12 ];
		int value = 105;
		// The index is incremented before each use, so the first entry read is at 4. Each next
		// byte adds that entry minus 3 to the running value from 105.
		int encodedIndex = 3;

		// Decodes the obfuscated string passed to getSystemService
		for ( int index = 0; ; ++index )
		{
			++encodedIndex;
			decodedBytes[ index ] = ( byte )value;
			if ( index == 11 )
			{
				break;
			}
			value = value + encodedBytes[ encodedIndex ] - 3;
		}

		inputMethodManager = ( InputMethodManager )activity.getSystemService( new String( decodedBytes, 0 ) );
		// Flag value 2 is InputMethodManager.HIDE_NOT_ALWAYS.
		inputMethodManager.hideSoftInputFromWindow( layout._editText2.getWindowToken(), 2 );
	}
	
	private static final byte[] encodedBytes = new byte[]{ 57, -125, 52, 108, 8, 5, 8, 2, 
		-18, 17, -5, 18, -9, 10, -8
	};
}
