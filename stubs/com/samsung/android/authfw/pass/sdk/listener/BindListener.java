// Stand-in for the Samsung Pass SDK (outside code, not served): no pass service on this device; licence checks answer unlicensed.
package com.samsung.android.authfw.pass.sdk.listener;

import com.samsung.android.authfw.pass.common.args.AuthenticateResult;

public interface BindListener {
	void onFinished(int result, AuthenticateResult authenticateResult);
}
