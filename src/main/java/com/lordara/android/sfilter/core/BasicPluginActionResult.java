/*
 * Immutable outcome of a plugin request filter. The constructor used fixes the result type, and
 * only the matching request or response is non-null.
 */
package com.lordara.android.sfilter.core;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

public class BasicPluginActionResult implements PluginRequestFilterResult{
	
	/**
	 * Shared type-0 result for filters that change nothing; the class has no setters, so one
	 * instance serves every caller.
	 */
	public final static BasicPluginActionResult NoneResult = new BasicPluginActionResult();
	
	// 0: none, 1: rebuilt request, 2: replacement response
	private int resultType = 0;
	private HttpRequest rebuildRequest = null;
	private HttpResponse replaceResponse = null;

	public BasicPluginActionResult() {
		super();
		resultType = 0;
		this.rebuildRequest = null;
		this.replaceResponse = null;
	}

	/**
	 * Type 1 is set even if the request passed is null; the type comes from the constructor used,
	 * not from the value.
	 */
	public BasicPluginActionResult(HttpRequest rebuildRequest) {
		super();
		resultType = 1;
		this.rebuildRequest = rebuildRequest;
		this.replaceResponse = null;
	}
	
	public BasicPluginActionResult(HttpResponse replaceResponse) {
		super();
		resultType = 2;
		this.rebuildRequest = null;
		this.replaceResponse = replaceResponse;
	}
	
	@Override
	public HttpRequest getRebuildRequest() {
		return rebuildRequest;
	}

	@Override
	public HttpResponse getReplaceResponse() {
		return replaceResponse;
	}
	
	@Override
	public int getResultType() {
		return resultType;
	}
}
