/*
 * Base class for plugins that PluginManager drives in list order: init once per initPlugins call
 * with the whole plugin array, then doRequestFilter, doResponseFilter and endOfTransaction for
 * each request, and handShakeResult after a handshake. The manager skips any plugin whose enabled
 * flag is false, and the three non-abstract hooks do nothing unless overridden.
 */
package com.lordara.android.sfilter.core;

import java.util.Hashtable;
import java.util.List;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;

public abstract class SHTTPClientPlugin
{
	/**
	 * PluginManager.addPlugin points this at the manager's shared table and removePlugin sets it
	 * back to null, so getParam works only while the plugin is registered.
	 */
	Hashtable<String, Object> params = null;

	private boolean enabled;

	public SHTTPClientPlugin()
	{
		this.enabled = true;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}

	public abstract void init(SHTTPClient shttpClient,
			SHTTPClientPlugin[] plugins);

	public abstract PluginRequestFilterResult doRequestFilter(
			boolean isSecuredClient, SHTTPClient shttpClient,
			HttpRequest wasRequest);

	public void doResponseFilter(boolean isSecuredClient,
			SHTTPClient shttpClient, HttpRequest clientRequest,
			HttpResponse wasResponse)
	{
	}

	public void endOfTransaction(HttpRequest clientRequest,
			HttpResponse wasResponse)
	{
	}

	public Object getParam(String field)
	{
		return this.params.get(field);
	}

	public void handShakeResult(SHTTPClient shttpClient,
			List<NameValuePair> handshakeResults)
	{
	}

	public abstract String getPluginName();
}
