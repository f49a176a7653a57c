/*
 * Decides whether a url points at this app's local proxy while an http proxy port is also set as a
 * system property, by checking the first proxy config's local port, the url host and port, and the
 * http.proxyPort property in turn.
 */
package com.lordara.android.sfilter.util;

import android.content.Context;
import android.text.TextUtils;

import com.lordara.android.sfilter.client.SHTTPApplication;
import com.lordara.android.sfilter.client.SHTTPClientProxyConfig;
import com.lordara.android.sfilter.core.Logger;

import java.net.URI;

public class IniSafeSystemHelper {

	/**
	 * Checks whether the url targets the local proxy port while a system http proxy port is set.
	 */
	public static boolean isSetWifiProxyPort(Context context, String url) {
		// Any exception, such as a context that is not an SHTTPApplication, a malformed url or a
		// non-numeric property, yields false.
		try {
			final SHTTPApplication app = 
			(SHTTPApplication) context.getApplicationContext();
			final SHTTPClientProxyConfig proxys[] = 
			app.getProxysConfig();
			
			int proxyPort = -1;
			if(proxys != null &&
			   proxys.length > 0) {
				proxyPort = proxys[0].getLocalServerPort();
			}
			if(proxyPort == -1) {
				return false;
			}
			
			Logger.debug("[v1.5.23]IniSafeSystemHelper", "isSetWifiProxyPort","local proxy port : " + proxyPort);
			
			URI requestURI = new URI(url);
			String requestHost = requestURI.getHost();
			if(TextUtils.isEmpty(requestHost)) {
				return false;
			}
			Logger.debug("[v1.5.23]IniSafeSystemHelper", "isSetWifiProxyPort","request host : " + requestHost);
			
			if(!requestHost.equals("localhost")) {
				return false;
			}
			int port = requestURI.getPort();
			Logger.debug("[v1.5.23]IniSafeSystemHelper", "isSetWifiProxyPort","request port : " + port);
			
			if(port != proxyPort) {
				return false;
			}
			
			final String sProxyPort =
			System.getProperty("http.proxyPort");
			
			if(TextUtils.isEmpty(sProxyPort)) {
				return false;
			}
			Logger.debug("[v1.5.23]IniSafeSystemHelper", "isSetWifiProxyPort","system proxy port : " + sProxyPort);
			
			if(Integer.parseInt(System.getProperty("http.proxyPort")) > 0) {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}


}
