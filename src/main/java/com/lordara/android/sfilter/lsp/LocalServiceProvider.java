package com.lordara.android.sfilter.lsp;

import java.util.ArrayList;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

public abstract class LocalServiceProvider {
	/**
	 * Created on the first addProvider call. While it is null, getProvider returns null. The list
	 * is not synchronized.
	 */
	private static ArrayList<LocalServiceProvider> providers = null;
	
	/**
	 * 외부 service provider를 추가한다.
	 * @param lsp
	 */
	public static void addProvider(LocalServiceProvider lsp) {
		if( providers == null)
			providers = new ArrayList<LocalServiceProvider>();
		
		providers.add(lsp);
	}
	
	/**
	 * basePath에 따라 적합한 LocalServiceProvider를 return함.
	 * @param basePath
	 * @return
	 */
	public static LocalServiceProvider getProvider(String basePath) {
		if( providers == null)
			return null;
		// Providers are tried in registration order, and the first whose canService accepts
		// basePath wins. If none match, the result is null.
		for(int i=0; i<providers.size(); i++) {
			LocalServiceProvider lsp = providers.get(i);
			if(lsp.canService(basePath)) return lsp;
		}
		return null;
	}
	
	/**
	 * @param path
	 * @return
	 */
	abstract public boolean canService(String path);
	
	/**
	 * HttpRequest를 처리하기위해 적합한 LocalServicePage를 return한다.
	 * @param request
	 * @return
	 */
	abstract public LocalServicePage getService(HttpRequest request);
	
	/**
	 * HttpService를 return한다.
	 * @param request
	 * @return
	 */
	public HttpResponse doProc(HttpRequest request) {
		LocalServicePage page = getService(request);
		// If getService returns null, this throws NullPointerException.
		return page.service(request);
	}
}
