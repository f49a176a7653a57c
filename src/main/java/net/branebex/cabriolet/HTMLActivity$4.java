package net.branebex.cabriolet;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page script's alert and confirm as dialogs of the screen.
 */
public class HTMLActivity$4 extends WebChromeClient {
	public final HTMLActivity this$0;

	public HTMLActivity$4(HTMLActivity activity) {
		this$0 = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		new AlertDialog.Builder(this$0)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, new HTMLActivity$4$1(this, result))
				.setCancelable(false)
				.show();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		new AlertDialog.Builder(this$0)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, new HTMLActivity$4$2(this, result))
				.setNegativeButton(android.R.string.cancel, new HTMLActivity$4$3(this, result))
				.setCancelable(false)
				.show();
		return true;
	}
}
