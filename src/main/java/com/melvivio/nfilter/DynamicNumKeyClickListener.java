/*
 * Handles a number key press. While fewer than _maxlength entries are stored, it draws two pad
 * bytes, builds a random int array from the first, and writes the key's position into that array
 * at the slot given by the second. The array's digits become one new eData entry, and the key's
 * value is encrypted into pData at the same index. All eData entries joined form the click data
 * set on nFilterViewTO before listeners receive code 0.
 */
package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

final class DynamicNumKeyClickListener implements View.OnClickListener
{
	private NFilterDynamicNumUtil util;
	/**
	 * Key values in displayed order. Depending on isOriginalKeyPad, a key's tag is either searched
	 * for here or used as an index into it.
	 */
	private final int[] selectedValues;
	
	DynamicNumKeyClickListener( NFilterDynamicNumUtil util, int[] selectedValues )
	{
		this.util = util;
		this.selectedValues = selectedValues;
	}

	@Override
	public final void onClick( View view )
	{
		byte[] padbytes;
		String keys, data;
		int encryptSeed, keyPosition, index,  temp;
		int[] encryptionInts;
		Integer tag;

		// Cleared on every press, even when input is already full.
		util.deleting = false;
		// _INDEX_eDATA counts stored entries, and a press that arrives once it reaches _maxlength
		// is ignored.
		if ( util._maxlength != util._INDEX_eDATA )
		{
			padbytes = util.nFilterIP.GenPadString( 1, 10 );
			// Masking with 0xff turns the signed bytes into 0..255; keyPosition must be a valid
			// index into the array returned by GenRandFromSeed.
			encryptSeed = padbytes[ 0 ] & 0xff;
			keyPosition = padbytes[ 1 ] & 0xff;

			encryptionInts = util.nFilterIP.GenRandFromSeed( encryptSeed );
			if ( util.isOriginalKeyPad )
			{
				tag = ( Integer )view.getTag();
				NFilterLOG.i( decode( decodeSeed | 0xc712, encodedShorts[ 8 ], encodedShorts[ 30 ] ), decode( decodeSeed | 0xc704, 136, encodedShorts[ 27 ] ) );
				// Stops at the first slot whose value equals the tag, or runs to the end with no
				// match. For example, selectedValues {3,7,1} with tag 7 gives index 1.
				for ( index = 0; index < selectedValues.length; ++index )
				{
					if ( tag.intValue() == selectedValues[ index ] )
					{
						break;
					}
				}

				if ( index >= selectedValues.length )
				{
					index = -1;
				}

				NFilterLOG.i( decode( decodeSeed | 0xc712, encodedShorts[ 8 ], encodedShorts[ 30 ] ), decode( decodeSeed | 0xc70f, -encodedShorts[ 108 ], -encodedShorts[ 103 ] ) );
				encryptionInts[ keyPosition ] = index;
				NFilterLOG.i( decode( decodeSeed | 0xc709, -encodedShorts[ 29 ], encodedShorts[ 8 ] ), decode( temp = decodeSeed | 0xc70f, temp = temp & 0xfd, temp >>> 1 ) + util.isOriginalKeyPad );
				NFilterLOG.i( decode( decodeSeed | 0xc709, -encodedShorts[ 29 ], encodedShorts[ 8 ] ), decode( decodeSeed | 0xc704, 136, encodedShorts[ 27 ] ) );
				NFilterLOG.i( decode( decodeSeed | 0xc709, -encodedShorts[ 29 ], encodedShorts[ 8 ] ), decode( decodeSeed | 0xc702, decodeSeed | 0x50, decodeSeed | 6 ) );
			}

			else
			{
				// Here the tag itself is stored, with no search.
				encryptionInts[ keyPosition ] = ( Integer )view.getTag();
			}

			keys = "";
			// Joined as decimal text with no separators, so {12,3} and {1,23} both give "123".
			for ( index = 0; index < encryptionInts.length; ++index )
			{
				keys = keys + encryptionInts[ index ];
			}

			if ( util.isOriginalKeyPad )
			{
				// The original pad encrypts the tag's text, while the other branch encrypts the
				// selectedValues entry the tag indexes. Only element 0 of the result is kept.
				util.pData[ util._INDEX_eDATA ] = NFilterUtils.getInstance().encrypt( decode( decodeSeed | 0xc747, decodeSeed | 0x59, encodedShorts[ 86 ] ), view.getTag().toString().getBytes() )[ 0 ];
			}

			else
			{
				util.pData[ util._INDEX_eDATA ] = NFilterUtils.getInstance().encrypt( decode( decodeSeed | 0xc747, decodeSeed | 0x59, encodedShorts[ 86 ] ), ( selectedValues[ ( Integer )view.getTag() ] + "" ).getBytes() )[ 0 ];
			}

			util.eData[ util._INDEX_eDATA ] = keys;
			// Advanced after both writes so pData and eData share the same slot.
			util._INDEX_eDATA++ ;
			data = "";
			for ( index = 0; index < util._INDEX_eDATA; ++index )
			{
				if ( !util.eData[ index ].equals( null ) )
				{
					data = data + util.eData[ index ];
				}

				else
				{
					NFilterLOG.i( decode( decodeSeed | 0xc70a, decodeSeed | 0x13, encodedShorts[ 8 ] ), decode( encodedShorts[ 8 ], encodedShorts[ 110 ], encodedShorts[ 39 ] ) );
				}
			}

			util.nFilterViewTO.setClickData( data.getBytes() );
			// Sent after setClickData, so listeners see the updated data.
			util.notifyListeners( 0L );
		}
	}

	// Decodes an obfuscated string from the encoded table
	private static String decode( int base, int offset, int length )
	{
		int index, encodedIndex;
		char[] decodedChars;
		short[] encodedChars;
		int value;

		// Starts at 51096 - base, reads the table from index 140 - offset and subtracts each entry
		// in turn, producing length + 7 characters. For example, offset 20 starts reading at index
		// 120.
		value = 51096 - base;
		encodedIndex = 140 - offset;
		decodedChars = new char[ length + 7 ];
		encodedChars = DynamicNumKeyClickListener.encodedShorts;
		for ( index = 0; ; ++index )
		{
			decodedChars[ index ] = ( char )value;
			if ( index == decodedChars.length - 1 )
			{
				break;
			}

			value -= encodedChars[ encodedIndex ];
			++encodedIndex;
		}

		return new String( decodedChars );
	}

	private static int decodeSeed = 32;
	private static final short[] encodedShorts = new short[]
	{
		93, 43, 90, -26, 19, -6, 71, -30, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 30, -1,
		-1, -1, -1, -1, -1, -1, -1, 9, 72, -57,
		2, -15, 32, -13, -6, 63, -1, -5, -70, 5,
		28, -33, 2, 9, -5, 7, 63, -1, -5, -57,
		2, -15, 50, -55, 5, 15, -14, 75, -1, 9,
		-30, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 30, 3293, 1695, -19460, 15052, -4324, -28, -10700, 21518,
		-21518, 14491, 3936, 1, 43, -41, 3, 6, -8, 40,
		-35, -3, -8, 15, -13, -10, 36, -35, 9, 2,
		-2, -5, 13, -11, 33, -26, -20, 41, -17, -3,
		68, -30, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 30, -5, 10, -1, -19, 88, -30, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 30,
		-3, -5, 10, 27, -37, 10, -1, -19
	};
}
