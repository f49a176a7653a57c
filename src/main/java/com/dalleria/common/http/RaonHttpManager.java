package com.dalleria.common.http;

import java.util.HashMap;

/**
 * Settings of the SDK's HTTP client: timeouts and extra request headers.
 */
public class RaonHttpManager {

	private static int connectionTimeoutSec = 30;
	private static int readTimeoutSec = 30;
	private static HashMap<String, String> requestProperty = null;

	public static int getConnectionTimeoutSec() {
		return connectionTimeoutSec;
	}

	public static void setConnectionTimeoutSec(int sec) {
		connectionTimeoutSec = sec;
		RaonHttpRequest.connectTimeoutMs = sec * 1000;
	}

	public static int getReadTimeoutSec() {
		return readTimeoutSec;
	}

	public static void setReadTimeoutSec(int sec) {
		readTimeoutSec = sec;
		RaonHttpRequest.readTimeoutMs = sec * 1000;
	}

	public static HashMap<String, String> getRequestProperty() {
		return requestProperty;
	}

	public static void setRequestProperty(HashMap<String, String> property) {
		requestProperty = property;
	}
}
