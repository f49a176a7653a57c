/*
 * Hides the soft keyboard for the given WebView, using the InputMethodManager fetched through
 * filter's context under a name rebuilt from encodedBytes.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

final class HideInputMethodRunnable implements Runnable
{
	private NFilter filter;
	private final WebView webView;

	HideInputMethodRunnable( NFilter filter, WebView webView )
	{
		this.filter = filter;
		this.webView = webView;
	}

	@Override
	public final void run()
	{
		Context context = filter.context;
		// The name is 12 bytes long: from 105, each next byte adds the following table entry minus
		// 3, reading from index 4.
		byte[] decodedBytes = new byte[ 12 ];
		int encodedIndex = 4;
		int value = 105;

		// Decodes the obfuscated string passed to getSystemService
		for ( int index = 0; ; ++index )
		{
			decodedBytes[ index ] = ( byte )value;
			if ( index == 11 )
			{
				break;
			}
			value = value + encodedBytes[ encodedIndex ] - 3;
			++encodedIndex;
		}

		InputMethodManager inputMethodManager = ( InputMethodManager )context.getSystemService( new String( decodedBytes, 0 ) );
		// Flag value 2 is InputMethodManager.HIDE_NOT_ALWAYS.
		inputMethodManager.hideSoftInputFromWindow( webView.getWindowToken(), 2 );
	}

	private static final byte[] encodedBytes = new byte[]{ 40, -21, 119, -25, 8, 5, 8, 2, 
		-18, 17,-5, 18, -9, 10, -8
	};
	
}
