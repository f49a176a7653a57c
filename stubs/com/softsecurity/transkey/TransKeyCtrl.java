// Stand-in for the TransKey secure keypad SDK (outside code, not served): shows no keypad and deciphers nothing.
package com.softsecurity.transkey;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.security.SecureRandom;

public class TransKeyCtrl {
	private byte[] secureKey;

	public TransKeyCtrl(Context context) {
	}

	public void init(Intent intent, FrameLayout keypad, EditText editText, HorizontalScrollView scrollView,
			LinearLayout message, ImageButton cancel, RelativeLayout buttons) {
	}

	public void setTransKeyListener(ITransKeyActionListener listener) {
	}

	public void setTransKeyListenerEx(ITransKeyActionListenerEx listener) {
	}

	public byte[] getSecureKey() {
		if (secureKey == null) {
			secureKey = new byte[16];
			new SecureRandom().nextBytes(secureKey);
		}
		return secureKey;
	}

	public void setSecureKey(byte[] key) {
		secureKey = key;
	}

	public void showKeypad(int type) {
	}

	public void showKeypad_changeOrientation() {
	}

	public void done() {
	}

	public void ClearAllData() {
	}

	public void setOnTouchEnable(boolean enable) {
	}
}
