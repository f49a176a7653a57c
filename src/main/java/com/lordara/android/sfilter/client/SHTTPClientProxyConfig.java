/*
 * Describes one proxied remote host: the host the app connects to, the host the proxy forwards to,
 * the local port it listens on, and connection options.
 */
package com.lordara.android.sfilter.client;

import java.io.File;

import org.apache.http.HttpHost;

public class SHTTPClientProxyConfig {
	/**
	 * -1 means no local port is assigned, and SHTTPApplication.getPort then falls back to stored
	 * preferences.
	 */
	private int localServerPort = -1;
	private HttpHost connHost = null;
	private HttpHost proxyTargetHost = null;
	private int multiThreadNum = 5;
	private boolean authProxyEnabled = false;
	private boolean cookieEnabled = false;
	private boolean keepAliveEnabled = false;
	private boolean secureEnabled = false;
	private File cacheFile = null;

	public SHTTPClientProxyConfig(HttpHost connHost) {
		this(connHost, -1);
	}

	/**
	 * The connection host and the proxy target both start as connHost. A proxyPort of -1 leaves
	 * the local port unassigned.
	 */
	public SHTTPClientProxyConfig(HttpHost connHost, int proxyPort) {
		this.localServerPort = proxyPort;
		setConnHost(connHost);
		setProxyTargetHost(connHost);
	}

	/**
	 * Package-private and final, so only classes in this package can set the port and subclasses
	 * cannot override it.
	 */
	final void setLocalServerPort(int port) {
		this.localServerPort = port;
	}

	public HttpHost getConnHost() {
		return connHost;
	}

	public int getLocalServerPort() {
		return localServerPort;
	}

	public int getMultiThreadNum() {
		return multiThreadNum;
	}

	public HttpHost getProxyTargetHost() {
		return proxyTargetHost;
	}

	public boolean isAuthProxyEnabled() {
		return authProxyEnabled;
	}

	public boolean isCookieEnabled() {
		return cookieEnabled;
	}

	public boolean isKeepAliveEnabled() {
		return keepAliveEnabled;
	}

	public void setAuthProxyEnabled(boolean authProxyEnabled) {
		this.authProxyEnabled = authProxyEnabled;
	}

	public void setConnHost(HttpHost connHost) {
		this.connHost = connHost;
	}

	public void setCookieEnabled(boolean cookieEnabled) {
		this.cookieEnabled = cookieEnabled;
	}

	public void setKeepAliveEnabled(boolean keepAliveEnabled) {
		this.keepAliveEnabled = keepAliveEnabled;
	}

	public void setMultiThreadNum(int multiThreadNum) {
		this.multiThreadNum = multiThreadNum;
	}

	protected void setProxyTargetHost(HttpHost proxyTargetHost) {
		this.proxyTargetHost = proxyTargetHost;
	}

}
