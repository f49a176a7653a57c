/*
 * On click, builds a string map holding the two integers given at construction, as decimal text,
 * plus three fixed entries, and passes it to wifiCreate on a new NFilterAlert. Every key and each
 * of the three fixed values comes from decode reading the static encodedChars table. The alert is
 * bound to nfilterChar and its packageName.
 */
package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.util.NFilterAlert;

import java.util.HashMap;
import java.util.Map;

final class CharAlertClickListener implements View.OnClickListener
{
	private NFilterChar nfilterChar;
	private final int firstValue;
	private final int secondValue;
	
	CharAlertClickListener( NFilterChar nfilterChar, int firstValue, int secondValue )
	{
		this.nfilterChar = nfilterChar;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
	}

	@Override
	public final void onClick( View view )
	{
		// A new alert object is made on every click; none is kept between clicks.
		NFilterAlert alertDialog = new NFilterAlert( nfilterChar, nfilterChar.packageName );

		Map<String, String> map = new HashMap<String, String>();
		map.put( decode( 25, 6, 9 ), Integer.valueOf( firstValue ).toString() );
		map.put( decode( 32, encodedChars[ 0 ] + 1, 19 ), Integer.valueOf( secondValue ).toString() );
		map.put( decode( encodedChars[ 20 ], encodedChars[ 0 ], 17 ), decode( 5, 14, 43933 ) );
		map.put( decode( 38, 0, 12 ), decode( 37, 0, 54770 ) );
		map.put( decode( 0, 4, 0 ), decode( decodeSeed >>> 2, 0, 52613 ) );

		alertDialog.wifiCreate( map );
	}

	// Decodes an obfuscated string from the encoded table
	private static String decode( int base, int length, int value )
	{
		int index, encodedIndex;
		char[] decodedChars;
		short[] encodedChars;

		encodedIndex = base + 4;
		// The result has length + 2 characters: the first is value + 99, and each later one adds
		// the next table entry plus 1512 to the running value, reading from index base + 4. For
		// example, base 25 starts reading at index 29.
		decodedChars = new char[ length + 2 ];
		encodedChars = CharAlertClickListener.encodedChars;
		value += 99;
		for ( index = 0; ; ++index )
		{
			// The cast keeps only the low 16 bits of the running int, so sums past 65535 wrap
			// around.
			decodedChars[ index ] = ( char )value;
			if ( index == decodedChars.length - 1 )
			{
				break;
			}
			value = value + encodedChars[ encodedIndex ] + 1512;
			++encodedIndex;
		}

		return new String( decodedChars );
	}

	/**
	 * Not final; onClick shifts it right by 2 to form one decode argument.
	 */
	private static int decodeSeed = 82;
	private static final short[] encodedChars = new short[]
	{	
		   3, -52, -21,  35, -1514, -1499, -1523, -1510, 
		-1505,3801,2555,-6552, -3584, 17756, -1457, -1494,
		-1547, -1477,-1585, -17756, 21, 13199,-17636, 265,
		-4676,-1523, -1501, -1520,-1519, -1523,-1488,-1522, 
		-1506,-1513,-1555,-1517,-1525,-1516,-1494,-1558,
		-1517,-5317, -1516
	};
}
