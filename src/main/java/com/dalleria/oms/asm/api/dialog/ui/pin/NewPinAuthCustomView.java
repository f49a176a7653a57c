package com.dalleria.oms.asm.api.dialog.ui.pin;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The host app's own PIN verification view (OMSPinDesign custom view).
 */
public class NewPinAuthCustomView extends NewPinCustomView {

	public NewPinAuthCustomView(Context context) {
		super(context);
	}

	public NewPinAuthCustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
