/*
 * Hides the soft keyboard for the given WebView, using the InputMethodManager obtained through
 * filter's context under a name rebuilt from encodedBytes.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

final class HideInputMethodTask implements Runnable
{
	private NFilter filter;
	private final WebView webView;

	HideInputMethodTask( NFilter filter, WebView webView )
	{
		this.filter = filter;
		this.webView = webView;
	}

	@Override
	public final void run()
	{
		final InputMethodManager imm;
		final Context context = filter.context;
		// Twelve bytes: from 105, each next byte subtracts the following table entry and 3,
		// reading from index 4. The loop ends once the index reaches the buffer length.
		final byte[] decodedBytes = new byte[ 12 ];
		int value = 105;
		int encodedIndex = 4;

		// Decodes the obfuscated string passed to getSystemService
		for ( int index = 0; ; )
		{
			decodedBytes[ index ] = ( byte )value;
			if ( ++index == decodedBytes.length )
			{
				break;
			}
			value = value - encodedBytes[ encodedIndex ] - 3;
			++encodedIndex;
		}
		
		imm = ( InputMethodManager )context.getSystemService( new String( decodedBytes, 0 ) );
		// Flag value 2 is InputMethodManager.HIDE_NOT_ALWAYS.
		imm.hideSoftInputFromWindow( webView.getWindowToken(), 2 );
	}

	private static final byte[] encodedBytes = new byte[]{ 63, -104, -73, 66, -8, -5, -8, -2, 
		                                    18, -17, 5, -18, 9, -10, 8 };
}
