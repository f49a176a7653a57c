package com.dalleria.touchen.onepass.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;

import com.dalleria.common.OPHandler;
import com.dalleria.common.http.RaonHttpRequest;
import com.dalleria.touchen.onepass.sdk.common.RaonUtil;
import com.dalleria.touchen.onepass.sdk.v.OPPermissionPolicy;
import com.priretec.fido.client.asm.protocol.StatusCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The manager's engine: takes the queued request (app request, service request, device check),
 * keeps the caller as a pending request and sends the request to the OnePass server set by
 * setInitInfo; RequestHandler gets the answer.
 */
class MessageHandler extends OPHandler {

	static final int REQUEST = 10000;
	static final int SERVICE_REQUEST = 10001;
	static final int SUPPORTED_DEVICE = 10002;
	static final String WHAT = "WHAT";

	private final OnePassManager manager;

	MessageHandler(OnePassManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		int what = data.getInt(WHAT);
		switch (msg.what) {
			case REQUEST:
				sendToServer(manager.addPendingRequest(what, null), OPPermissionPolicy.getUafRequestPath(),
						data.getString(OPTextDecoder.decode("")));
				break;
			case SERVICE_REQUEST:
				String svcTrId = data.getString(OPTextDecoder.decode(""));
				String requestId = manager.addPendingRequest(what, svcTrId);
				String body = null;
				try {
					if (svcTrId != null) {
						body = new JSONObject().put("svcTrId", svcTrId).put("userId", manager.userId)
								.put("param", data.getString(StatusCode.decode(""))).toString();
					}
				} catch (JSONException e) {
					body = null;
				}
				sendToServer(requestId, OPPermissionPolicy.getBizRequestPath(), body);
				break;
			case SUPPORTED_DEVICE:
				checkDevice(manager.addPendingRequest(what, null), data.getStringArray(OPTextDecoder.decode("")));
				break;
			default:
				break;
		}
	}

	private void sendToServer(String requestId, String path, String body) {
		if (body == null || body.isEmpty() || manager.serverUrl == null) {
			Bundle result = new Bundle();
			result.putInt(OnePassManager.RESULT_CODE, 6028);
			OnePassManager.ResponseToApp(requestId, result);
			return;
		}
		String url = manager.serverUrl + (path == null ? "" : path);
		RaonHttpRequest.response(manager.context, requestId, url, body, new RequestHandler(manager));
	}

	/** Each asked authenticator kind: whether this device has it (fingerprint hardware with a finger enrolled, Samsung Pass iris). */
	private void checkDevice(String requestId, String[] deviceInfo) {
		Context context = manager.context;
		boolean[] supported = new boolean[deviceInfo == null ? 0 : deviceInfo.length];
		for (int i = 0; i < supported.length; i++) {
			if (OnePassManager.AUTHENTICATOR_FINGERPRINT.equals(deviceInfo[i])) {
				supported[i] = hasEnrolledFingerprint(context);
			} else if (OnePassManager.AUTHENTICATOR_IRIS.equals(deviceInfo[i])) {
				supported[i] = RaonUtil.isSupportedSamsungPass(context);
			}
		}
		Bundle result = new Bundle();
		result.putInt(OnePassManager.RESULT_CODE, OnePassManager.RESULT_OK);
		result.putBooleanArray(OnePassManager.RESULT_ISSUPPORTEDDEVICE, supported);
		OnePassManager.ResponseToApp(requestId, result);
	}

	@SuppressWarnings("deprecation")
	private static boolean hasEnrolledFingerprint(Context context) {
		if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
			return false;
		}
		android.hardware.fingerprint.FingerprintManager fm = context.getSystemService(android.hardware.fingerprint.FingerprintManager.class);
		return fm != null && fm.isHardwareDetected() && fm.hasEnrolledFingerprints();
	}
}
