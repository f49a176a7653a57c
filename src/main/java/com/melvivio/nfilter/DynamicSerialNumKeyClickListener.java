/*
 * Records a serial number key press while fewer than _maxlength entries are stored. The key's
 * value comes from values via its tag and is located in selectedValues. That position is placed in
 * a random int array at a slot chosen by a pad byte, and the array's digits become a new eData
 * entry. The value is also encrypted into pData, and the joined eData is set as click data before
 * listeners get code 0.
 */
package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

final class DynamicSerialNumKeyClickListener implements View.OnClickListener
{
	private NFilterDynamicSerialNumUtil util;
	private final int[] values;
	private final int[] selectedValues;
	
	DynamicSerialNumKeyClickListener( NFilterDynamicSerialNumUtil util, int[] values, int[] selectedValues )
	{
		this.util = util;
		this.values = values;
		this.selectedValues = selectedValues;
	}

	@Override
	public final void onClick( View view )
	{
		byte[] padbytes;
		String keys, data;
		int keySeed, encryptSeed, keyPosition, index, x;
		final Integer selectedValue;
		final int[] encryptionInts;

		// The limit check comes before the deleting flag is cleared, unlike DynamicNumKeyClickListener.
		if ( util._maxlength != util._INDEX_eDATA )
		{
			// Cleared only when the press is accepted.
			util.masked = false;
			padbytes = util.nFilterIP.GenPadString( 1, 10 );
			encryptSeed = padbytes[ 0 ] & 0xff;
			keyPosition = padbytes[ 1 ] & 0xff;
			encryptionInts = util.nFilterIP.GenRandFromSeed( encryptSeed );
			selectedValue = values[ ( Integer )view.getTag() ];
			NFilterLOG.i( decode( keySeed = decodeSeed | 0xc700, keySeed & 0xf, -encodedShorts[ 39 ] ), decode( 50980, -encodedShorts[ 12 ], encodedShorts[ 42 ] ) );
			// Breaks at the first slot equal to selectedValue, or sets -1 when none match. For
			// example, value 4 in {9,4,2} gives 1.
			for ( index = 0; ; ++index )
			{
				if ( index < selectedValues.length )
				{
					if ( selectedValue.intValue() != selectedValues[ index ] )
					{
						continue;
					}

				} else
				{
					index = -1;
				}

				break;
			}

			encryptionInts[ keyPosition ] = index;
			keys = "";
			for ( index = 0; index < encryptionInts.length; ++index )
			{
				keys = keys + encryptionInts[ index ];
			}

			// Encrypts the key's value, not its position, and keeps only element 0 of the result.
			util.pData[ util._INDEX_eDATA ] = NFilterUtils.getInstance().encrypt( decode( 51047, encodedShorts[ 41 ], -encodedShorts[ 4 ] ), ( values[ ( Integer )view.getTag() ] + "" ).getBytes() )[ 0 ];
			util.eData[ util._INDEX_eDATA ] = keys;
			// Advanced after both writes so pData and eData stay at the same index.
			util._INDEX_eDATA++ ;
			data = "";
			for ( index = 0; index < util._INDEX_eDATA; ++index )
			{
				if ( !util.eData[ index ].equals( null ) )
				{
					data = data + util.eData[ index ];
					continue;
				}

				NFilterLOG.i( decode( 50986, x = encodedShorts[ 17 ], x | 0x22 ), decode( encodedShorts[ 17 ], x = encodedShorts[ 46 ], x | 0x12 ) );
			}

			util.nFilterViewTO.setClickData( data.getBytes() );
			util.notifyListeners( 0L );
		}
	}

	// Decodes an obfuscated string from the encoded table
	private static String decode( int base, int length, int offset )
	{
		int index, encodedIndex;
		char[] decodedChars;
		short[] encodedChars;
		int value;

		// Starts at 51096 - base and adds each table entry in turn, producing length + 7
		// characters. The index moves before the stop check, so offset 0 first reads index 5.
		value = 51096 - base;
		encodedIndex = 4 + offset;
		decodedChars = new char[ length + 7 ];
		encodedChars = DynamicSerialNumKeyClickListener.encodedShorts;
		for ( index = 0; ; ++index )
		{
			decodedChars[ index ] = ( char )value;
			++encodedIndex;
			if ( index == decodedChars.length - 1 )
			{
				break;
			}

			value = value + encodedChars[ encodedIndex ];
		}

		return new String( decodedChars );
	}

	private static int decodeSeed = 50;
	private static final short[] encodedShorts = new short[]
	{
		99, -6, -39, 125, 1, 1, 1, 1,
		1, 1, 1, 1, -9, -19, 6, -71,
		30, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, -30, -3293, -1695, 19460, -15052,
		4324, 28, 10700, -21518, 21518, -14491, -3936, -40,
		35, 3, 8, -15, 13, 3, 5, -10,
		-27, 37, -10, 1, 19
	};
}
