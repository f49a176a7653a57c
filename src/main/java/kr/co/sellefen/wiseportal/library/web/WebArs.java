package kr.co.sellefen.wiseportal.library.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import kr.co.sellefen.wiseportal.library.common.WiseLog;

/**
 * "lightWEB" push: the ARS is a web page, so the page the push names (the first path of
 * accessURL) is opened in the browser.
 */
public class WebArs {

	private static final String TAG = "WebArs";

	private static WebArs instance;

	private Context mContext;

	private WebArs(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized WebArs getInstance(Context context) {
		if (instance == null) {
			instance = new WebArs(context);
		}
		return instance;
	}

	public void handlePush(Intent intent) {
		String accessUrl = intent.getStringExtra(WebConstants.KEY_ACCESS_URL);
		WiseLog.d(TAG, "lightWEB push : " + accessUrl);
		if (TextUtils.isEmpty(accessUrl)) {
			return;
		}
		String url = accessUrl.split(WebConstants.MOVE_APP_SEPARATOR)[0];
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(view);
	}
}
