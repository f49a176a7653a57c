package com.dalleria.common;

import android.os.Handler;
import android.os.Looper;

/**
 * The SDK's handler: runs on the main thread.
 */
public class OPHandler extends Handler {

	public OPHandler() {
		super(Looper.getMainLooper());
	}
}
