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
 * The Cabriolet web container's screen: a page web view with a popup web view over it. The page's
 * script calls page moves, history back, popups and the date picker through JavaScriptInterface.
 */
public class HTMLActivity extends Activity implements DatePickerDialog.OnDateSetListener {

	// Intent extra holding the address of the first page
	public static final String EXTRA_URL = "url";

	// Name under which the page's script reaches the bridge
	public static final String JS_INTERFACE_NAME = "cabriolet";

	// Time (ms) before the loading indicator is taken away
	private static final long LOADING_DELAY = 500;

	public WebView mWebView;
	public WebView mPopupWebView;
	private View mLoadingProgressView;

	private Handler mHandler = new Handler();

	// Page left by movePage for historyBack to return to
	private String mHistoryUrl;

	// Page function that receives the picked date, and the date format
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
		webView.setWebViewClient(createWebViewClient(webView));
		webView.setWebChromeClient(new HTMLActivity$4(this));
		webView.setOnTouchListener(new HTMLActivity$7(this));
		webView.addJavascriptInterface(bridge, JS_INTERFACE_NAME);
	}

	/**
	 * The client that loads the pages of webView. The app's screens return their own.
	 */
	protected WebViewClient createWebViewClient(WebView webView) {
		return new WebViewClient();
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
	 * The bridge given to the page's script. The app's screens return their own.
	 */
	protected JavaScriptInterface createJavaScriptInterface() {
		return new JavaScriptInterface(this);
	}

	/**
	 * Opens the page at url. A non-empty history is the page historyBack returns to.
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
	 * Goes to url if given, else to the page movePage left or the previous page. With nowhere to
	 * go the screen closes.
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
	 * Shows the popup web view and has the native loader load fileName into it, off the UI thread.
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
	 * Called when the native loader refuses the page on a rooted device: the screen closes.
	 */
	public void onRooted() {
		finish();
	}

	/**
	 * Opens the date picker at value, a date in format (today if empty or unreadable). The picked
	 * date goes to the page function callback in the same format.
	 */
	public void showDatePickerDialog(String callback, String format, String value) {
		mDateCallback = callback;
		mDateFormat = format;
		Calendar calendar = Calendar.getInstance();
		if (value != null && value.length() > 0) {
			try {
				calendar.setTime(new SimpleDateFormat(format, Locale.KOREA).parse(value));
			} catch (ParseException e) {
				// opens at today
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
