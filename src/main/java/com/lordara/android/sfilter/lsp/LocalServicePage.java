package com.lordara.android.sfilter.lsp;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

/**
 * A provider's getService picks one of these for each request, and doProc returns its HttpResponse
 * as is.
 */
public abstract class LocalServicePage {
	/**
	 * HttpRequest의 실행 결과를 return한다.
	 * @param request
	 * @return
	 */
	abstract public HttpResponse service(HttpRequest request);
}
