package com.lordara.android.sfilter.core;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

/**
 * 플러그인 요청 필터의 결과.
 * 결과 유형 0: 변경 없음, 1: 재구성된 요청, 2: 대체 응답
 */
public interface PluginRequestFilterResult {

	public HttpRequest getRebuildRequest();

	public HttpResponse getReplaceResponse();

	public int getResultType();
}
