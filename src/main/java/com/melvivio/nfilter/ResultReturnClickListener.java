/*
 * Done-button handler for NFilterChar that packs the entered data into the activity's result
 * intent and closes it. It can first run the DroidxRooting check without starting its service.
 * When plainLength is positive, it writes the input's encrypted, AES and client forms, the length,
 * dummy data, custom text and field name as extras, sets RESULT_OK, removes pending message 100
 * and finishes. With no input, nothing is returned and the activity stays open. Each log line's
 * tag and label is rebuilt from the table by decodeString.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.view.View;

import com.melvivio.antivirus.DroidxRooting;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

final class ResultReturnClickListener implements View.OnClickListener {
	
	/**
	 * Holds the step values decodeString reads; every extra key and log label in this class comes
	 * from it.
	 */
	private static final byte[] encodedBytes;
	/**
	 * Set to 6 and only read: seed | 33 is 39, seed | 17 is 23, seed | 192 is 198 and seed | 16 is
	 * 22.
	 */
	private static int seed;
	private NFilterChar nfilterChar;
	
	static {
		byte[] $bytes = new byte[]{34, 88, 86, 73, 4, 11, -8, -5, -6, -4, 4, 8, 7, -9, 7, -13, 12, 4, 11, -8, -5, 41, -41, 11, 15, -17, -19, 4, 84, -26, 0, 26, -10, 35, -28, 11, -8, -5, 42, -29, -19, 19, 57, -76, 2, -3, 16, 60, 9, -80, 4, 11, -8, -5, 41, -41, 11, 15, -17, -19, 4, 84, -26, 0, 26, -10, 35, -28, 11, -8, -5, 42, -29, -19, 19, 57, -62, 5, -11, -7, 14, 60, 9, -80, 4, 11, -8, -5, 41, -41, 11, 15, -17, -19, 4, 84, -26, 0, 26, 4, 11, -8, -5, -6, -4, 4, -9, 3, 4, -9, -6, 15, -9, 11, -1, 3, -19, 19, -10, 35, -28, 11, -8, -5, 42, -29, -19, 19, 65, -26, 0, 26, -4, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -44, -5, -6, 15, -9, -6, 55, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -9, 11, -1, 3, -19, 19, 65, -26, 0, 26, -9, 11, -1, 3, -19, 19, 13, -12, 8, -4, 4, 84, -26, 0, 26, -9, 11, 31, -29, -19, 19, 65, -26, 0, 26, 4, 11, -8, -5, 26, -17, -19, 4, 40, -25, -9, 7, -13, 12, 72, -26, 0, 26, 1, 43, -41, 3, 6, -8, 67, -46, -19, 4, -18, 87, -86, 77, 9, -30, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -17, 8, 0, -12, 21, 3, -19, 19, 4, 11, -8, -5, 32, -33, -3, 5, 12, -11, 24, -36, 4, 4, 11, -8, -5, -6, -4, 4, 8, 7, -9, 7, -13, 12, 72, -26, 0, 26, -4, -14, 14, -9, 11, -1, 3, -19, 19, 8, -35, -3, -8, 15, -13, 47, -37, 7, -17, 82, -78, 8, 18, -27, -1, 66, -49, -16, 4, 12, -3, -18, 6};
		encodedBytes = $bytes;
		seed = 6;
	}

	ResultReturnClickListener(NFilterChar nfilterChar) {
		this.nfilterChar = nfilterChar;
	}

	@Override
	public final void onClick(View v) {
		NFilterLOG.i(decodeString(encodedBytes[187], encodedBytes[30], encodedBytes[30] | 38), decodeString(encodedBytes[4], - encodedBytes[49], encodedBytes[77]));
		NFilterLOG.i(decodeString(encodedBytes[187], encodedBytes[30], encodedBytes[30] | 38), decodeString(encodedBytes[41], 98, encodedBytes[4]) + this.nfilterChar.plainLength);
		// The return value is not read; with false, rooting() never calls manager.start() but
		// still writes its boolean extra on the activity's getIntent().
		if(this.nfilterChar.rootingCheck == true)
		{
			new DroidxRooting(this.nfilterChar).rooting(false);
		}
		int $plainLength = this.nfilterChar.plainLength;
		
		// A zero or negative length skips everything below, so no result is set and the activity
		// is not finished.
		if($plainLength > 0) {
			// Runs only when plainNormalData is set; the value stored is NFilterUtils' decryption
			// of encryptedData.
			if(this.nfilterChar.plainNormalData != null) {
				this.nfilterChar.intent.putExtra(decodeString(encodedBytes[275], seed | 33, encodedBytes[4]), new String(NFilterUtils.getInstance().decrypt(this.nfilterChar.encryptedData)));
			}
			
			NFilterLOG.i(decodeString(encodedBytes[187], encodedBytes[30], encodedBytes[30] | 38), decodeString(seed | 17, 186, encodedBytes[5]) + this.nfilterChar.plainMode);
			
			// encryptedData is put into an extra only in plain mode; in the other mode it is only
			// logged.
			if(this.nfilterChar.plainMode == true) {
				NFilterLOG.i(decodeString(encodedBytes[187], encodedBytes[30], encodedBytes[30] | 38), decodeString(encodedBytes[4], 272, encodedBytes[5]) + this.nfilterChar.encryptedData);
				this.nfilterChar.intent.putExtra(decodeString(- encodedBytes[239], 205, encodedBytes[4]), this.nfilterChar.encryptedData);
			} else {
				NFilterLOG.i(decodeString(encodedBytes[187], encodedBytes[30], encodedBytes[30] | 38), decodeString(encodedBytes[107], encodedBytes[107] | 236, encodedBytes[5]) + this.nfilterChar.encryptedData);
			}
			
			// These extras are written whenever there is input, whatever the plain mode.
			this.nfilterChar.intent.putExtra(decodeString(encodedBytes[198], 123, encodedBytes[24]), this.nfilterChar.encData);
			this.nfilterChar.intent.putExtra(decodeString(- encodedBytes[34], encodedBytes[48], encodedBytes[41]), this.nfilterChar.aesEncData);
			this.nfilterChar.intent.putExtra(decodeString(- encodedBytes[215], seed | 192, - encodedBytes[25]), this.nfilterChar.clientEncData);
			NFilterLOG.i(decodeString(encodedBytes[187], encodedBytes[30], encodedBytes[30] | 38), decodeString(- encodedBytes[318], - encodedBytes[318] * 4, encodedBytes[24]) + this.nfilterChar.encData);
			// Stored as an int; a later log reads it back with getIntExtra and a default of 0.
			this.nfilterChar.intent.putExtra(decodeString(encodedBytes[275], 300, encodedBytes[4]), this.nfilterChar.plainLength);
			this.nfilterChar.intent.putExtra(decodeString(- encodedBytes[39], encodedBytes[310], encodedBytes[46]), this.nfilterChar.dummyData);
			this.nfilterChar.intent.putExtra(decodeString(encodedBytes[33], 172, encodedBytes[30]), this.nfilterChar.customText);
			NFilterLOG.i(decodeString(encodedBytes[187], encodedBytes[30], encodedBytes[30] | 38), decodeString(encodedBytes[198], 114, encodedBytes[30]) + this.nfilterChar.customText);
			
			// fieldName is copied into a new String only when set, so a null name leaves that
			// extra absent.
			if(this.nfilterChar.fieldName != null) {
				this.nfilterChar.intent.putExtra(decodeString(encodedBytes[0], 117, seed), new String(this.nfilterChar.fieldName));
			}
			
			// setResult comes before finish so the caller receives RESULT_OK with this intent.
			this.nfilterChar.setResult(Activity.RESULT_OK, this.nfilterChar.intent);
			// Three identical log lines before and three after frame the read-back logs in
			// between.
			NFilterLOG.i(decodeString(- encodedBytes[311], 300, encodedBytes[28]), decodeString(- encodedBytes[311], 300, encodedBytes[28]));
			NFilterLOG.i(decodeString(- encodedBytes[311], 300, encodedBytes[28]), decodeString(- encodedBytes[311], 300, encodedBytes[28]));
			NFilterLOG.i(decodeString(- encodedBytes[311], 300, encodedBytes[28]), decodeString(- encodedBytes[311], 300, encodedBytes[28]));
			NFilterLOG.i(decodeString(encodedBytes[187], encodedBytes[30], encodedBytes[30] | 38), decodeString(encodedBytes[30], encodedBytes[30] | 170, encodedBytes[156]));
			// These logs read back extras just written, using the same decodeString arguments as
			// the puts; the second read gives null unless the plain-mode key was set, since
			// getStringExtra returns null for an absent key.
			NFilterLOG.i(decodeString(encodedBytes[187], encodedBytes[30], encodedBytes[30] | 38), decodeString(- encodedBytes[318], 133, encodedBytes[24]) + this.nfilterChar.intent.getStringExtra(decodeString(encodedBytes[198], 123, encodedBytes[24])));
			NFilterLOG.i(decodeString(encodedBytes[187], encodedBytes[30], encodedBytes[30] | 38), decodeString(seed | 16, seed | 16 | 265, encodedBytes[4]) + this.nfilterChar.intent.getStringExtra(decodeString(- encodedBytes[239], 205, encodedBytes[4])));
			NFilterLOG.i(decodeString(encodedBytes[187], encodedBytes[30], encodedBytes[30] | 38), decodeString(encodedBytes[261] - 1, encodedBytes[31], encodedBytes[4]) + this.nfilterChar.intent.getIntExtra(decodeString(encodedBytes[275], 300, encodedBytes[4]), 0));
			NFilterLOG.i(decodeString(- encodedBytes[311], 300, encodedBytes[28]), decodeString(- encodedBytes[311], 300, encodedBytes[28]));
			NFilterLOG.i(decodeString(- encodedBytes[311], 300, encodedBytes[28]), decodeString(- encodedBytes[311], 300, encodedBytes[28]));
			NFilterLOG.i(decodeString(- encodedBytes[311], 300, encodedBytes[28]), decodeString(- encodedBytes[311], 300, encodedBytes[28]));
			// Removing pending what-100 messages first means none of them is handled after the
			// activity finishes.
			this.nfilterChar.messageHandler.removeMessages(100);
			this.nfilterChar.finish();
		}
	}
	
	// Rebuilds an obfuscated string from running differences in the encoded table
	private static String decodeString(int length, int $enc, int offset) {
		// Here $var is the read position, starting at 304 - $enc, and index is the running value:
		// the first byte is 116 - offset, each next byte subtracts the next entry, and the output
		// is 38 - length bytes long.
		byte[] $string = encodedBytes;
		byte[] $decode = new byte[38 - length];
		int $decodeLength = 0;
		int $var = 304 - $enc;
		int index = 116 - offset;
		
		while(true) {
			$decode[$decodeLength] = (byte)index;
			if($decodeLength == $decode.length - 1) {
				return new String($decode, 0);
			}
			
			index -= $string[$var++];
			++$decodeLength;
		}
	}
}
