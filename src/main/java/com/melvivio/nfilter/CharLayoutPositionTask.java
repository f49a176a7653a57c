/*
 * Reads the window position of nfilterChar's hiddenView and the button height from its
 * displaySizeManager. It passes both, along with a string rebuilt from encodedBytes, to
 * xlargeHalfScreenOrientation on the top layout.
 */
package com.melvivio.nfilter;

import android.view.View;

final class CharLayoutPositionTask implements Runnable
{
	private NFilterChar nfilterChar;

	CharLayoutPositionTask( NFilterChar nfilterChar )
	{
		this.nfilterChar = nfilterChar;
	}

	@Override
	public final void run()
	{
		View hiddenView;
		NFilterCharTopLayout topLayout;
		final int toolbarHeight;
		final int[] locations = new int[ 2 ];
		final byte[] decodedBytes;
		int value, encodedIndex;
		
		hiddenView = nfilterChar.hiddenView;
		
		// locations[1] is the view's y coordinate within the window and is passed as the last
		// argument below.
		hiddenView.getLocationInWindow( locations );
		topLayout = nfilterChar.topLayout;

		// Decodes the obfuscated string argument
		decodedBytes = new byte[ ( encodedBytes[ 7 ] + 1 ) * 2 + 8 ];
		// The buffer length and the starting value both derive from encodedBytes[7]. The index
		// advances before the stop check, and each later byte subtracts the next entry and 3.
		value = ( encodedBytes[ 7 ] + 1 ) * 3 + 112;
		encodedIndex = encodedBytes[ 7 ] + 4;
		for ( int index = 0; ; ++index )
		{
			decodedBytes[ index ] = ( byte )value;
			++encodedIndex;
			if ( index == decodedBytes.length - 1 )
			{
				break;
			}
			value = value - encodedBytes[ encodedIndex ] - 3;
		}

		toolbarHeight = nfilterChar.displaySizeManager.getBtnHeight();

		topLayout.xlargeHalfScreenOrientation( new String( decodedBytes, 0 ), toolbarHeight, locations[ 1 ] );
	}
	
	private static final byte[] encodedBytes = new byte[]{ 80, 41, 34, -122, -2, -6, -5, -1, 
		                                    14, -11, -14
	};
}
