/*
 * Stores one boolean as text in a file under the app's files directory, named by decodeString.
 * getFileValue reads the file back and parses it, rethrowing any failure unchecked through
 * sneakyThrow. setFileValue writes "true" or "false" and only logs a failure. NFilterAlert reads
 * the value and WifiConfirmListener writes it.
 */
package com.melvivio.nfilter.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class NFilterDataBase {
	private static int seed = 16;
	private Context context = null;

	public NFilterDataBase(Context context) {
		this.context = context;
	}
	public boolean getFileValue() {
		try {
			FileInputStream nFilterInputStream = this.context.openFileInput(decodeString(25545, 9, 2));
			byte[] buffer = new byte[nFilterInputStream.available()];
			while (nFilterInputStream.read(buffer) != -1);
			nFilterInputStream.close();
			// Boolean.parseBoolean gives true only for "true", ignoring case; any other content
			// reads as false.
			return Boolean.parseBoolean(new String(buffer));
		} catch (Throwable e) {
			// failures (e.g. a missing file) reach the caller unchanged
			throw NFilterDataBase.<RuntimeException>sneakyThrow(e);
		}
	}
	@SuppressWarnings("deprecation")
	public void setFileValue(boolean enable) {
		byte[] buffer = new StringBuilder(String.valueOf(enable)).toString()
				.getBytes();
		try {
			// Each write replaces the file's earlier contents.
			FileOutputStream fos = this.context.openFileOutput(decodeString(25545, 9, 2), Context.MODE_WORLD_WRITEABLE);
			fos.write(buffer);
			fos.close();
		} catch (Exception e) {
			// Failures are logged, not thrown, so the caller cannot tell that the value was not
			// saved.
			NFilterLOG.i(decodeString(seed | 0x63c9, 0, 21), decodeString(0, 4, 0) + e);
		}
	}
	private static final short[] encodedChars = new short[]{14,47,57,-55,1693,1618,1650,1645,1668,1640,1694,1616,1661,1644,1744,-12806,16497,4929,-16497,1653,1653,1653,1661,1618,1650,1645,1668,1640,1699,1624,1634,1672,1684,1622,1635,1667,1722,1570,1667,1638,1699,1618,1650,1660,1668,1642,1642,1644,1669,1714,1652};
	/**
	 * Builds a string of lengthArg + 9 chars starting from 51200 - startArg*2. Each next char
	 * subtracts encodedChars[curSrcIndex] and adds 1653, reading from 22 - indexArg*2.
	 */
	private static String decodeString(int startArg, int indexArg, int lengthArg) {
		short[] src = encodedChars;
		int len = lengthArg + 9;
		char[] decodeChars = new char[len];
		int temp = 51200 - startArg * 2;
		int curSrcIndex = 22 - indexArg * 2;
		int i = 0;
		while (true) {
			decodeChars[i] = (char) temp;
			if (i == len - 1) {
				return new String(decodeChars);
			}
			temp = temp - src[curSrcIndex] + 1653;
			curSrcIndex++;
			i++;
		}
	}
	/**
	 * The cast to an unchecked type variable rethrows a checked Throwable unchanged with no throws
	 * clause. The method never returns, and its declared return type only lets callers write
	 * throw.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
