/*
 * ImageButton that limits what accessibility services receive. Event population runs only for
 * hover-enter events, and only while HeadSetIntentReceiver reports a plugged headset. The
 * overrides for event and node-info initialization do nothing.
 */
package com.melvivio.nfilter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageButton;

import com.melvivio.nfilter.util.HeadSetIntentReceiver;

public class NFilterButton extends ImageButton {

	public NFilterButton(Context context) {
		super(context);
	}

	public NFilterButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NFilterButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	// Only hover-enter events are announced, and only while a headset is plugged in
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
		if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER) { 
			if (HeadSetIntentReceiver.isHeadsetPlug()) {
				super.onPopulateAccessibilityEvent(event);
			}
		}
	}
	 
	/**
	 * Does not call super, so the ImageButton's own filling of the event is skipped.
	 */
	@Override
	public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
	} 
	 
	/**
	 * Does not call super, so the node info gets none of the button's details from the base class.
	 */
	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
	}
}
