package com.dalleria.oms.asm.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Base of the ASM Authenticate handler: its stages run as messages on the main thread.
 */
public class ASMAuthProc extends Handler {

	public ASMAuthProc() {
		super(Looper.getMainLooper());
	}
}
