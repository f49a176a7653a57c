package com.lordara.xsafe.iniplugin;

import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Gets the time token from the time server's URL over HTTP (the response body, trimmed).
 */
public class AndroidServerTimeManager implements InterfaceServerTimeManager {

	private final URL url;
	private int timeout = 0;

	public AndroidServerTimeManager(String uri) throws MalformedURLException {
		this.url = new URL(uri);
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public String getServerTime() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				IniSafeLog.error("Server time response: " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buff = new byte[512];
			int read;
			while ((read = in.read(buff)) != -1) {
				out.write(buff, 0, read);
			}
			in.close();
			String time = new String(out.toByteArray()).trim();
			return time.length() > 0 ? time : null;
		} catch (Exception e) {
			IniSafeLog.error("Fail to get server time", e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
