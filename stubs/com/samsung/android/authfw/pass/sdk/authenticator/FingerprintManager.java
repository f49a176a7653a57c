// Stand-in for the Samsung Pass SDK (outside code, not served): no pass service on this device; licence checks answer unlicensed.
package com.samsung.android.authfw.pass.sdk.authenticator;

import android.content.Context;
import android.view.View;

public class FingerprintManager {
	public static FingerprintManager getInstance(Context context) {
		return new FingerprintManager();
	}

	public boolean isSupported() {
		return false;
	}

	public boolean isEnabled() {
		return false;
	}

	public void startIdentify(View view, FingerprintAuthenticateListener listener) {
		throw new IllegalStateException("Samsung Pass is not supported");
	}

	public interface FingerprintAuthenticateListener {
		void onAuthenticationError(int errorCode, CharSequence errString);

		void onAuthenticationHelp(int helpCode, CharSequence helpString);

		void onAuthenticationSucceeded();

		void onAuthenticationFailed();
	}
}
