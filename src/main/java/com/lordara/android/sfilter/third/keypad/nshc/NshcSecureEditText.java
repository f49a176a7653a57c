/*
 * SecureEditText subclass that adds no behaviour: its constructor and setRealText only pass
 * through to the superclass.
 */
package com.lordara.android.sfilter.third.keypad.nshc;

import android.content.Context;

import com.lordara.android.sfilter.plugin.pki.ui.SecureEditText;

public class NshcSecureEditText  extends SecureEditText {


	public NshcSecureEditText(Context context) {
		super(context);
	}

	@Override
	public void setRealText(char[] realText) {
		super.setRealText(realText);
	}
}
