/*
 * Callbacks that receive a request's outcome: its response on success, or a Throwable on failure.
 */
package com.lordara.android.sfilter.client;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

/**
 * HTTP 메시지 결과 처리 인터페이스
 * 
 */
public interface SHTTPResponseHandler{
	
	public void handleResponse(HttpRequest request, HttpResponse response);
	
	public void handleError(HttpRequest request, Throwable e);
}
