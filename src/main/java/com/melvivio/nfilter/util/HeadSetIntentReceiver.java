/*
 * Tracks one plugged/unplugged flag from broadcasts and exposes it statically. onReceive compares
 * the intent action with a string rebuilt from encodedBytes and reads an int extra whose name is
 * rebuilt the same way. State 1 marks plugged and 0 unplugged, and isHeadsetPlug reads the shared
 * static flag.
 */
package com.melvivio.nfilter.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HeadSetIntentReceiver extends BroadcastReceiver {

	/**
	 * Static so every receiver instance and every caller of isHeadsetPlug sees one value; it stays
	 * false until a matching broadcast arrives.
	 */
	private static boolean headsetPlugged = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		byte first = encodedBytes[31];
		byte second = encodedBytes[13];
		if (action.equals(decodeString(first, second, second))) {
			// When the extra is absent it defaults to -1, which falls to default and leaves the
			// flag unchanged.
			switch (intent.getIntExtra(decodeString(second, first, first),
					-1)) {
			case 0:
				headsetPlugged = false;
				break;
			case 1:
				headsetPlugged = true;
				break;
			default:
				break;
			}
		}
	}

	public static boolean isHeadsetPlug() {
		return HeadSetIntentReceiver.headsetPlugged;
	}
	private static final byte[] encodedBytes = new byte[]{14,47,57,-55,6,-14,24,-10,18,-5,19,2,-1,0,-49,64,10,11,-10,14,11,-65,56,7,22,-6,11,4,-59,31,2,1,8,20,-9,20,16,-10,1,14,-9};
	/**
	 * Builds a string of 34 - lengthArg*29 bytes. The first byte is 115 - startArg*18, and each
	 * next byte adds encodedBytes[curSrcIndex] - 5 to the previous one, reading forward from index
	 * 8 - offsetArg*4. Bytes become chars through the String(byte[], hibyte) constructor with a
	 * zero high byte.
	 */
	private static String decodeString(int startArg, int lengthArg, int offsetArg) {
		byte[] src = encodedBytes;
		int len = 34 - lengthArg * 29;
		byte[] decodeBytes = new byte[len];
		int temp = 115 - startArg * 18;
		int curSrcIndex = 8 - offsetArg * 4;
		int i = 0;
		while (true) {
			decodeBytes[i] = (byte) temp;
			if (++i == len) {
				return new String(decodeBytes, 0);
			}
			temp = temp + src[curSrcIndex] - 5;
			curSrcIndex++;
		}
	}
}
