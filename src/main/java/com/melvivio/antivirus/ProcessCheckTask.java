/*
 * Runnable that asks the shared DroidxManager whether its process check passes and, when it does
 * not, starts a service through the manager's context with an integer extra of 2 and shows a short
 * toast. The intent action, the extra key and the toast text are each rebuilt from the class's
 * table by decodeString.
 */
package com.melvivio.antivirus;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class ProcessCheckTask implements Runnable {
	
	private static final byte[] encodedBytes;
	private DroidxManager manager;
	
	static {
		byte[] $bytes = new byte[]{44, 9, 53, 59, 17, 3, -58, 59, 19, 2, -1, 0, -49, 79, -69, 74, -9, 18, 9, -8, -1, 7, -50, 74, 6, -14, 22, 7, 7, 22, -6, 11, 4, 38, -14, 22, 7, -79, 41, 51, 2, -1, 0, -50, 48, -51, 38, 50, 11, -6, 18, -8, 14, 8, 3, -64};
		encodedBytes = $bytes;
	}

	ProcessCheckTask(DroidxManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		if(!this.manager.chkProc())
		{
			Intent $intent = new Intent(decodeString(encodedBytes[11], encodedBytes[11], encodedBytes[11]));
			$intent.putExtra(decodeString(encodedBytes[8], - encodedBytes[10], 24), 2);
			this.manager.context.startService($intent);
			Toast.makeText(this.manager.context, decodeString(- encodedBytes[10], encodedBytes[53], encodedBytes[53] | 21), Toast.LENGTH_SHORT).show();
		}
	}
	
	// Rebuilds an obfuscated string from running differences in the encoded table
	private static String decodeString(int length, int $enc, int offset) {
		byte[] $string = encodedBytes;
		// Output length is 25 - length bytes; the first byte is 99 - 2 * $enc and each later byte
		// adds the next table entry minus 5, starting at index offset + 4.
		byte[] $decode = new byte[25 - length];
		int $decodeLength = 0;
		int $var = 99 - $enc * 2;
		int index = offset + 4;
		
		while(true) {
			$decode[$decodeLength] = (byte)$var;
			if($decodeLength == $decode.length - 1) {
				return new String($decode, 0);
			}
			
			$var += $string[index++] - 5;
			++$decodeLength;
		}
	}
}
