package com.quarenex.smartshinhan;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lordara.android.sfilter.plugin.pki.BrowserHandlerForPKI;
import com.lordara.android.sfilter.plugin.pki.DefaultSHTTPWebViewClient;
import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

/**
 * 앱의 웹 화면: Cabriolet 웹 화면에 앱의 브리지(보안 키패드, 팝업 화면, 종료, 로그아웃)와
 * 인증서 브리지(shttpProtocolFunc: 인증서 발급/갱신/삭제/관리)를 붙인다.
 */
public class HTMLActivity extends net.branebex.cabriolet.HTMLActivity {

	// 메세지 0: 열려 있는 웹 화면을 닫는다 (로그아웃), 메세지 1: 페이지나 팝업 페이지를 연다
	public static Handler mHandler = new HTMLActivity$1();

	// 지금 열려 있는 웹 화면
	private static Activity thisActivity;

	// 다이얼로그를 보이고 있는지 여부 (다이얼로그 리스너가 닫을 때 false 로 돌린다)
	public boolean isDialogShow = false;

	// 유심 다이얼로그(HTMLActivity$5)가 일을 마치면 메세지 0 을 보낸다
	private Handler mPageHandler;

	// 페이지의 인증서 요청을 인증서(PKI) 플러그인에 넘긴다
	private BrowserHandlerForPKI mPKIHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		thisActivity = this;
		mPageHandler = new HTMLActivity$3(this);
		mPKIHandler = new BrowserHandlerForPKI(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		if (thisActivity == this) {
			thisActivity = null;
		}
		mPKIHandler.destroy();
		super.onDestroy();
	}

	@Override
	protected WebViewClient createWebViewClient(WebView webView) {
		mPKIHandler.handle(webView);
		return new DefaultSHTTPWebViewClient(mPKIHandler);
	}

	@Override
	protected net.branebex.cabriolet.JavaScriptInterface createJavaScriptInterface() {
		return new JavaScriptInterface(this);
	}

	/**
	 * 루팅된 기기: 안내를 보이고 확인이나 취소로 화면을 닫는다.
	 */
	@Override
	public void onRooted() {
		runOnUiThread(new HTMLActivity$2(this));
	}

	/**
	 * 앱 종료를 묻는다. 확인하면 ExitDialogListener 가 앱을 끝낸다.
	 */
	public void showExitDialog(String message) {
		showDialog(message, new ExitDialogListener(this));
	}

	/**
	 * 로그아웃을 묻는다. 확인하면 HTMLActivity$6 가 로그아웃하고 화면을 닫는다.
	 */
	public void showLogoutDialog(String message) {
		showDialog(message, new HTMLActivity$6(this));
	}

	/**
	 * 유심 인증서를 쓸지 묻는다. 확인하면 HTMLActivity$5 가 유심에 묻고 페이지를 다시 읽는다.
	 */
	public void showUsimDialog(String message) {
		showDialog(message, new HTMLActivity$5(this));
	}

	/**
	 * 유심 인증서 사용을 끝낼지 묻는다. 확인하면 HTMLActivity$7 가 유심에 알린다.
	 */
	public void showUsimCloseDialog(String message) {
		showDialog(message, new HTMLActivity$7(this));
	}

	private void showDialog(String message, CDialogInterface.OnClickListener listener) {
		isDialogShow = true;
		new CAlertDialog(this)
				.setMessage(message, -99)
				.setBtn01OnClickListener(getString(R.string.custom_dialog_text_btn_1), listener)
				.setDialogCancelable(true)
				.show();
	}

	public static Activity access$1200() {
		return thisActivity;
	}

	public static Activity access$1300() {
		return thisActivity;
	}

	public static Activity access$1400() {
		return thisActivity;
	}

	public static Activity access$1500() {
		return thisActivity;
	}

	public static Activity access$1600() {
		return thisActivity;
	}

	public static Activity access$1700() {
		return thisActivity;
	}

	public static Activity access$1800() {
		return thisActivity;
	}

	public static Activity access$1900() {
		return thisActivity;
	}

	public static Activity access$2000() {
		return thisActivity;
	}

	// 메세지 0 (HTMLActivity$3): 유심 인증서가 바뀌었으니 페이지를 다시 읽는다
	public static void access$2100(HTMLActivity activity) {
		activity.mWebView.reload();
	}

	public static Activity access$2200() {
		return thisActivity;
	}

	public static Handler access$2300(HTMLActivity activity) {
		return activity.mPageHandler;
	}

	public static Activity access$2400() {
		return thisActivity;
	}
}
