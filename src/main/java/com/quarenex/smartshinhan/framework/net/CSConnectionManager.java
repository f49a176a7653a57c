package com.quarenex.smartshinhan.framework.net;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lordara.android.sfilter.client.SHTTPCommunicator;
import com.lordara.android.sfilter.client.SHTTPResponseHandler;
import com.quarenex.smartshinhan.BaseNewActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;

import app.ui.ServerConfig;
import app.ui.SettingsStore;
import support.StorageManager;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

/**
 * 은행 서버와의 통신: 화면들이 mHandler 에 보낸 메세지(0 로그아웃, 1 푸시 메세지, 2 키워드 검색,
 * 4 전화번호 조회, 5 루팅 기기 신고, 6 공지 목록, 7 이벤트 목록)에 따라 서버에 요청하고, 응답을 메세지의
 * 핸들러에 돌려준다. 요청은 SHTTP 로컬 프록시를 거치고, 웹 검색만 바로 연결한다.
 */
public class CSConnectionManager {

	private static final String TAG = "CSConnectionManager";

	// ServerConfig 설정에서 서버 주소를 바꾸는 키: 값이 있으면 ServerConfig 의 서버 주소 대신 쓴다
	public static final String KEY_SERVER = "cs_server";

	// 요청마다의 경로
	private static final String PATH_LOGOUT = "/logout";
	private static final String PATH_PUSH_MESSAGE = "/push/message";
	private static final String PATH_SEARCH_APP = "/search/app";
	private static final String PATH_SEARCH_WEB = "/search/web";
	private static final String PATH_PHONE_NUMBER = "/phone";
	private static final String PATH_ROOTING = "/rooting";
	private static final String PATH_NOTICE_LIST = "/notice/list";
	private static final String PATH_EVENT_LIST = "/event/list";

	private static CSConnectionManager instance;

	public Handler mHandler;
	public Context mContext;

	private CSConnectionManager() {
		mHandler = new CSConnectionManager$1(this);
	}

	public static synchronized CSConnectionManager getInstance() {
		if (instance == null) {
			instance = new CSConnectionManager();
		}
		return instance;
	}

	/**
	 * 응답을 돌려줄 핸들러를 가진 SHTTP 응답 처리기
	 */
	abstract class SHTTPResponseHandlerWithTarget implements SHTTPResponseHandler {
		Handler mTargetHandler;

		SHTTPResponseHandlerWithTarget(Handler handler) {
			mTargetHandler = handler;
		}
	}

	/**
	 * 결과를 돌려줄 핸들러를 가진 작업
	 */
	abstract class RunnableWithTarget implements Runnable {
		Handler mTargetHandler;

		RunnableWithTarget(Handler handler) {
			mTargetHandler = handler;
		}
	}

	/**
	 * 응답을 기록만 하는 처리기 (신고와 목록 요청: 결과를 기다리는 화면이 없다)
	 */
	static class LogResponseHandler implements SHTTPResponseHandler {
		@Override
		public void handleResponse(HttpRequest request, HttpResponse response) {
			Log.v(TAG, request.getRequestLine() + " " + response.getStatusLine());
		}

		@Override
		public void handleError(HttpRequest request, Throwable e) {
			Log.w(TAG, request.getRequestLine().toString(), e);
		}
	}

	public void ackLogOutSecure(Handler handler) {
		execute(PATH_LOGOUT, "", new CSConnectionManager$2(this, handler));
	}

	public void getPushMessage(String key) {
		StorageManager.init(getContext());
		execute(PATH_PUSH_MESSAGE, "key=" + encode(key), new CSConnectionManager$3(this));
	}

	public void searchKeywordApp(Handler handler, String type, String keyword) {
		execute(PATH_SEARCH_APP, searchParams(type, keyword), new CSConnectionManager$4(this, handler));
	}

	public void searchKeywordWeb(Handler handler, String type, String keyword) {
		new Thread(new CSConnectionManager$5(this, handler, getServerUrl(getContext()) + PATH_SEARCH_WEB, searchParams(type, keyword))).start();
	}

	public void searchPhoneNumber(Handler handler) {
		execute(PATH_PHONE_NUMBER, "", new CSConnectionManager$6(this, handler));
	}

	public void reportRootingDevice() {
		execute(PATH_ROOTING, "", new LogResponseHandler());
	}

	public void requestNewsNoticeList() {
		execute(PATH_NOTICE_LIST, "", new LogResponseHandler());
	}

	public void requestNewEventList() {
		execute(PATH_EVENT_LIST, "", new LogResponseHandler());
	}

	private static String searchParams(String type, String keyword) {
		return "type=" + encode(type) + "&keyword=" + encode(keyword);
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 서버 주소: context 의 설정(SettingsStore)의 KEY_SERVER 값, 없으면 ServerConfig 의 서버 주소
	 */
	private static String getServerUrl(Context context) {
		String server = new SettingsStore(context).getString(KEY_SERVER, null);
		return server != null && server.length() > 0 ? server : ServerConfig.getInstance().getEndpoint();
	}

	/**
	 * 서버 주소의 호스트: 요청이 가는 곳이고, 앱의 SHTTP 로컬 프록시(ApplicationImpl)가 프록시하는 곳
	 */
	public static HttpHost getServerHost(Context context) {
		URI uri = URI.create(getServerUrl(context));
		return new HttpHost(uri.getHost(), uri.getPort(), uri.getScheme());
	}

	private Context getContext() {
		return mContext != null ? mContext : BaseNewActivity.mContext;
	}

	/**
	 * path 에 params(form 형식)를 POST 로 보낸다. 응답이나 실패는 handler 가 받는다.
	 */
	private void execute(String path, String params, SHTTPResponseHandler handler) {
		Context context = getContext().getApplicationContext();
		HttpPost request = new HttpPost(getServerUrl(context) + path);
		try {
			request.setEntity(new StringEntity(params, ContentType.APPLICATION_FORM_URLENCODED));
			HttpHost host = getServerHost(context);
			if (!new SHTTPCommunicator(context).execute(host, request, handler)) {
				handler.handleError(request, new IOException("no local proxy for " + host));
			}
		} catch (IOException | IllegalArgumentException e) {
			handler.handleError(request, e);
		}
	}
}
