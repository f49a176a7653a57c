// Stand-in for the TransKey secure keypad SDK (outside code, not served): shows no keypad and deciphers nothing.
package com.softsecurity.transkey;

import android.content.Intent;

public interface ITransKeyActionListener {
	void cancel(Intent data);

	void done(Intent data);
}
