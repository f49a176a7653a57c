package com.quarenex.smartshinhan;

import android.app.Activity;
import android.os.Bundle;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

/**
 * 웹 화면 위에 따로 뜨는 팝업 웹 화면. 페이지가 closePopupPage2 를 부르면 닫힌다.
 */
public class HTMLPopupActivity extends net.branebex.cabriolet.HTMLActivity {

	// 지금 열려 있는 팝업 화면
	private static Activity thisActivity;

	// 다이얼로그를 보이고 있는지 여부 (다이얼로그 리스너가 닫을 때 false 로 돌린다)
	public boolean isDialogShow = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		thisActivity = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		if (thisActivity == this) {
			thisActivity = null;
		}
		super.onDestroy();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.htmlmain_popup;
	}

	@Override
	protected int getWebViewId() {
		return R.id.cabrioletWebView2;
	}

	@Override
	protected int getPopupWebViewId() {
		return R.id.cabrioletPopupWebView2;
	}

	@Override
	protected int getLoadingProgressViewId() {
		return R.id.loadingProgressView2;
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
		runOnUiThread(new HTMLPopupActivity$1(this));
	}

	public void closePopupPage2() {
		finish();
	}

	/**
	 * 앱 종료를 묻는다. 확인하면 HTMLPopupActivity$2 가 앱을 끝낸다.
	 */
	public void showExitDialog(String message) {
		showDialog(message, new HTMLPopupActivity$2(this));
	}

	/**
	 * 유심 인증서를 쓸지 묻는다. 확인하면 HTMLPopupActivity$3 가 유심에 알린다.
	 */
	public void showUsimDialog(String message) {
		showDialog(message, new HTMLPopupActivity$3(this));
	}

	private void showDialog(String message, CDialogInterface.OnClickListener listener) {
		isDialogShow = true;
		new CAlertDialog(this)
				.setMessage(message, -99)
				.setBtn01OnClickListener(getString(R.string.custom_dialog_text_btn_1), listener)
				.setDialogCancelable(true)
				.show();
	}

	public static Activity access$500() {
		return thisActivity;
	}

	public static Activity access$600() {
		return thisActivity;
	}

	public static Activity access$700() {
		return thisActivity;
	}
}
