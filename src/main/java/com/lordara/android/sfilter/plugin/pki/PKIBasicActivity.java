package com.lordara.android.sfilter.plugin.pki;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.lordara.android.sfilter.client.INISAFEMobilianUtil;
import com.lordara.android.sfilter.core.DefaultSHTTPClient;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.SHTTPClient;
import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.plugin.pki.action.CertCache;
import com.lordara.android.sfilter.plugin.pki.ui.CMPService;
import com.lordara.android.sfilter.plugin.pki.ui.CertUtil;
import com.lordara.android.sfilter.plugin.pki.ui.PKIUIBridgeService;
import com.lordara.android.sfilter.resource.MessageResource;
import com.lordara.android.sfilter.util.IOUtils;
import com.lordara.android.sfilter.util.PolicyMap;
import com.lordara.provider.crypto.LordaraProvider;

import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.HttpHost;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * PKI 웹 UI(인증서 제출, 인증서 관리, CMP)를 보여 주는 <code>android.app.Activity</code>.
 */
public class PKIBasicActivity extends Activity {

	private static final String TAG = "[v1.5.42]PKIBasicActivity";

	// -------------------------------------------------------------------
	/**
	 * LoadToken 오류 발생할 때 발생하는 제한 횟수. 일반적으로 최대 제한 횟수는 5회이고 PIN 재발급시는 10회로 적용.
	 */
	public static final String LOADTOKEN_LIMITNUM = "LOADTOKEN_LIMITNUM";
	/**
	 * PIN 재발급시 발생하는 제한 횟수. 일반적으로 PIN 재발급시 최대 제한 횟수는 10회로 적용.
	 */
	public static final String LOADTOKEN_PIN_LIMITNUM = "LOADTOKEN_PIN_LIMITNUM";
	/**
	 * LoadToken 오류 발생할 때 발생하는 제한 횟수의 초과시 리셋 가능 여부 true 및 false 중 하나로 설정됨.
	 */
	public static final String LOADTOKEN_LIMITOVER_RESETFLAG = "LOADTOKEN_LIMIT_RESETFLAG";
	/**
	 * LoadToken 오류 발생할 때 남은 횟수를 보여 주기 위한 값.
	 */
	public static final String LOADTOKEN_REMAIN_LIMITNUM = "LOADTOKEN_REMAIN_LIMITNUM";
	/**
	 * LoadToken 오류 발생할 때 발생하는 제한 횟수 초과시 사용자에게 보여 주기 위한 메시지.
	 */
	public static final String LOADTOKEN_LIMITOVER_FAIL_INFO = "LOADTOKEN_LIMITOVER_FAIL_INFO";

	/**
	 * CMP 실행 동작시 최소 password 사이즈. <br>
	 * <p/>
	 * 주의:이 값 만큼 이상 입력되었는지 check
	 */
	public static final String PASSWORD_CHECK_MINSIZE = "PASSWORD_CHECK_MINSIZE";

	/**
	 * CMP 실행 동작시 입력 password 확인 여부 값은 true와 false임 true가 지정되면 check함.
	 */
	public static final String PASSWORD_CHECK_CHARACTER = "PASSWORD_CHECK_CHARACTER";

	public static final String CMP_FORCE_ALLOW_HGPOLICY = "CMP_FORCE_ALLOW_HGPOLICY";

	public static final String IMPORTCERT_INVALID_AUTHCODE = "C003";

	public static final String IMPORTCERT_BACKGROUND_TIMEOUT = "IMPORTCERT_BACKGROUND_TIMEOUT";

	/**
	 * 서버 에러 표시 문구.
	 */
	public static final String IMPORTCERT_SERVER_ERROR = "C010";

	/**
	 * 인증서 없을시 팝업 메세지.
	 */
	public static final String IMPORTCERT_NOCERT = "C011";

	public static final String IMPORTCERT_NOSDCARD = "C012";

	/**
	 * [C0xx] LoadToken 실패시 사용자에게 보여 주기 위한 메시지.
	 */
	public static final String LOADTOKEN_FAILED_MESSAGE = "C001";

	/**
	 * 저장된 토큰 복호화 오류 팝업 메세지.
	 */
	public static final String LOADTOKEN_PASSWORD_ERROR_MESSAGE = "loadtoken_password_error_message";

	/**
	 * [C0xx] LoadToken 제한 횟수 초과시 사용자에게 보여 주기 위한 메시지.
	 */
	public static final String LOADTOKEN_LIMITOVER_MESSAGE = "C000";

	/** [C0xx] 사설인증서 PIN 재발급시 발생할 때 발생하는 제한 횟수 초과시 경고 알림창 메시지 */
	public static final String LOADTOKEN_PIN_LIMITOVER_MESSAGE = "C025";

	/** [C0xx] 사설인증서 PIN 재발급시 재시도 메시지 */
	public static final String LOADTOKEN_PIN_FAILED_MESSAGE = "C026";

	public static final String CHANGEPASSWORD_NOMATCH = "C004";

	public static final String CHANGEPASSWORD_NOTENOUGH = "C005";

	public static final String CHANGEPASSWORD_INSECURE = "C006";

	public static final String CHANGEPASSWORD_WRONG_ORIGIN = "C007";

	public static final String CHANGEPASSWORD_OK = "C008";

	public static final String CHANGEPASSWORD_ALERT = "C009";

	public static final String CHANGEPASSWORD_COMPLICATED = "C017";

	public static final String CHANGEPASSWORD_INVALID_INPUT = "C018";

	/** 비밀번호에 허용되지 않은 특수문자 사용 */
	public static final String CHANGEPASSWORD_PWD_SPECIAL_CHARACTER_INVALID = "C019";

	/** 비밀번호 영문, 숫자, 특수문자 조합 필요 */
	public static final String CHANGEPASSWORD_PWD_NEED_MORE_PASSWORD = "C020";

	public static final String CHANGEPASSWORD_PWD_NEED_LESS_PASSWORD = "C021";

	/** 비밀번호 연속된 문자 check */
	public static final String CHANGEPASSWORD_PWD_LESS_SEQUENTIAL_PASSWORD = "C022";

	/** 비밀번호와 ID 유사성 check */
	public static final String CHANGEPASSWORD_PWD_LESS_EQUAL_PASSWORD = "C023";

	public static final String CHANGEPASSWORD_PWD_MORE_CONSIST_PASSWORD = "C024";

	/** [C0xx] 인증서 검증 후 정상 */
	public static final String CHECKVID_OK = "C014";

	/** [C0xx] 인증서 검증 후 Error 경우 */
	public static final String CHECKVID_ALERT = "C013";

	/** [C0xx] 검증후 정보 없을 때 */
	public static final String CHECKVID_NOTSUPPORT = "C016";

	/**
	 * [C0xx] 인증서 검증 후 Subject 정보와 유저 SID가 맞지 않음.
	 */
	public static final String CHECKVID_NOMATCH = "C015";

	public static final String IMPORTCERT_URL = "IMPORTCERT_URL";
	public static final String IMPORTCERT_VERSION = "IMPORTCERT_VERSION";
	public static final String IMPORTCERT_VERIFY_PASSWORD = "IMPORTCERT_VERIFY_PASSWORD";
	public static final String IMPORTCERT_AUTHCODE_LENGTH = "IMPORTCERT_AUTHCODE_LENGTH";
	public static final String IMPORTCERT_INVALID_SID = "C002";
	public static final String EXPORTCERT_URL = "EXPORTCERT_URL";
	public static final String EXPORTCERT_VERSION = "EXPORTCERT_VERSION";
	public static final String EXPORTCERT_VERIFY_PASSWORD = "EXPORTCERT_VERIFY_PASSWORD";
	public static final String EXPORTCERT_AUTHCODE_LENGTH = "EXPORTCERT_AUTHCODE_LENGTH";

	// -------------------------------------------------------------------
	private static String certFilterIssuer = null;
	private static String certFilterSubject = null;
	private static String certFilterPolicy = null;
	private static String certFilterExtra = null;

	private LocalWebService webService = null;

	private PolicyPasswordChecker policyPasswordChecker;

	private ComplicatedTextCheck complicatedTextCheck;

	private PKIUIBridgeService bridgeService;

	// -------------------------------------------------------------------

	/**
	 * Set Webserivce path.
	 *
	 * @param mainPath - path
	 */
	protected void setMainPage(String mainPath) {
		PKIUIBridgeService.setMainPage(mainPath);
	}

	/**
	 * Set Webserivce path.
	 *
	 * @param submitPage - path
	 */
	protected void setSubmitPage(String submitPage) {
		PKIUIBridgeService.setSubmitPage(submitPage);
	}

	/**
	 * Set Webserivce path.
	 *
	 * @param exportPage - path
	 */
	protected void setExportPage(String exportPage) {
		PKIUIBridgeService.setExportPage(exportPage);
	}

	/**
	 * Set Webserivce path.
	 *
	 * @param importPage - path
	 */
	protected void setImportPage(String importPage) {
		PKIUIBridgeService.setImportPage(importPage);
	}

	/**
	 * Set Webserivce path.
	 *
	 * @param alertPage - path
	 */
	protected void setAlertPage(String alertPage) {
		PKIUIBridgeService.setAlertPage(alertPage);
	}

	/**
	 * Set Password Complication Checker.
	 */
	protected void setComplicated(ComplicatedTextCheck checker) {
		this.complicatedTextCheck = checker;
	}

	/**
	 * PolicyPasswordChecker
	 */
	protected void setPolicyPasswordChecker(PolicyPasswordChecker policyPasswordChecker) {
		this.policyPasswordChecker = policyPasswordChecker;
	}

	/**
	 * Each flag clears one static filter field here and the matching field in the live bridge
	 * service, if one exists. A false flag leaves that field unchanged.
	 */
	protected void clearCertificationFilterInfo(boolean subject, boolean issuer, boolean policy, boolean extra) {
		if (subject) {
			certFilterSubject = null;
		}
		if (issuer) {
			certFilterIssuer = null;
		}
		if (policy) {
			certFilterPolicy = null;
		}
		if (extra) {
			certFilterExtra = null;
		}

		if (bridgeService != null) {
			bridgeService.clearCertificationFilterInfo(subject, issuer, policy, extra);
		}
	}

	/**
	 * Set certification policy for filter.
	 *
	 * @param filterIssuer policy issuer
	 * @param filterSubject policy subject
	 * @param filterPolicy policy OID
	 */
	protected void setCertification(String filterIssuer, String filterSubject, String filterPolicy) {
		// The filters are static, so they apply to every later instance. They take effect only
		// when createBridgeService runs, so they must be set before super.onCreate.
		certFilterIssuer = filterIssuer;
		certFilterSubject = filterSubject;
		certFilterPolicy = filterPolicy;
	}

	/**
	 * Set certification policy for filter.
	 *
	 * @param filterIssuer policy issuer
	 * @param filterSubject policy subject
	 * @param filterPolicy policy OID
	 * @param filterExtra extra policy OID
	 */
	protected void setCertification(String filterIssuer, String filterSubject, String filterPolicy, String filterExtra) {
		certFilterIssuer = filterIssuer;
		certFilterSubject = filterSubject;
		certFilterPolicy = filterPolicy;
		certFilterExtra = filterExtra;
	}

	// -------------------------------------------------------------------
	/**
	 * Create {@link LocalWebService} for cert manager view.
	 */
	public LocalWebService certManView() {
		return createBridgeService();
	}

	/**
	 * Create {@link LocalWebService} for cert submit view.
	 */
	public LocalWebService certSubmitView() {
		return createBridgeService();
	}

	/**
	 * Create {@link LocalWebService} for CMP view.
	 */
	public LocalWebService cmpView() {
		return new CMPService(this, complicatedTextCheck, policyPasswordChecker);
	}

	public LocalWebService updateCMPView(X509Token token) {
		return new CMPService(this, token, false, complicatedTextCheck, policyPasswordChecker);
	}

	protected boolean reloadWebView() {
		boolean formLoaded = false;
		if (webService != null) {
			formLoaded = webService.reloadWebView();
		}
		Logger.debug(TAG, "reloadWebView", "result:" + formLoaded);
		return formLoaded;
	}

	/**
	 * Must be called after super.onCreate. Before that, webService is null, the call is only
	 * logged, and then a NullPointerException follows.
	 */
	public void setProperty(String key, String value) {
		if (webService == null) {
			Logger.debug(TAG, "setProperty", "There not called super.onCreate()");
		}
		webService.setProperty(key, value);
	}

	public String getProperty(String key) {
		if (webService == null) {
			Logger.debug(TAG, "getProperty", "There not called super.onCreate()");
		}
		return webService.getProperty(key);
	}

	/**
	 * The filter values are captured when this call is made. Later setCertification calls do not
	 * reach an existing bridge service.
	 */
	public PKIUIBridgeService createBridgeService() {
		bridgeService = new PKIUIBridgeService(this, complicatedTextCheck, policyPasswordChecker, certFilterSubject, certFilterIssuer,
				certFilterPolicy, certFilterExtra);
		return bridgeService;
	}

	public void setCertPasswordErrorPopupMsg(String msg) {
		setProperty(LOADTOKEN_PASSWORD_ERROR_MESSAGE, msg);
	}

	public SHTTPClient createSHTTPClientForCertImport(HttpHost proxy) {
		DefaultSHTTPClient client = new DefaultSHTTPClient(proxy);

		HttpParams params = client.getParams();
		// Expect-continue and stale checking are turned off. A connect timeout of 30 s and a read
		// timeout of 60 s apply to certificate import requests.
		HttpProtocolParams.setUseExpectContinue(params, false);
		HttpConnectionParams.setStaleCheckingEnabled(params, false);

		int connSocketTimeout = 30 * 1000; // 30sec
		HttpConnectionParams.setConnectionTimeout(params, connSocketTimeout);

		// Set the socket buffer size
		// default 8K
		HttpConnectionParams.setSocketBufferSize(params, 8 * 1024);
		HttpConnectionParams.setTcpNoDelay(params, true);

		// Set the socket time out
		int socketTimeout = 60 * 1000;
		HttpConnectionParams.setSoTimeout(params, socketTimeout);

		return client;
	}

	// -------------------------------------------------------------------
	/**
	 * Call super.<code>Activity</code> onActivityResult.<br>
	 * Only for {@link LocalWebService}
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are forwarded to the service after the platform handles them. If onCreate chose
		// no service, nothing is forwarded.
		super.onActivityResult(requestCode, resultCode, data);

		if (webService != null) {
			webService.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Only for {@link LocalWebService}
	 */
	@Override
	public void onBackPressed() {
		Logger.debug(TAG, "onBackPressed", "catched event");
		if (webService != null) {
			// The service sees the back press before the platform default, which finishes the
			// activity.
			webService._onBackPressed();
		}

		super.onBackPressed();
	}

	/**
	 * Call super.<code>Activity</code> onCreate.<br>
	 * Only for {@link LocalWebService}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the message resource must reach CertUtil and webService is chosen from
		// the intent before setDefaultProperties, because setProperty dereferences webService and
		// would throw if it were still null.
		super.onCreate(savedInstanceState);

		MessageResource msgRes = INISAFEMobilianUtil.getMessageResource(PKIBasicActivity.this);
		CertUtil.setMessagaeResource(msgRes);

		Intent intent = getIntent();
		Logger.debug(TAG, "onCreate", intent.toString());
		// The "SHTTPLSPService" extra selects the view: absent gives the submit view, a value
		// starting with "CertManager" gives the manager view, and "CMP" gives a CMP view. Any
		// other value leaves webService null, and the later setProperty calls then throw.
		String manager = intent.getStringExtra("SHTTPLSPService");
		if (manager == null) {
			webService = certSubmitView();
		} else {

			// detect CMP type
			if (manager.startsWith("CertManager")) {
				webService = certManView();
			} else {
				if (manager.equals("CMP")) {

					boolean isFallback = false;
					HashMap<String, String> initProp = null;
					PolicyMap initPropMap = null;

					initProp = (HashMap<String, String>) intent.getSerializableExtra("UrlPolicyMap");
					if (initProp != null) {
						initPropMap = new PolicyMap(initProp);
						// isFallback becomes true only when the "UrlPolicyMap" extra holds
						// CertInitMode 0 and CertCache already has a token. A missing map or key
						// gives -1 and keeps isFallback false.
						int mode = initPropMap.getInt("CertInitMode", -1);
						if (mode == 0) {
							if (CertCache.getCachedToken() == null) {
								Logger.debug(TAG, "onCreate", "CMP:UpdateCert, CertCache == null");
								isFallback = false;
							} else {
								isFallback = true;
							}
						}
					}

					String action = intent.getStringExtra("CMPAction");
					// UpdateCertificate builds the update view from the cached token only in the
					// fallback case. Without a cached token it falls back to the plain submit
					// view, so updateCMPView never receives a null token from here.
					if ("UpdateCertificate".equals(action)) {
						if (isFallback) {
							webService = updateCMPView(CertCache.getCachedToken());
						} else {
							webService = certSubmitView();
						}
					} else {
						webService = cmpView();
					}
				}
			}

		}

		if (webService != null) {
			webService.setMessageResource(msgRes);
		}

		// initialize default properties
		setDefaultProperties();

		/**
		 * check resource with "sfilter_pkiui"
		 */
		String asset_local;
		InputStream ist_title = null;

		try {
			String language = INISAFEMobilianUtil.getLanguage(PKIBasicActivity.this);
			AssetManager am = getAssets();
			// This is only an existence probe for the language folder. If the localized submit
			// page cannot be opened, asset_local falls back to the root "sfilter_pkiui/" folder.
			InputStream checkIs = am.open("sfilter_pkiui/" + language + "/" + PKIUIBridgeService.CERT_SUBMIT_PAGE);
			checkIs.close();
			asset_local = "sfilter_pkiui/" + language + "/";
		} catch (Exception e) {
			asset_local = "sfilter_pkiui/";
		}

		try {

			AssetManager am = getAssets();
			// If the submit page is missing even from the chosen folder, a notice is shown and
			// onCreate returns early. No content view is set, webService.onCreate never runs, and
			// pressing the button finishes the activity.
			InputStream checkIs = am.open(asset_local + PKIUIBridgeService.CERT_SUBMIT_PAGE);
			checkIs.close();

		} catch (Exception e) {
			final PKIBasicActivity activity = this;

			// Resource not found: show notice
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(msgRes.getMessage("PK000"));
			builder.setMessage(msgRes.getMessage("PK000"));
			// The button label is read through getProperty, which works here because webService
			// was already checked non-null when setDefaultProperties ran.
			builder.setPositiveButton(getProperty("D000"), new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialog, int which) {
					activity.finish();
				}
			});
			builder.show();
			return;
		}

		try {
			AssetManager am = getAssets();
			// The title image is optional. Any open failure leaves ist_title null and the WebView
			// alone becomes the content view.
			ist_title = am.open(asset_local + "title.png");

		} catch (Exception e) {
		}

		if (ist_title != null) {
			Logger.debug(TAG, "onCreate", "CustomTitle bar added");
			LinearLayout linear_layout = new LinearLayout(this);
			ImageView iv_title = new ImageView(this);
			Drawable titleImg = Drawable.createFromStream(ist_title, "PKIUI_TITLE");

			linear_layout.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.FILL_PARENT));
			linear_layout.setOrientation(LinearLayout.VERTICAL);
			iv_title.setBackgroundColor(Color.WHITE);
			// The stream can be closed here because Drawable.createFromStream has already decoded
			// the image above.
			IOUtils.closeQuietly(ist_title);
			iv_title.setImageDrawable(titleImg);
			iv_title.setScaleType(ImageView.ScaleType.FIT_XY);

			WindowManager wm = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			int width = display.getWidth();
			display.getHeight();
			// The image is scaled to the screen width and the aspect ratio is kept. For example, a
			// 480 px display with a 240x40 image gives a ratio of 2.0 and a height of 80 px.
			float ratio = (float) width / titleImg.getIntrinsicWidth();
			float finalHeight = titleImg.getIntrinsicHeight() * ratio;
			iv_title.setMinimumHeight((int) finalHeight);
			iv_title.setMaxHeight((int) finalHeight);

			TableLayout.LayoutParams imgParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
			TableLayout.LayoutParams webViewParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.FILL_PARENT);
			iv_title.setLayoutParams(imgParams);
			// Index 0 places the title above the WebView inside the vertical layout. The WebView
			// fills the remaining height.
			webService.getWebView().setLayoutParams(webViewParams);
			linear_layout.addView(iv_title, 0);
			linear_layout.addView(webService.getWebView(), 1);
			TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.FILL_PARENT);

			setContentView(linear_layout, layoutParams);

		} else {
			if (webService.getWebView() != null) {
				setContentView(webService.getWebView());
			}
		}

		// Runs only after the content view is set, so the service starts with its WebView already
		// attached.
		webService.onCreate();

	}

	/**
	 * Call super.<code>Activity</code> onDestroy.<br>
	 * Only for {@link LocalWebService}
	 */
	@Override
	protected void onDestroy() {
		Logger.debug(TAG, "activityEvent", "onDestroy");

		if (webService != null) {
			// The service is torn down before the platform onDestroy runs, while the activity is
			// still valid.
			webService.onDestroy();
		}

		showCustomProgressDialog(false);

		super.onDestroy();
	}

	/**
	 * Call super.<code>Activity</code> onPause.<br>
	 * Only for {@link LocalWebService}
	 */
	@Override
	protected void onPause() {
		Logger.debug(TAG, "activityEvent", "onPause");

		// The platform onPause is called before the service is paused, and subclasses can override
		// superPause to change that call.
		superPause();
		
		if (webService != null) {
			webService.onPause();
		}
	}

	// -------------------------------------------------------------------
	/**
	 * Set default properties.
	 */
	public void setDefaultProperties() {
		// The crypto provider is registered here, before any token handling, because every
		// onCreate path reaches this method first.
		LordaraProvider.addAsProvider();
		LordaraProvider.changeMode();

		// Load token limit 5회 적용
		setProperty(LOADTOKEN_LIMITNUM, "5");
		setProperty(LOADTOKEN_PIN_LIMITNUM, "10");
		setProperty(LOADTOKEN_LIMITOVER_RESETFLAG, "true");
		setProperty(LOADTOKEN_REMAIN_LIMITNUM, "0");

		// CMP 최소 암호 길이
		setProperty(PASSWORD_CHECK_MINSIZE, "8");
		// CMP 최소 영문자, 숫자, 특수문자 조합
		setProperty(PASSWORD_CHECK_CHARACTER, "true");

		// IMPORTCERT 기본값
		setProperty(IMPORTCERT_VERSION, "1.0");
		setProperty(IMPORTCERT_VERIFY_PASSWORD, "true");
		// The auth code length is 16 characters.
		setProperty(IMPORTCERT_AUTHCODE_LENGTH, "16");

		// 기본값 false
		setProperty(CMP_FORCE_ALLOW_HGPOLICY, "fales");

		// The value is in milliseconds, so 300000 equals 5 minutes.
		setProperty(IMPORTCERT_BACKGROUND_TIMEOUT, "300000");

	}

	public String[][] getTokenFailInfo() {
		// Depends on createBridgeService having run. In the CMP views bridgeService stays null and
		// this call throws.
		return bridgeService.getTokenFailInfo();
	}

	// customize progress dialog
	public void showCustomProgressDialog(boolean isShow) {
		Logger.debug(TAG, "showProgressDialog", "isShow:" + isShow);
	}
	
	protected void superPause(){
		super.onPause();
	}

}
