package com.dalleria.oms.asm.api.dialog.ui.pin;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The host app's own PIN registration view (OMSPinDesign custom view).
 */
public class NewPinRegCustomView extends NewPinCustomView {

	public NewPinRegCustomView(Context context) {
		super(context);
	}

	public NewPinRegCustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
