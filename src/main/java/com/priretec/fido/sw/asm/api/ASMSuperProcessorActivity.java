package com.priretec.fido.sw.asm.api;

import android.app.Activity;

/**
 * Base of the ASM's authenticator screens (PIN, fingerprint, BiometricPrompt, Samsung Pass): each
 * answers the ASM through the ResultReceiver it is started with.
 */
public class ASMSuperProcessorActivity extends Activity {

	// id of a resource the screen looks up by type and name
	public int getResourceId(String defType, String name) {
		return getResources().getIdentifier(name, defType, getPackageName());
	}
}
