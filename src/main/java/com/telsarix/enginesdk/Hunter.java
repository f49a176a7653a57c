/*
 * Binds to HuntingService, runs one hunt over the given data through the IHunter binder interface,
 * and reports the outcome. On connection the boolean result is wrapped as AppCheck 1 or 0 and
 * posted to OptionElement's handler as message 2004. It is also passed to the RootChecker engine
 * when the SDK manager holds one, after which the service is unbound.
 */
package com.telsarix.enginesdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import com.telsarix.enginesdk.rc.AppCheck;

/**
 * HuntingService에 바인딩하여 탐지를 수행하고 결과를 전달한다.
 */
class Hunter {
	private static final String TAG = Hunter.class.getName();

	void startHuntingService(final Context context, final String[] huntingData) {
		final Intent hunter = new Intent(context, HuntingService.class);
		ServiceConnection serviceConn = new ServiceConnection() {
			IHunter mIHunter = null;

			public void onServiceConnected(ComponentName name, IBinder service) {
				try {
					// The hunt runs inside onServiceConnected, on the main thread that delivers
					// connection callbacks; any throwable, including a remote failure, is only
					// logged.
					mIHunter = IHunter.Stub.asInterface(service);
					boolean isDetected = mIHunter.hunt(huntingData);
					AppCheck appCheck;
					if (isDetected) {
						appCheck = new AppCheck(1);
						SDKLogger.normalLog(TAG, "M... Detected");
					} else {
						appCheck = new AppCheck(0);
						SDKLogger.debugLog(TAG, "M... No Detected");
					}

					Message message = OptionElement.INSTANCE.handler.obtainMessage(2004, appCheck);
					OptionElement.INSTANCE.handler.sendMessage(message);

					SDKManager sdkManager = SDKManager.getInstance();
					if (sdkManager != null) {
						RootChecker rootChecker = (RootChecker) sdkManager.getEngine(2);
						if (rootChecker != null) {
							rootChecker.setHsResult(isDetected);
						}
					}

					// Unbinding ends the connection after this single hunt, so each
					// startHuntingService call handles one result.
					context.unbindService(this);
				} catch (Throwable e) {
					SDKLogger.normalLog(TAG, "fail to execute service " + e.getMessage());
				}
			}
			public void onServiceDisconnected(ComponentName name) {
				SDKLogger.debugLog(TAG, "HunterService is disconnected");
				mIHunter = null;
			}
		};
		
		SDKLogger.debugLog(TAG, "start to bind service");
		context.bindService(hunter, serviceConn, Context.BIND_AUTO_CREATE);
	}
}
