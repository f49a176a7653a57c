package com.dalleria.touchen.onepass.privatecertmanager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dalleria.common.util.OPBase64URLHelper;
import com.dalleria.touchen.onepass.privatecertmanager.callback.IOPResultCallback;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Asks the registration authority (RA) at the given address to issue or renew the private
 * certificate of a key: posts the public key, its proof-of-possession signature and the RA codes
 * (JSON) and answers with the RA's code, message and certificate (base64url).
 */
public class OPPrivateCertManager {

	public static final int RESULT_OK = 1200;
	public static final int RESULT_NETWORK_ERROR = 6093;

	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public OPPrivateCertManager(Context context) {
		mContext = context;
	}

	public void issue(byte[] publicKey, byte[] popSign, String rlCode, String authCode, String rlAddress,
			IOPResultCallback callback) {
		JsonObject request = new JsonObject();
		request.addProperty("op", "issue");
		request.addProperty("publicKey", OPBase64URLHelper.encodeToString(publicKey));
		request.addProperty("popSign", OPBase64URLHelper.encodeToString(popSign));
		request.addProperty("rlCode", rlCode);
		request.addProperty("authCode", authCode);
		post(rlAddress, request, callback);
	}

	public void update(byte[] publicKey, byte[] popSign, byte[] protectionSign, String serialNumber, String rlCode,
			String rlAddress, IOPResultCallback callback) {
		JsonObject request = new JsonObject();
		request.addProperty("op", "update");
		request.addProperty("publicKey", OPBase64URLHelper.encodeToString(publicKey));
		request.addProperty("popSign", OPBase64URLHelper.encodeToString(popSign));
		request.addProperty("protectionSign", OPBase64URLHelper.encodeToString(protectionSign));
		request.addProperty("serialNumber", serialNumber);
		request.addProperty("rlCode", rlCode);
		post(rlAddress, request, callback);
	}

	private void post(final String address, final JsonObject request, final IOPResultCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code = RESULT_NETWORK_ERROR;
				String message = null;
				Bundle data = new Bundle();
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(request.toString().getBytes(StandardCharsets.UTF_8));
					out.close();
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) > 0;) {
						body.write(buf, 0, n);
					}
					in.close();
					JsonObject response = JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
					code = response.has("code") ? response.get("code").getAsInt() : RESULT_NETWORK_ERROR;
					message = response.has("message") ? response.get("message").getAsString() : null;
					if (response.has("certificate")) {
						data.putString("certificate", response.get("certificate").getAsString());
					}
				} catch (Exception e) {
					message = e.toString();
				}
				final int resultCode = code;
				final String resultMessage = message;
				final Bundle result = data;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(resultCode, resultMessage, result);
					}
				});
			}
		}).start();
	}
}
