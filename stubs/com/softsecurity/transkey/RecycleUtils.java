// Stand-in for the TransKey secure keypad SDK (outside code, not served): shows no keypad and deciphers nothing.
package com.softsecurity.transkey;

import android.view.View;

public class RecycleUtils {
	public static void recursiveRecycle(View root) {
	}
}
