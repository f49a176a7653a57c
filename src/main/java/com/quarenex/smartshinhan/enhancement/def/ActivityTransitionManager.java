package com.quarenex.smartshinhan.enhancement.def;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.quarenex.smartshinhan.HTMLActivity;
import com.quarenex.smartshinhan.framework.net.CSConnectionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import support.ContentItem;

/**
 * 화면 전환: 웹 화면을 열고, 전화번호 조회 결과에 맞는 웹 화면으로 넘어간다.
 */
public class ActivityTransitionManager {

	// 전화번호 조회를 시작한 화면 (결과 페이지를 이 화면에서 연다)
	public static Activity fromActivity;

	// 전화번호 조회 결과(메세지 4)를 받는다
	private static Handler mHandler;

	/**
	 * url 의 페이지를 웹 화면(HTMLActivity)으로 연다. params 의 값(ContentItem 의 이름과 내용)은 주소에
	 * 붙여 페이지에 넘긴다.
	 */
	public static void goHtml(String url, Activity activity, ArrayList params) {
		StringBuilder page = new StringBuilder(url);
		if (params != null) {
			for (Object param : params) {
				ContentItem item = (ContentItem) param;
				page.append(page.indexOf("?") < 0 ? '?' : '&').append(encode(item.getName())).append('=')
						.append(encode(item.getTitle()));
			}
		}
		Intent intent = new Intent(activity, HTMLActivity.class);
		intent.putExtra(HTMLActivity.EXTRA_URL, page.toString());
		activity.startActivity(intent);
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 서버에 전화번호를 조회하고, 결과에 맞는 페이지를 activity 에서 연다.
	 */
	public static void goSearchPhoneNumber(Activity activity) {
		fromActivity = activity;
		if (mHandler == null) {
			mHandler = new ActivityTransitionManager$1();
		}
		Message msg = Message.obtain(null, 4);
		msg.obj = mHandler;
		CSConnectionManager.getInstance().mContext = activity;
		CSConnectionManager.getInstance().mHandler.sendMessage(msg);
	}
}
