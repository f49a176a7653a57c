package net.branebex.cabriolet;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * 페이지 스크립트가 부르는 Cabriolet 화면의 기능. 스크립트는 웹뷰의 스레드에서 부르므로 화면의 일은
 * 화면의 스레드로 넘긴다.
 */
public class JavaScriptInterface {

	public Activity mActivity;

	public JavaScriptInterface(Activity activity) {
		mActivity = activity;
	}

	@JavascriptInterface
	public void movePage(String url, String history) {
		mActivity.runOnUiThread(new JavaScriptInterface$1(this, url, history));
	}

	@JavascriptInterface
	public void historyBack() {
		mActivity.runOnUiThread(new JavaScriptInterface$2(this));
	}

	@JavascriptInterface
	public void historyBack(String url) {
		mActivity.runOnUiThread(new JavaScriptInterface$3(this, url));
	}

	@JavascriptInterface
	public void showDatePickerDialog(String callback, String format, String value) {
		mActivity.runOnUiThread(new JavaScriptInterface$4(this, callback, format, value));
	}

	@JavascriptInterface
	public void openPopupPage(String fileName) {
		mActivity.runOnUiThread(new JavaScriptInterface$5(this, fileName));
	}

	@JavascriptInterface
	public void closePopupPage() {
		mActivity.runOnUiThread(new ClosePopupTask(this));
	}
}
