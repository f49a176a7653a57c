// Stand-in for the Samsung Pass SDK (outside code, not served): no pass service on this device; licence checks answer unlicensed.
package com.samsung.android.authfw.pass.sdk.authenticator;

import android.content.Context;
import android.util.Size;
import android.view.View;

public class IrisManager {
	public static IrisManager getInstance(Context context) {
		return new IrisManager();
	}

	public boolean isSupported() {
		return false;
	}

	public boolean isEnabled() {
		return false;
	}

	public Size getMinimumIrisViewSize() {
		return new Size(0, 0);
	}

	public void startIdentify(View view, IrisAuthenticateListener listener) {
		throw new IllegalStateException("Samsung Pass is not supported");
	}

	public boolean cancelIdentify() {
		return false;
	}

	public interface IrisAuthenticateListener {
		void onAuthenticationError(int errorCode, CharSequence errString);

		void onAuthenticationHelp(int helpCode, CharSequence helpString);

		void onAuthenticationSucceeded(byte[] wrappedData);

		void onAuthenticationFailed();
	}
}
