/*
 * Masks the last typed character of one of the top layout's two edit texts. A what of 100 targets
 * _editText and 200 targets _editText2; the last character becomes a bullet and the cursor moves
 * to the end. Other what values only reach the superclass.
 */
package com.melvivio.nfilter;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {

	private NFilterNum keypad;

	MessageHandler(NFilterNum pad) {
		this.keypad = pad;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			// An empty field is skipped, since substring(0, -1) would throw.
			if (keypad.topLayout._editText.getText().length() != 0) {
				String s = keypad.topLayout._editText.getText().toString();
				s = s.substring(0, s.length() - 1);
				s = s + Character.toString('•');
				keypad.topLayout._editText.setText(s);
				keypad.topLayout._editText.setSelection(s.length());
			}
			
			break;
		case 200:
			if (keypad.topLayout._editText2.getText().length() != 0) {
				String s = keypad.topLayout._editText2.getText().toString();
				s = s.substring(0, s.length() - 1);
				s = s + Character.toString('•');
				keypad.topLayout._editText2.setText(s);
				keypad.topLayout._editText2.setSelection(s.length());
			} 
			break;
		}
		super.handleMessage(msg);

	}
}
