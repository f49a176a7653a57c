package com.dalleria.oms.asm.context;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalleria.oms.asm.codec.StringDecoderTag;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reports a local verification failure to the service server ("reportLocalAuthFail": transaction
 * and device of the request) and hands the server's answer (JSON, with the lock status) to the
 * handler: method name, result text, success.
 */
public class LocalFailCountContext {

	public static final String METHOD = "reportLocalAuthFail";

	public void sendToServerFailAuth(Context context, final Bundle addInfo, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = null;
				boolean success = false;
				try {
					JsonObject request = new JsonObject();
					request.addProperty("method", METHOD);
					request.addProperty("trId", addInfo.getString("transaction_id"));
					request.addProperty("deviceId", addInfo.getString("device_id"));
					HttpURLConnection conn = (HttpURLConnection) new URL(addInfo.getString("serviceURL")).openConnection();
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
					result = body.toString("UTF-8");
					success = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
				} catch (Exception e) {
					result = e.toString();
				}
				Message msg = handler.obtainMessage();
				Bundle data = new Bundle();
				data.putString(decode(""), METHOD);
				data.putString(StringDecoderTag.decode(""), result);
				data.putBoolean(decode(""), success);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		}).start();
	}

	// Hidden-string decoders hosted here by the obfuscator: they decode nothing.
	public static String decode(String text) {
		return text;
	}

	public static String decodeString(String text) {
		return text;
	}

	public static String get(String text) {
		return text;
	}

	public static String getString(String text) {
		return text;
	}

	public static String m(String text) {
		return text;
	}

	public static String resolve(String text) {
		return text;
	}
}
