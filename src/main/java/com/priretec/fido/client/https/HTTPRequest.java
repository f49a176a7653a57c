package com.priretec.fido.client.https;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a document (the trusted facet list of an https AppID) off the calling thread and hands
 * the answer to the handler: RESULT true with DATA, or RESULT false with ERRORCODE and ERRORMSG.
 */
public class HTTPRequest {

	public static void request(final String url, Context context, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bundle result = new Bundle();
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					int status = connection.getResponseCode();
					if (status == HttpURLConnection.HTTP_OK) {
						result.putBoolean("RESULT", true);
						result.putString("DATA", read(connection.getInputStream()));
					} else {
						result.putBoolean("RESULT", false);
						result.putInt("ERRORCODE", status);
						result.putString("ERRORMSG", connection.getResponseMessage());
					}
				} catch (Exception e) {
					result.putBoolean("RESULT", false);
					result.putInt("ERRORCODE", 255);
					result.putString("ERRORMSG", e.getMessage());
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
				Message msg = handler.obtainMessage();
				msg.setData(result);
				handler.sendMessage(msg);
			}
		}).start();
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
