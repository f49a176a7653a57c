package net.branebex.cabriolet;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * The Cabriolet screen's functions that the page's script calls. The script calls in on the web
 * view's thread, so the work is handed to the screen's thread.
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
