package com.lordara.android.sfilter.core;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestFactory;
import org.apache.http.HttpResponse;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/**
 * What a plugin can reach from its callbacks: the plugin manager, session, target host, request
 * factory and message settings.
 */
public interface SHTTPClient
{

	void ping();

	MessageProperties getMessageProperties();

	PluginManager getPluginManager();

	HttpParams getParams();

	HttpHost getTargetHost();

	HttpRequestFactory getHttpRequestFactory();

	SHTTPSession getSession();

	/**
	 * SHttp의 filter 기능을 실행한다.
	 *
	 * @param clientReq
	 * @param httpCtx
	 * @throws UnsupportedException
	 * @throws DelegateDefaultFunction
	 * @throws Exception
	 */
	HttpResponse executeSHTTP(final HttpRequest clientReq, final HttpContext httpCtx)
			throws UnsupportedException, DelegateDefaultFunction, Exception;

	/**
	 * SHTTP 처리 결과를 클라이언트에 전송할 에러 HttpResponse 를 리턴한다.
	 *
	 * @param statuscode
	 * @param statusmsg
	 */
	HttpResponse makeErrorResponse(int statuscode, String statusmsg);

	/**
	 * The install location prefix is kept by the implementation; setPrefixInstallLocation replaces
	 * it.
	 */
	String getPrefixInstallLocation();

	void setPrefixInstallLocation(String path);

	void setUniqueID(String id);

	/**
	 * 특정 이름의 추가 컨텐츠 매니저를 반환한다.
	 * @param identifier
	 */
	public MiscContentsManager getMiscContentsManager(String identifier);

	/**
	 * Set misc content manager
	 * @param identifier - 등록한 MiscManager의 id
	 * @param contentsManager - 등록할 MiscContentsManager
	 */
	public void setMiscContentsManager(String identifier, MiscContentsManager contentsManager);

	/**
	 * autoPing 기능에 대한 설정값을 가져온다.
	 *
	 * @return 현재 autoPing 설정값
	 */
	public boolean getAutoPingEnabled();

	/**
	 * autoPing 기능을 설정한다.
	 *
	 * @param autoPingEnabled (활성화 true)
	 */
	public void setAutoPingEnabled(boolean autoPingEnabled);
}
