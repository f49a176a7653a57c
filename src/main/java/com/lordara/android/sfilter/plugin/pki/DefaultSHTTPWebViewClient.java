package com.lordara.android.sfilter.plugin.pki;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 브라우저의 주소 이동과 페이지 로딩을 {@link BrowserHandlerForPKI} 에 넘기는 WebViewClient.
 * s-http 주소는 로컬 프록시 주소로 바꾸거나(s-http://) PKI 플러그인을 실행하고(s-http:ManageCert),
 * 읽은 페이지의 s-http 폼은 shttpProtocolFunc 호출로 바꾼다.
 */
public class DefaultSHTTPWebViewClient extends WebViewClient {
	private BrowserHandlerForPKI handler = null;

	public DefaultSHTTPWebViewClient(BrowserHandlerForPKI handler) {
		this.handler = handler;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		String target = handler.overrideUrl(view, url);
		if (target == null) {
			return true;
		}
		if (target.equals(url)) {
			return false;
		}
		view.loadUrl(target);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		handler.validateCMPForm(view);
	}
}
