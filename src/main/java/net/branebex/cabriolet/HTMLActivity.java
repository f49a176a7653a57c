package net.branebex.cabriolet;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;

import com.quarenex.smartshinhan.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Cabriolet 웹 컨테이너의 화면: 페이지 웹뷰와 그 위에 뜨는 팝업 웹뷰를 두고, 페이지의 스크립트가
 * JavaScriptInterface 로 페이지 이동, 뒤로 가기, 팝업, 날짜 선택을 부른다.
 */
public class HTMLActivity extends Activity implements DatePickerDialog.OnDateSetListener {

	// 시작할 페이지 주소를 담는 Intent extra
	public static final String EXTRA_URL = "url";

	// 페이지 스크립트가 이 화면을 부르는 이름
	public static final String JS_INTERFACE_NAME = "cabriolet";

	// 페이지 로딩 표시를 거두기까지의 시간 (ms)
	private static final long LOADING_DELAY = 500;

	public WebView mWebView;
	public WebView mPopupWebView;
	private View mLoadingProgressView;

	private Handler mHandler = new Handler();

	// movePage 가 남긴, historyBack 이 돌아갈 페이지
	private String mHistoryUrl;

	// 날짜 선택의 결과를 받을 페이지 함수와 날짜 형식
	private String mDateCallback;
	private String mDateFormat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		mWebView = (WebView) findViewById(getWebViewId());
		mPopupWebView = (WebView) findViewById(getPopupWebViewId());
		mLoadingProgressView = findViewById(getLoadingProgressViewId());

		JavaScriptInterface bridge = createJavaScriptInterface();
		initWebView(mWebView, bridge);
		initWebView(mPopupWebView, bridge);
		mPopupWebView.setVisibility(View.GONE);

		String url = getIntent().getStringExtra(EXTRA_URL);
		if (url != null && url.length() > 0) {
			movePage(url, null);
		}
	}

	private void initWebView(WebView webView, JavaScriptInterface bridge) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new HTMLActivity$4(this));
		webView.setOnTouchListener(new HTMLActivity$7(this));
		webView.addJavascriptInterface(bridge, JS_INTERFACE_NAME);
	}

	protected int getLayoutId() {
		return R.layout.htmlmain;
	}

	protected int getWebViewId() {
		return R.id.cabrioletWebView;
	}

	protected int getPopupWebViewId() {
		return R.id.cabrioletPopupWebView;
	}

	protected int getLoadingProgressViewId() {
		return R.id.loadingProgressView;
	}

	/**
	 * 페이지 스크립트에 붙일 인터페이스. 앱의 화면은 자기 인터페이스를 돌려준다.
	 */
	protected JavaScriptInterface createJavaScriptInterface() {
		return new JavaScriptInterface(this);
	}

	/**
	 * url 의 페이지를 연다. history 가 있으면 historyBack 이 그 페이지로 돌아간다.
	 */
	public void movePage(String url, String history) {
		if (history != null && history.length() > 0) {
			mHistoryUrl = history;
		}
		mLoadingProgressView.setVisibility(View.VISIBLE);
		mWebView.loadUrl(url);
		mHandler.postDelayed(new HTMLActivity$8(this), LOADING_DELAY);
	}

	/**
	 * url 이 있으면 그 페이지로, 없으면 movePage 가 남긴 페이지나 앞 페이지로 돌아간다. 돌아갈 곳이
	 * 없으면 화면을 닫는다.
	 */
	public void historyBack(String url) {
		if (url == null || url.length() == 0) {
			url = mHistoryUrl;
			mHistoryUrl = null;
		}
		if (url != null && url.length() > 0) {
			movePage(url, null);
		} else if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}

	/**
	 * 팝업 웹뷰를 띄우고 fileName 의 페이지를 네이티브 로더로 읽는다 (다른 스레드에서).
	 */
	public void openPopupPage(String fileName) {
		mPopupWebView.setVisibility(View.VISIBLE);
		new Thread(new HTMLActivity$1LoadRunnable(this, fileName)).start();
	}

	public void closePopupPage() {
		mPopupWebView.setVisibility(View.GONE);
		mPopupWebView.loadUrl("about:blank");
	}

	/**
	 * 네이티브 로더가 기기가 루팅되었다고 페이지를 거절했을 때 불린다: 화면을 닫는다.
	 */
	public void onRooted() {
		finish();
	}

	/**
	 * 날짜 선택 창을 연다. value 는 format 형식의 처음 날짜이고 (없거나 틀리면 오늘), 고른 날짜는 같은
	 * 형식으로 페이지의 callback 함수에 넘어간다.
	 */
	public void showDatePickerDialog(String callback, String format, String value) {
		mDateCallback = callback;
		mDateFormat = format;
		Calendar calendar = Calendar.getInstance();
		if (value != null && value.length() > 0) {
			try {
				calendar.setTime(new SimpleDateFormat(format, Locale.KOREA).parse(value));
			} catch (ParseException e) {
				// 오늘로 연다
			}
		}
		DatePickerDialogWithMaxMinRange dialog = new DatePickerDialogWithMaxMinRange(this, this,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
				1900, Calendar.JANUARY, 1, 2099, Calendar.DECEMBER, 31);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), new HTMLActivity$9(this));
		dialog.show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, day);
		String date = new SimpleDateFormat(mDateFormat, Locale.KOREA).format(calendar.getTime());
		executeJavaScript(mDateCallback + "('" + date + "')");
	}

	public void executeJavaScript(String script) {
		mWebView.loadUrl("javascript:" + script);
	}

	private void hideLoadingProgress() {
		mLoadingProgressView.setVisibility(View.GONE);
	}

	public static void access$16(HTMLActivity activity) {
		activity.hideLoadingProgress();
	}

	public static String access$17(HTMLActivity activity) {
		return activity.mDateCallback;
	}
}
