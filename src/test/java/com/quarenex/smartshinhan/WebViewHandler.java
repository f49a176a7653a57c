package com.quarenex.smartshinhan;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Test shadow: a web view's handler on the UI thread, as a device's web view gives it (Robolectric's
 * web view has no engine behind it and answers null).
 */
@Implements(WebView.class)
public class WebViewHandler extends ShadowWebView {

	@Implementation
	protected Handler getHandler() {
		return new Handler(Looper.getMainLooper());
	}
}
