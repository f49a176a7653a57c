package com.quarenex.smartshinhan;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordara.android.sfilter.client.INISAFEMobilianUtil;
import com.lordara.android.sfilter.client.SHTTPApplication;
import com.lordara.android.sfilter.client.SHTTPClientProxy;
import com.lordara.android.sfilter.client.SHTTPClientProxyConfig;
import com.lordara.android.sfilter.core.PluginManager;
import com.lordara.android.sfilter.plugin.pki.PKIBasicActivity;
import com.lordara.android.sfilter.plugin.pki.PKIPlugin;
import com.lordara.android.sfilter.plugin.sign.SignPlugin;
import com.lordara.android.sfilter.resource.MessageResource;
import com.quarenex.smartshinhan.framework.net.CSConnectionManager;

import org.apache.http.HttpHost;

/**
 * 앱의 Application: 시작하면서 SHTTP 로컬 프록시를 띄운다 (SHTTPApplication.onCreate).
 */
public class ApplicationImpl extends SHTTPApplication {

	// 인증서 가져오기/내보내기 중계 서버의 경로: 앱 서버 위에 있어 앱 서버의 프록시를 거친다
	// (내보내기 주소가 없으면 CertSyncManager 가 가져오기 주소를 쓴다)
	private static final String CERT_RELAY_PATH = "/certsync";

	// 인증서 내보내기 방식 (CertSyncManager_v12)
	private static final String EXPORTCERT_VERSION = "1.2";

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
	 * 프록시가 만들어진 뒤, 플러그인 초기화와 시작 전에 불린다: 인증서(PKI) 플러그인과 서명 플러그인을
	 * 붙이고, 인증서 화면과 인증서 내보내기/가져오기 설정을 준다.
	 */
	@Override
	public void onCreatedProxy(SHTTPClientProxy clientProxy) {
		PluginManager plugins = clientProxy.getPluginManager();
		plugins.setParam("PKIActivityClass", PKIBasicActivity.class);
		plugins.addPlugin(new PKIPlugin());
		plugins.addPlugin(new SignPlugin());

		HttpHost server = clientProxy.getProxyConfig().getProxyTargetHost();
		MessageResource properties = INISAFEMobilianUtil.getMessageResource(this, server);
		properties.setMessage(PKIBasicActivity.EXPORTCERT_VERSION, EXPORTCERT_VERSION);
		properties.setMessage(PKIBasicActivity.IMPORTCERT_URL, server.toURI() + CERT_RELAY_PATH);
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
