package com.lordara.android.sfilter.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.apache.http.HttpRequest;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 수신된 브로드 캐스트 정보 이용하여 사용중인 연결을 이용한 요청을 중단하기 위한 요청 처리 중단 클래스
 */
final class AbortReceiver extends BroadcastReceiver {

	private RequestDispatchReceiver owner;
	private String requestUid;
	private HttpRequest request;

	/**
	 * Registered per request only when the request is an HttpUriRequest, so the cast in onReceive
	 * holds. Only a broadcast carrying both this proxy's port and this request's uid aborts it.
	 */
	AbortReceiver(RequestDispatchReceiver owner, String requestUid, HttpRequest request) {
		this.owner = owner;
		this.requestUid = requestUid;
		this.request = request;
	}
	
	/* (non-Javadoc)
	 * 
	 * 브로드 캐스트 정보가 수신된 경우 처리 중지에 대한 수신 정보의 각종 식별값을 확인하여 일치하는 경우 연결된 요청을 중지한다.
	 * 
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		//수신된 데이터의 유효성 확인을 위한 식별자를 확인한다.
		if(owner.proxy.acceptor.getPort() == intent.getIntExtra("SHTTPLocalProxyPort", -1) &&
				requestUid.equals(intent.getStringExtra("request.uid"))){
			//일치하는 식별자가 요청자란 경우 요청에 대한 중단 요청을 실행한다.
			((HttpUriRequest)request).abort();
		}
	}
}
