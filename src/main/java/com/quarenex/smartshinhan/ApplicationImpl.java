package com.quarenex.smartshinhan;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordara.android.sfilter.client.SHTTPApplication;
import com.lordara.android.sfilter.client.SHTTPClientProxy;
import com.lordara.android.sfilter.client.SHTTPClientProxyConfig;
import com.quarenex.smartshinhan.framework.net.CSConnectionManager;

/**
 * 앱의 Application: 시작하면서 SHTTP 로컬 프록시를 띄운다 (SHTTPApplication.onCreate).
 */
public class ApplicationImpl extends SHTTPApplication {

	// 앱 전체에 쓰는 글꼴 (글꼴 파일이 없어 기본 글꼴을 쓴다)
	private static Typeface mTypeface = Typeface.SANS_SERIF;

	/**
	 * 프록시할 서버: 앱의 요청이 가는 은행 서버 하나 (설정의 cs_server, 없으면 ServerConfig 의 서버 주소).
	 */
	@Override
	public SHTTPClientProxyConfig[] getProxysConfig() {
		return new SHTTPClientProxyConfig[] {
				new SHTTPClientProxyConfig(CSConnectionManager.getServerHost(this)) };
	}

	/**
	 * 프록시가 만들어진 뒤, 플러그인 초기화와 시작 전에 불린다.
	 */
	@Override
	public void onCreatedProxy(SHTTPClientProxy clientProxy) {
	}

	/**
	 * view 아래의 모든 TextView 에 앱 글꼴을 입힌다.
	 */
	public static void setGrobalFont(Context context, View view) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setGrobalFont(context, group.getChildAt(i));
			}
		} else if (view instanceof TextView) {
			((TextView) view).setTypeface(mTypeface);
		}
	}
}
