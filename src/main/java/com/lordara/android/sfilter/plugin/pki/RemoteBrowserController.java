/*
 * Drives a browser view, identified by a WVID, by sending broadcast intents on
 * ACTION_SHTTP_BROWSER_CONTROL. stopLoading sends action 1, loadUrl sends action 2 with the URL,
 * and stopAndLoadUrl sends action 3 with the URL; every intent carries the WVID as SWVID. The WVID
 * is either given directly or parsed from the request's User-Agent header.
 */
package com.lordara.android.sfilter.plugin.pki;

import android.content.Context;
import android.content.Intent;

import com.lordara.android.sfilter.client.INISAFEMobilianConstants;
import com.lordara.android.sfilter.core.Logger;

import org.apache.http.HttpRequest;

public class RemoteBrowserController {
	
	private Context context = null;
	private String wvid = null;
	
	public RemoteBrowserController(Context context, String wvid) {
		super();
		this.context = context;
		this.wvid = wvid;
		// An empty WVID only prints a stack trace for diagnosis; it is still stored and used.
		if("".equals(wvid))
			new Exception().printStackTrace();
		Logger.debug(TAGDebug, "cons", wvid);
	}
	
	public RemoteBrowserController(Context context, HttpRequest req) {
		super();
		this.context = context;
		String userAgent = null;
		try {
			// A missing header is swallowed, so parseWVID receives null.
			userAgent = req.getFirstHeader("User-Agent").getValue();
		} catch(Exception ex) {}
		
		wvid = BrowserHandlerForPKI.parseWVID(userAgent); 
		Logger.info(TAGDebug, "init", "Binded WVID : " + wvid);
	}
	
	public void loadUrl(String url) {
		Intent i = new Intent(INISAFEMobilianConstants.ACTION_SHTTP_BROWSER_CONTROL);
		i.putExtra("action", 2);
		i.putExtra("SWVID", wvid);
		i.putExtra("loadurl", url);
		context.sendBroadcast(i);
	}
	
	public void stopAndLoadUrl(String url) {
		Intent i = new Intent(INISAFEMobilianConstants.ACTION_SHTTP_BROWSER_CONTROL);
		i.putExtra("action", 3);
		i.putExtra("SWVID", wvid);
		i.putExtra("loadurl", url);
		context.sendBroadcast(i);
	}
	
	public void stopLoading() {
		Intent i = new Intent(INISAFEMobilianConstants.ACTION_SHTTP_BROWSER_CONTROL);
		i.putExtra("action", 1);
		i.putExtra("SWVID", wvid);
		context.sendBroadcast(i);
	}
	
	private final static String TAGDebug = "[v1.5.42]RemoteBrowserController";
}
