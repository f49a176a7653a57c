/*
 * Hosts a WebView-based certificate screen. defaultView picks an HTML page from the app's assets
 * according to the launching Intent's extras and exposes a PKIBridgeJS object that the page calls
 * to list certificates, read their fields, load a token and end the activity. A load runs
 * tryLoadToken, then getChallenger, then the entry's own tryLoadToken; the challenger's callbacks
 * land in token_onLoadSuccess, which resets the entry's failure count and runs tokenConfirm() in
 * the page, or in token_onLoadFailed, which counts the failure and shows a retry or limit-reached
 * dialog. Failure counts live in a static map shared by all instances, seeded from a property
 * string or from the Intent, and returned in the result Intent. After finishService or a back
 * press, _onDestroy reports the loaded token through notifySuccess, or reports an Abort or Exceed
 * message through notifyError.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lordara.android.sfilter.client.INISAFEMobilianUtil;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.CertificateList;
import com.lordara.android.sfilter.plugin.pki.CertificateListFilter;
import com.lordara.android.sfilter.plugin.pki.ComplicatedTextCheck;
import com.lordara.android.sfilter.plugin.pki.LocalWebService;
import com.lordara.android.sfilter.plugin.pki.PKIBasicActivity;
import com.lordara.android.sfilter.plugin.pki.PasswordTextCreator;
import com.lordara.android.sfilter.plugin.pki.PolicyPasswordChecker;
import com.lordara.android.sfilter.plugin.pki.X509TokenChallenger;
import com.lordara.android.sfilter.plugin.pki.filestore.AndroidLocalFileCertificateList;
import com.lordara.android.sfilter.plugin.pki.filestore.AndroidNPKIX509TokenChallenger;
import com.lordara.android.sfilter.plugin.pki.filestore.DefaultNPKIX509TokenChallenger;
import com.lordara.android.sfilter.plugin.pki.filestore.FileX509Token;
import com.lordara.android.sfilter.plugin.pki.filestore.InvalidChallengerException;
import com.lordara.android.sfilter.plugin.pki.spinpad.SpinpadManager;
import com.lordara.android.sfilter.plugin.pki.spinpad.SpinpadPreferences;
import com.lordara.android.sfilter.request.RequestManager;
import com.lordara.android.sfilter.request.RequestParameters;
import com.lordara.android.sfilter.third.keypad.nshc.NshcKeyPadChiper;
import com.lordara.android.sfilter.third.store.OtherStorageCertificateEntry;
import com.lordara.android.sfilter.third.store.OtherStorageTokenChallenger;
import com.lordara.android.sfilter.third.store.USIMStorageProvider;
import com.lordara.android.sfilter.util.PolicyMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.nio.channels.FileChannel;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Random;
import java.util.StringTokenizer;

public class PKIUIBridgeService extends LocalWebService {

	/**
	 * Loaded once, when the class is initialised, from OID.ini found next to this class on the
	 * classpath. A missing or unreadable resource ends in the catch, which only logs, so the
	 * Properties object then stays empty.
	 */
	protected static final Properties oidProperties = new INIProperties();
	static {
		try {
			InputStream is = PKIUIBridgeService.class
					.getResourceAsStream("OID.ini");
			oidProperties.load(is);
			is.close();
		} catch (Exception e) {
			Logger.error("[v1.5.42]CertManagerView", "init", "error oid", e);
		}
	}

	/**
	 * Messages passed to notifyError. CANCEL is used when the user cancels or no token was loaded.
	 * EXCEED is used when the retry limit is reached and the user confirms that dialog.
	 */
	public static final String CANCEL = "Abort";
	public static final String EXCEED = "Exceed";

	/**
	 * Root asset folder for the pages. getUIPath adds a language subfolder only when that
	 * subfolder holds CERT_SUBMIT_PAGE.
	 */
	public static final String DEFAULT_UI_PATH = "sfilter_pkiui/";

	protected static int CheckLocalServicePort = -1;

	/**
	 * The page names are static, so the setters below change them for every instance and for every
	 * later defaultView call.
	 */
	public static String CERT_SUBMIT_PAGE = "pki_submit.html";
	private static String importCertPage = "certMan_importCert_step1.html";
	private static String exportCertPage = "certMan_exportCert_step1.html";
	private static String mainCertPage = "certMan_main.html";

	/**
	 * Holds the base name and the extension of the signature-alert page. The url is built as
	 * parts[0] + SignatureAlert + "." + parts[1], so SignatureAlert 2 gives
	 * "pki_sign_alert2.html".
	 */
	private static String[] alertPageParts = new String[] { "pki_sign_alert",
			"html" };

	public static void setSubmitPage(String page) {
		CERT_SUBMIT_PAGE = page;
	}

	public static void setImportPage(String page) {
		importCertPage = page;
	}

	public static void setExportPage(String page) {
		exportCertPage = page;
	}

	public static void setAlertPage(String page) {
		// Splits on a literal dot. Only the first two pieces are used when the alert url is built.
		alertPageParts = page.split("[.]");
	}

	public static void setMainPage(String page) {
		mainCertPage = page;
	}

	protected X509Certificate loadedCert = null;
	private PrivateKey privateKey = null;

	protected String entityPath = null;

	/**
	 * Holds the token from the last successful challenger (token_onLoadSuccess) or the one passed
	 * in the Intent. It becomes loadedToken only when finishActivity decides to return it.
	 */
	protected X509Token innerToken = null;
	protected byte[] VIDR = null;

	/**
	 * CertInitMode comes from the policy map. It is forced to 1 when no CertificateEntry arrives
	 * with the Intent, and the value 2 makes getX509EntryList offer only selectedEntry. A
	 * SignatureAlert above 0 selects the numbered alert page.
	 */
	protected int CertInitMode = 0;
	protected int SignatureAlert = 0;

	protected WebView webView = null;

	/**
	 * selectedEntry is set by the index-based load and select calls, by the spinpad methods, or
	 * from the Intent. loadedToken is non-null only when a result should be returned, and
	 * _onDestroy branches on it. exceptMsg is the notifyError text and defaults to CANCEL.
	 */
	protected CertificateEntry selectedEntry = null;
	protected X509Token loadedToken = null;
	protected String exceptMsg = null;

	/**
	 * The page sees the bridge under this window name. The inline error scripts also use it to
	 * call cancelActivity.
	 */
	protected String JSNAME = "SFilterPKI";

	/**
	 * Formats notAfter for non-USIM entries as year.month.day with dots between the parts.
	 */
	protected SimpleDateFormat expireDateForm = new SimpleDateFormat(
			"yyyy.MM.dd");

	protected boolean extInputPwd = false;
	protected String rootUrl = null;

	/**
	 * Both are chosen by version properties in defaultView. exportCertSyncIf is null unless the
	 * export version is "1.2" or "1.2.1", so the export bridge calls need one of those versions.
	 */
	protected CertSyncManagerInterface importCertSyncIf = null;
	protected CertSyncManagerInterface exportCertSyncIf = null;

	protected boolean isSignViewActive = false;
	protected X509Token signViewToken = null;

	protected boolean isAssetsMode = false;

	/**
	 * Rebuilt on every getX509EntryList call, except in CertInitMode 2, where it is created once
	 * and then reused.
	 */
	protected CertificateList certList = null;
	protected CertificateListFilter certListFilter = null;

	/**
	 * Set by finishService and by a back press. _onDestroy reports a result only when this flag is
	 * true.
	 */
	protected boolean isFinishCalled = false;

	/**
	 * Holds the last request code sent by the page through startActivityForResult.
	 * onActivityResult acts only on results carrying this code.
	 */
	protected int calledActivityRequestCode = 0;

	/**
	 * Cached after the first getUIPath call, so a later change of language or of CERT_SUBMIT_PAGE
	 * no longer affects it.
	 */
	protected String uiPath = null;

	/**
	 * The four filter arguments go to SHTTPPolicyCertificateListFilter, but only when
	 * getCertificateListFilter first builds the filter.
	 */
	private String filterArg1;
	private String filterArg2;
	private String filterArg3;
	private String filterArg4;
	/**
	 * textCheck and passwordCheck are handed to CMPService by finishActivity during a
	 * certificate-update action. They stay null when an overload omits them.
	 */
	ComplicatedTextCheck textCheck;
	PolicyPasswordChecker passwordCheck;
	
	/**
	 * The overloads differ only in which of textCheck, passwordCheck and the filter arguments they
	 * store. Every field an overload omits keeps its null default.
	 */
	public PKIUIBridgeService(Activity context, ComplicatedTextCheck textCheck, PolicyPasswordChecker passwordCheck, String filterArg1, String filterArg2, String filterArg3, String filterArg4) {
		super(context);
		this.textCheck = textCheck;
		this.passwordCheck = passwordCheck;
		this.filterArg1 = filterArg1;
		this.filterArg2 = filterArg2;
		this.filterArg3 = filterArg3;
		this.filterArg4 = filterArg4;
	}
	
	public PKIUIBridgeService(Activity context, ComplicatedTextCheck textCheck, PolicyPasswordChecker passwordCheck) {
		super(context);
		this.textCheck = textCheck;
		this.passwordCheck = passwordCheck;
	}
	
	public PKIUIBridgeService(Activity context, ComplicatedTextCheck textCheck, String filterArg1, String filterArg2, String filterArg3, String filterArg4) {
		super(context);
		this.textCheck = textCheck;
		this.filterArg1 = filterArg1;
		this.filterArg2 = filterArg2;
		this.filterArg3 = filterArg3;
		this.filterArg4 = filterArg4;
	}
	
	public PKIUIBridgeService(Activity context, ComplicatedTextCheck textCheck, String filterArg1, String filterArg2, String filterArg3) {
		super(context);
		this.textCheck = textCheck;
		this.filterArg1 = filterArg1;
		this.filterArg2 = filterArg2;
		this.filterArg3 = filterArg3;
	}
	
	public PKIUIBridgeService(Activity context, ComplicatedTextCheck textCheck) {
		super(context);
		this.textCheck = textCheck;
	}
	
	public PKIUIBridgeService(Activity context) {
		super(context);
	}

	/**
	 * Always drops the cached filter, whatever the flags, so the next getCertificateListFilter
	 * builds a new filter from the arguments that were kept.
	 */
	public void clearCertificationFilterInfo(boolean isClearArg1,
			boolean isClearArg2, boolean isClearArg3, boolean isClearArg4) {

		this.certListFilter = null;

		if (isClearArg1)
			this.filterArg1 = null;
		if (isClearArg2)
			this.filterArg2 = null;
		if (isClearArg3)
			this.filterArg3 = null;
		if (isClearArg4)
			this.filterArg4 = null;
	}

	/**
	 * Maps an entry ID to its count of failed load attempts. The map is static, so all instances
	 * share it and it lives as long as the class stays loaded. failInfoLoaded becomes true only
	 * once setFailCertInfo has stored an entry, and defaultView adopts the Intent's map only while
	 * it is false.
	 */
	private static HashMap<String, Integer> failCertMap = new HashMap<String, Integer>();
	private static boolean failInfoLoaded = false;

	/**
	 * While failInfoLoaded is false, every call first clears the map, so the first stored entry
	 * replaces whatever was there. A null URN stores nothing and leaves the flag false, yet the
	 * map is still cleared.
	 */
	public synchronized void setFailCertInfo(String certURN, int count) {

		if (!failInfoLoaded) {
			failCertMap.clear();
		}

		if (certURN != null) {
			failCertMap.put(certURN, count);
			failInfoLoaded = true;
		}
	}

	public HashMap getFailCertList() {
		// Returns the live static map, not a copy, so callers' changes affect the counts.
		return failCertMap;
	}

	/**
	 * An entry with no record counts as 0 failures.
	 */
	public int getFailedCount(String tokenName) {
		Integer count = failCertMap.get(tokenName);
		if (count == null) {
			count = Integer.valueOf(0);
		}
		return count.intValue();
	}

	public void resetCount(String tokenName) {
		failCertMap.put(tokenName, 0);
	}

	/**
	 * Records one more failure and publishes the attempts left in LOADTOKEN_REMAIN_LIMITNUM. For
	 * USIM the count is derived from the card: a PIN limit of 5 with 3 retries left stores 2. For
	 * other storage the stored count is incremented: with a limit of 5, a count of 1 becomes 2 and
	 * 3 is published as remaining.
	 */
	public void countFailed(CertificateEntry entry) {
		String entryName = entry.getEntryID();
		if ("USIM".equalsIgnoreCase(entry.getStorageType())) {
			OtherStorageCertificateEntry usimToken = (OtherStorageCertificateEntry) entry;
			int remain = usimToken.getRetryPinCount();
			int num = getTryLoadTokenPinLimit() - remain;
			failCertMap.put(entryName, Integer.valueOf(num));
			setProperty("LOADTOKEN_REMAIN_LIMITNUM", String.valueOf(remain));
		} else {
			int count = getFailedCount(entryName) + 1;
			failCertMap.put(entryName, Integer.valueOf(count));

			int remain = getTryLoadTokenLimit() - count;
			setProperty("LOADTOKEN_REMAIN_LIMITNUM", String.valueOf(remain));
		}
	}

	@Override
	public void _onCreate() {

		this.selectedEntry = null;
		this.loadedToken = null;
		defaultView();

		String resetFlag = getProperty("LOADTOKEN_LIMIT_RESETFLAG");
		if ("true".equals(resetFlag)) {
			failCertMap.clear();
		} else {

			// entries look like "<name>{$}<count>", separated by '|'
			String failInfo = getProperty("LOADTOKEN_LIMITOVER_FAIL_INFO");
			if (failInfo != null) {
				try {
					String[] entries = failInfo.split("[|]");

					// For "a{$}2|b{$}1" this stores a→2 and b→1. The first setFailCertInfo call
					// clears the map while failInfoLoaded is still false, which removes a map
					// adopted from the Intent by defaultView. An entry without the marker throws
					// inside substring, and the catch then skips all remaining entries.
					for (int j = 0; j < entries.length; j++) {
						String entry = entries[j];
						String name = entry.substring(0,
								entry.indexOf("{$}"));
						int count = Integer.parseInt(entry.substring(
								entry.indexOf("{$}") + 3, entry.length()));
						setFailCertInfo(name, count);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Acts only on a successful result for the request code the page last started. The
		// returned "CallBackScript" extra is run as JavaScript in the page on the UI thread.
		if (calledActivityRequestCode == requestCode
				&& resultCode == Activity.RESULT_OK && data != null) {

			final String script = data.getStringExtra("CallBackScript");
			getActivity().runOnUiThread(new Runnable() {

				public void run() {
					webView.loadUrl("javascript:" + script);
				}
			});
		}
	}

	@Override
	public void _onPause() {

	}

	@Override
	public void _onBackPressed() {
		this.isFinishCalled = true;
		this.loadedToken = null;
	}

	@Override
	public void _onDestroy() {

		if (this.isFinishCalled && !isUpdateCMPAction()) {

			if (getActivity().getIntent().getStringExtra("SHTTPLSPService") == null) {
				if (this.loadedToken != null) {
					Intent intent = new Intent();
					intent.putExtra("CertificateEntry", this.selectedEntry);
					intent.putExtra("X509Token", this.loadedToken);
					intent.putExtra("LoadFailedTokenMap", failCertMap);

					// The append parameters are read into the Intent before addParameters(null) is
					// called on the manager. The Intent keeps the map obtained here.
					RequestParameters reqParameters = RequestManager
							.getInstance().getAppendParameters();
					if (reqParameters != null) {
						HashMap<String, String> appendParameters = (HashMap<String, String>) reqParameters
								.getParameters();

						if (appendParameters != null
								&& appendParameters.size() > 0) {
							RequestManager.getInstance().addParameters(null);
							intent.putExtra(
									"intent_extra_key_append_parameters",
									appendParameters);
						}
					}

					notifySuccess(intent);
				} else {
					// A finish without a loaded token is a cancel unless an earlier step set
					// EXCEED.
					if (this.exceptMsg == null) {
						this.exceptMsg = CANCEL;
					}
					Intent intent = new Intent();
					intent.putExtra("LoadFailedTokenMap", failCertMap);
					notifyError(intent, exceptMsg);
				}
			}
		}
	}

	/**
	 * Passes no password, so getChallenger builds a challenger that collects input itself.
	 */
	public X509TokenChallenger getChallenger(final CertificateEntry entry) {
		return getChallenger(entry, null);
	}

	/**
	 * The support check reads selectedEntry, not the entry argument. When the check fails it shows
	 * an alert and returns null, and callers must handle that null. A password yields a
	 * DefaultNPKIX509TokenChallenger that also resets the count on success. Without a password,
	 * USIM entries get an OtherStorageTokenChallenger, and other entries get an
	 * AndroidNPKIX509TokenChallenger.
	 */
	public X509TokenChallenger getChallenger(final CertificateEntry entry,
			final char[] password) {
		X509TokenChallenger challenger = null;
		if (!CertificateEntrySupport
				.canSupportStorageType(this.selectedEntry)) {
			showCustomProgressDialog(false);
			showAlert(getProperty("CU014"),
					getProperty("CU015") + entry.getCertifycateType());
		} else {
			if ("USIM".equalsIgnoreCase(entry.getStorageType())) {
				if (password != null) {
					Logger.debug("[v1.5.42]", "getChallenger - USIM",
							(password == null) + "");
					challenger = new DefaultNPKIX509TokenChallenger(password) {

						public void onLoadSuccess(X509Token token) {
							PKIUIBridgeService.this
									.resetCount(entry.getEntryID());
							token_onLoadSuccess(token);
						}

						public void onLoadFailed(CertificateEntry entry) {
							Logger.debug("[v1.5.42]", "onLoadFailed", "Type1:"
									+ entry);
							PKIUIBridgeService.this.token_onLoadFailed(entry,
									false);
						}
					};
				} else {
					Logger.debug("[v1.5.42]", "getChallenger - USIM", "Type2");
					challenger = new OtherStorageTokenChallenger(getActivity()) {
						public void onLoadSuccess(X509Token token) {
							PKIUIBridgeService.this.token_onLoadSuccess(token);
						}

						public void onLoadFailed(CertificateEntry entry) {
							PKIUIBridgeService.this.token_onLoadFailed(entry,
									false);
						}

						// Routes the USIM challenger's progress requests through the outer filter,
						// which only shows the progress dialog for other-storage or unselected
						// entries.
						@Override
						public void showCustomProgressDialog(boolean visible) {
							PKIUIBridgeService.this
									.showCustomProgressDialog(visible);
						}
					};
				}
			} else {
				if (password != null) {
					Logger.debug("[v1.5.42]", "getChallenger",
							(password == null) + "");
					challenger = new DefaultNPKIX509TokenChallenger(password) {

						public void onLoadSuccess(X509Token token) {
							PKIUIBridgeService.this
									.resetCount(entry.getEntryID());
							token_onLoadSuccess(token);
						}

						public void onLoadFailed(CertificateEntry entry) {
							Logger.debug("[v1.5.42]", "onLoadFailed", "Type1:"
									+ entry);
							PKIUIBridgeService.this.token_onLoadFailed(entry,
									false);
						}
					};
				} else {
					Logger.debug("[v1.5.42]", "getChallenger", "Type2");
					challenger = new AndroidNPKIX509TokenChallenger(getActivity()) {

						// Passes true so the failure dialog's OK starts a new load with a fresh
						// challenger, and the user can retry immediately.
						public void onLoadFailed(CertificateEntry entry) {
							PKIUIBridgeService.this.token_onLoadFailed(entry,
									true);
						}

						public void onLoadSuccess(X509Token token) {
							PKIUIBridgeService.this.token_onLoadSuccess(token);
						}
					};
				}
			}
		}
		return challenger;
	}

	/**
	 * Stores the token before resetting the count. It then posts tokenConfirm() to the WebView's
	 * handler, so the script runs on the UI thread even when the challenger calls back from
	 * another thread.
	 */
	protected void token_onLoadSuccess(X509Token token) {
		this.innerToken = token;
		resetCount(token.getEntryID());

		webView.getHandler().post(new Runnable() {
			public void run() {
				webView.loadUrl("javascript:tokenConfirm()");
			}
		});
	}

	protected void token_onLoadFailed(final CertificateEntry entry,
			final boolean continueLoadWithOtherChallenger) {

		// Counts first, so remain below already includes this attempt. With a limit of 5, the
		// fifth failure gives 0 and shows the limit dialog, while the fourth gives 1 and shows the
		// retry dialog.
		countFailed(entry);

		int remain = -1;

		String TokenLimitOverTitle = "C000";
		String TokenErrorTitle = "C001";

		String[] extraErrorMessage = null;
		String customPasswordErrorMessage = null;

		// When set and non-empty, this property replaces the default message in both dialogs,
		// though a USIM extra message still has priority in the retry dialog.
		customPasswordErrorMessage = getProperty("loadtoken_password_error_message");

		if ("USIM".equalsIgnoreCase(entry.getStorageType())) {
			TokenLimitOverTitle = "C025";
			TokenErrorTitle = "C026";

			OtherStorageCertificateEntry usimToken = (OtherStorageCertificateEntry) entry;
			remain = usimToken.getRetryPinCount();
			extraErrorMessage = usimToken.getExtraErrorMessage();
		} else {
			int failCount = getFailedCount(entry.getEntryID());
			remain = getTryLoadTokenLimit() - failCount;
		}

		// Hides the progress dialog before either alert, so the alert is not covered.
		showCustomProgressDialog(false);

		if (remain <= 0) {
			// Neither alert can be cancelled. The limit dialog's only button marks the result as
			// EXCEED and finishes the activity.
			String overcountMessage = TextUtils.isEmpty(customPasswordErrorMessage) ? getProperty(TokenLimitOverTitle)
					: customPasswordErrorMessage;

			AlertDialog.Builder b1 = new AlertDialog.Builder(getActivity());
			b1.setTitle(getProperty("CU012"));
			b1.setMessage(overcountMessage);

			b1.setPositiveButton(getProperty("D000"),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try {
								PKIUIBridgeService.this.exceptMsg = PKIUIBridgeService.EXCEED;
								PKIUIBridgeService.this.finishService();

							} catch (Exception e)
							{
								Logger.debug("[v1.5.42]", "onClickExceed",
										"Exception : " + e);
							}
						}
					});

			b1.setCancelable(false);
			b1.create();
			b1.show();

		} else {
			AlertDialog.Builder b = new AlertDialog.Builder(getActivity());

			// A USIM extra message is read as [title, message]. Each part is used only when it is
			// non-empty, and otherwise the default keys apply.
			if ((extraErrorMessage != null)
					&& (extraErrorMessage.length > 0)
					&& (extraErrorMessage[0] != null)
					&& (extraErrorMessage[0].length() > 0)) {
				b.setTitle(extraErrorMessage[0]);
			} else {
				b.setTitle(getProperty("CU013"));
			}

			if ((extraErrorMessage != null)
					&& (extraErrorMessage.length > 0)
					&& (extraErrorMessage[1] != null)
					&& (extraErrorMessage[1].length() > 0)) {
				b.setMessage(extraErrorMessage[1]);
			} else {
				if (TextUtils.isEmpty(customPasswordErrorMessage)) {
					b.setMessage(getProperty(TokenErrorTitle));
				} else {
					b.setMessage(customPasswordErrorMessage);
				}
			}
			b.setPositiveButton(getProperty("D000"),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try {
								// Only the AndroidNPKIX509TokenChallenger path passes true. For
								// other challengers OK just closes the dialog, and the page must
								// start a new attempt.
								if (continueLoadWithOtherChallenger) {
									showCustomProgressDialog(true);
									PKIUIBridgeService.this.selectedEntry
											.tryLoadToken(getChallenger(selectedEntry));
								}
							} catch (Exception e)
							{
								Logger.error("[v1.5.42]", "onLoadFailed",
										"Unexpected Error : ", e);
							}
						}
					});
			b.setCancelable(false);
			b.create();
			b.show();
		}
	}

	/**
	 * Reads the policy map and, unless CertInitMode is 1, a preloaded entry and token from the
	 * Intent. It then adopts the Intent's failure map, registers the bridge, builds the sync
	 * managers and loads the page that matches SHTTPLSPService.
	 */
	public void defaultView() {

		this.webView = getWebView();

		Intent intent = getActivity().getIntent();
		HashMap<String, Object> policyMap = (HashMap<String, Object>) intent
				.getSerializableExtra("UrlPolicyMap");
		if (policyMap != null) {
			PolicyMap dp = new PolicyMap(policyMap);
			this.SignatureAlert = dp.getInt("SignatureAlert", 0);
			dp.getString("SignatureAlertTitle", "");
			this.CertInitMode = dp.getInt("CertInitMode", 0);

			if (this.CertInitMode != 1) {
				try {
					// The casts sit inside try blocks, so an extra of the wrong type leaves
					// selectedEntry null, which then forces CertInitMode 1.
					if ((CertificateEntry) intent
							.getSerializableExtra("CertificateEntry") != null) {
						this.selectedEntry = (CertificateEntry) intent
								.getSerializableExtra("CertificateEntry");
					}
				} catch (Exception e) {
				}
				try {
					this.innerToken = (X509Token) intent
							.getSerializableExtra("X509Token");
				} catch (Exception e) {
				}
				Logger.debug("[v1.5.42]", "defaultView", "CheckTokenInfo : "
						+ this.selectedEntry + ", " + this.innerToken);

				if ((this.selectedEntry == null)) {
					this.CertInitMode = 1;
				}
			}

		}

		try {
			if (!failInfoLoaded) {
				// Taken only while no failure entry has been loaded. The field is replaced with
				// the Intent's map object rather than merged into it.
				HashMap<String, Integer> errorMap = (HashMap<String, Integer>) intent
						.getSerializableExtra("LoadFailedTokenMap");
				if (errorMap != null) {
					failCertMap = errorMap;
				}
			}
		} catch (Exception e) {
		}

		PKIBridgeJS jsObj = createBridgeJS();

		WebSettings webSetting = this.webView.getSettings();
		webSetting.setJavaScriptEnabled(true);

		// On API levels GINGERBREAD through GINGERBREAD_MR1 addJavascriptInterface is skipped, and
		// the page reaches the bridge only through the prompt interface registered under the
		// "jsobf:" prefix. On other levels both routes are available.
		boolean isGingerBread = false;
		try {
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)) {
				isGingerBread = true;
			}
		} catch (Throwable e) {
			isGingerBread = false;
		}
		Logger.debug("[v1.5.42]", "init", "IsGingerBread : " + isGingerBread);
		if (!isGingerBread) {
			this.webView.addJavascriptInterface(jsObj, JSNAME);
		}
		PromptJSInterface jsIf = new PromptJSInterface(
				"jsobf:", jsObj);
		setPromptInterface(jsIf);

		webSetting.setDefaultTextEncodingName("UTF-8");

		String filePathPrefix = "file:///android_asset/" + getUIPath();
		String url = null;

		// Created after webView is assigned, because both managers receive this.webView.
		this.importCertSyncIf = createImportCert();
		this.exportCertSyncIf = createExportCert();

		String shttpService = getActivity().getIntent().getStringExtra(
				"SHTTPLSPService");
		// Picks the page. Import, export and manager services map to their pages, a certificate
		// update and the plain flow map to CERT_SUBMIT_PAGE, and signature-alert mode maps to the
		// numbered alert page. Any other service value loads an inline script that shows an alert
		// and calls cancelActivity, and rootUrl stays unset.
		if ("CertManager-ImportCert".equals(shttpService)) {
			url = importCertPage;
		} else if ("CertManager-ExportCert".equals(shttpService)) {
			url = exportCertPage;
		} else if ("CertManager".equals(shttpService)) {
			url = mainCertPage;
		} else if (isUpdateCMPAction()) {
			url = CERT_SUBMIT_PAGE;
		} else if (shttpService == null) {
			if ((this.SignatureAlert > 0) && (this.CertInitMode == 0)) {
				url = alertPageParts[0] + this.SignatureAlert + "."
						+ alertPageParts[1];
				// Opening and closing the asset only proves the page exists. For SignatureAlert 3
				// it probes getUIPath() + "pki_sign_alert3.html", and if that is missing the page
				// shows an alert and cancels.
				try {
					this.getActivity()
							.getAssets()
							.open(getUIPath() + url)
							.close();
				} catch (Exception e) {
					this.webView
							.loadData(
									"<script type=\"text/javascript\">alert('전자서명 알림 모드를 처리할 페이지("
											+ url
											+ ")가 구현되어 있지 않습니다.'); window."
											+ JSNAME
											+ ".cancelActivity();</script>",
									"text/html", "utf-8");
					return;
				}
			} else {
				url = CERT_SUBMIT_PAGE;
			}
		} else {
			this.webView
					.loadData(
							"<script type=\"text/javascript\">alert('구현오류 : 알수 없는 서비스("
									+ shttpService
									+ ")'); window."
									+ JSNAME
									+ ".cancelActivity();</script>",
							"text/html", "utf-8");
			return;
		}

		this.rootUrl = filePathPrefix + url;
		Logger.debug("[v1.5.42]", "defaultView", "Target url : " + this.rootUrl);
		webView.loadUrl(this.rootUrl);
	}

	public void finishService() {
		// Sets the flag before finish() so that _onDestroy reports a result. Exceptions from
		// finish are printed and swallowed.
		this.isFinishCalled = true;
		try {
			getActivity().finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Hiding always applies; showing only when nothing is selected or for other-storage entries
	final void showCustomProgressDialog(final boolean visible) {
		Logger.debug("[v1.5.42]", "getChallenger - showCustomProgressDialog", "" + visible);
		if (!visible || this.selectedEntry == null
				|| this.selectedEntry instanceof OtherStorageCertificateEntry) {
			// Acts only when the activity is a PKIBasicActivity, and posts the change to the
			// WebView's handler so it runs on the UI thread.
			final Activity activity = getActivity();
			if (activity instanceof PKIBasicActivity) {
				getWebView().getHandler().post(new Runnable() {
					public void run() {
						((PKIBasicActivity) activity).showCustomProgressDialog(visible);
					}
				});
			}
		}
	}

	/**
	 * Shows a plain alert whose OK button only closes it.
	 */
	final void showAlert(String title, String message) {
		AlertDialog.Builder b = new AlertDialog.Builder(getActivity());

		b.setTitle(title);
		b.setMessage(message);

		b.setPositiveButton(getProperty("D000"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		b.show();
	}

	/**
	 * Chooses the importer from IMPORTCERT_VERSION. "1.2.1" and "1.2" use the same CertSyncManager
	 * classes as export, and "1.1.1" and "1.1" use older importers. Any other value, null
	 * included, gets CertManagerImportCert.
	 */
	protected CertSyncManagerInterface createImportCert() {
		String version = getImportCertVer();
		if ("1.2.1".equals(version)) {
			return new CertSyncManager_v12_1(this, getActivity(), this.webView);

		} else if ("1.2".equals(version)) {
			return new CertSyncManager_v12(this, getActivity(), this.webView);
		} else if ("1.1.1".equals(version)) {
			return new CertManagerImportCert_v11_1(this, getActivity(),
					this.webView);
		} else if ("1.1".equals(version)) {
			return new CertManagerImportCert_v11(this, getActivity(),
					this.webView);
		} else {
			return new CertManagerImportCert(this, getActivity(), this.webView);
		}
	}

	protected CertSyncManagerInterface createExportCert() {
		String version = getExportCertVer();
		if ("1.2.1".equals(version)) {
			return new CertSyncManager_v12_1(this, getActivity(), this.webView);

		} else if ("1.2".equals(version)) {
			return new CertSyncManager_v12(this, getActivity(), this.webView);
		} else {
			return null;
		}
	}

	protected String getImportCertVer() {
		return getProperty("IMPORTCERT_VERSION");
	}

	protected String getExportCertVer() {
		// Falls back to the import version when no export version is configured, so one property
		// can drive both managers.
		String version = getProperty("EXPORTCERT_VERSION");

		if (version == null) {
			version = getProperty("IMPORTCERT_VERSION");
		}
		return version;
	}

	public boolean isUpdateCMPAction() {
		String action = getActivity().getIntent().getStringExtra("CMPAction");
		return "UpdateCertificate".equals(action);
	}

	/**
	 * Probes "sfilter_pkiui/<lang>/" + CERT_SUBMIT_PAGE in the assets. If that asset cannot be
	 * opened, every page comes from "sfilter_pkiui/" itself. The result is cached in uiPath.
	 */
	protected String getUIPath() {
		if (this.uiPath == null) {
			String lang = INISAFEMobilianUtil.getLanguage(getActivity());
			Logger.debug("PKIBridgeService", "getUIPath", "CHECK LANG : " + lang);

			try {
				getActivity().getAssets().open(DEFAULT_UI_PATH + lang + "/"+ CERT_SUBMIT_PAGE).close();
				this.uiPath = DEFAULT_UI_PATH + lang + "/";
			} catch (Exception e) {
				this.uiPath = DEFAULT_UI_PATH;
			}
		}
		return this.uiPath;
	}

	public PKIBridgeJS createBridgeJS() {
		return new PKIBridgeJS();
	}

	/**
	 * An inner class, so its methods read and write the outer service's fields. The index-based
	 * getters use cachedEntries, while the select and spinpad methods query getX509EntryList
	 * afresh. Indexes match between the two only while the list on disk has not changed.
	 */
	public class PKIBridgeJS {
		/**
		 * StringTokenizer treats each character of the delimiter as a separator and drops empty
		 * tokens. With "\r\n", the text "a\r\n\r\nb" therefore gives two lines, "a" and "b". The
		 * delimiter must be set before the first line count, because the lines are cached.
		 */
		private String lineDelimiter = "\n";

		private ArrayList<String> plainTextLines = null;
		private String plainText = null;
		/**
		 * Filled on the first index-based call and refreshed only by loadCertEntries.
		 */
		private CertificateEntry[] cachedEntries = null;

		/**
		 * In alert mode the first finishActivity call only navigates to the alert page, and a
		 * second call returns the token.
		 */
		private boolean finishStarted = false;

		protected CertificateEntry[] getX509Entries() {
			if (this.cachedEntries == null) {
				this.cachedEntries = getX509EntryList();
			}
			return this.cachedEntries;
		}

		@JavascriptInterface
		public String getSignatureAlertTitle() {
			// Returns "" rather than null when the extra is missing, so the page always receives a
			// string.
			String st = getActivity().getIntent().getStringExtra(
					"SignatureAlertTitle");
			if (st == null) {
				st = "";
			}
			return st;
		}

		@JavascriptInterface
		public int getSignatureAlertMode() {
			return PKIUIBridgeService.this.SignatureAlert;
		}

		@JavascriptInterface
		public String getSignaturePlainText() {
			String plain = getActivity().getIntent().getStringExtra(
					"SignaturePlainText");
			if (plain == null) {
				plain = "";
			}
			return plain;
		}

		@JavascriptInterface
		public String getSignaturePlainParamName(int index) {
			// An out-of-range index or a missing list yields "", because the exception is
			// swallowed.
			String name = "";
			String[] list = getActivity().getIntent().getStringArrayExtra(
					"SignaturePlainDataNames");
			if (list != null) {
				try {
					name = list[index];
				} catch (Exception e) {
				}
			}
			return name;
		}

		@JavascriptInterface
		public String getSignaturePlainParamValue(int index) {
			String value = "";
			String[] list = getActivity().getIntent().getStringArrayExtra(
					"SignaturePlainDataValues");
			if (list != null) {
				try {
					value = list[index];
				} catch (Exception e) {
				}
			}
			return value;
		}

		@JavascriptInterface
		public int getSignaturePlainParamNum() {
			String[] list = getActivity().getIntent().getStringArrayExtra(
					"SignaturePlainDataNames");
			return list != null ? list.length : 0;
		}

		@JavascriptInterface
		public void setSignaturePlainTextCRLFLineDelim() {
			this.lineDelimiter = "\r\n";
		}

		@JavascriptInterface
		public int getSignaturePlainTextLineNum() {
			if (this.plainTextLines == null) {
				String text = getSignaturePlainText();

				if (text == null) {
					return 0;
				}
				StringTokenizer stk = new StringTokenizer(text, this.lineDelimiter);

				this.plainTextLines = new ArrayList();
				while (stk.hasMoreElements()) {
					this.plainTextLines.add(stk.nextToken());
				}
			}

			return this.plainTextLines.size();
		}

		@JavascriptInterface
		public String getSignaturePlainTextLine(int index) {
			return this.plainTextLines.get(index);
		}

		/**
		 * Uses the same remaining-attempt arithmetic as tryLoadToken but does not count a failure.
		 * At 0 or below it shows the non-cancellable limit dialog, whose OK ends the activity with
		 * EXCEED, and returns false.
		 */
		private boolean checkRetryAvailable(CertificateEntry certEntry) {

			int remain = -1;

			String TokenLimitOverTitle = "C000";

			if ("USIM".equalsIgnoreCase(certEntry.getStorageType())) {
				TokenLimitOverTitle = "C025";
				OtherStorageCertificateEntry usimToken = (OtherStorageCertificateEntry) certEntry;
				remain = usimToken.getRetryPinCount();
			} else {
				int failCount = getFailedCount(certEntry.getEntryID());
				remain = getTryLoadTokenLimit() - failCount;
			}
			if (remain <= 0) {
				AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
				b.setTitle(getProperty("CU012"));
				b.setMessage(getProperty(TokenLimitOverTitle));

				b.setPositiveButton(getProperty("D000"),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								try {

									exceptMsg = EXCEED;
									finishService();

								} catch (Exception e)
								{
									Logger.debug("[v1.5.42]",
											"onClickExceed", "Exception : "
													+ e);
								}
							}
						});

				b.setCancelable(false);
				b.create();
				b.show();

				return false;
			}

			return true;
		}

		@JavascriptInterface
		public void closeProgressDialog() {
			dismissProgressDialog();
		}

		@JavascriptInterface
		public void showProgressDialog(String msg) {
			PKIUIBridgeService.this.showProgressDialog(msg);
		}

		@JavascriptInterface
		public void showCustomProgressDialog(boolean visible) {
			PKIUIBridgeService.this.showCustomProgressDialog(visible);
		}

		@JavascriptInterface
		public void vidCheck() {
			if (!checkRetryAvailable(selectedEntry)) {
				return;
			}
			if ("USIM".equals(selectedEntry.getStorageType()))
				selectedEntry.checkVid();
			else
				new CertManagerVIDCheck(PKIUIBridgeService.this, getActivity(),
						selectedEntry).doCheck();
		}

		@JavascriptInterface
		public int vidCheck(String regNo, String message) {
			if (!checkRetryAvailable(selectedEntry)) {
				return -4;
			}

			return "SDCARD".equals(selectedEntry.getStorageType()) ? new CertManagerVIDCheck(
					PKIUIBridgeService.this, getActivity(), selectedEntry)
					.doCheck(regNo, message) : -1;
		}

		@JavascriptInterface
		public void changePassword() {

			// Default policy is a minimum of 8 with the character check on. If the min-size
			// property is missing or not a number, parseInt throws before the second property is
			// read, so both defaults stay. If only the character property is missing,
			// parseBoolean(null) turns the check off.
			int pwMinLength = 8;
			boolean pwCharactersCheck = true;

			try {
				pwMinLength = Integer.parseInt(getProperty("PASSWORD_CHECK_MINSIZE"));
				pwCharactersCheck = Boolean.parseBoolean(getProperty("PASSWORD_CHECK_CHARACTER"));
			} catch (Exception e) {
			}

			if (!checkRetryAvailable(selectedEntry)) {
				return;
			}
			// Only "SDCARD" entries get the in-app dialog. Other storage types handle the change
			// themselves when given null passwords.
			if ("SDCARD".equals(selectedEntry.getStorageType())) {
				new CertManagerChagnePW(PKIUIBridgeService.this, getActivity(),
						selectedEntry).doChange(pwMinLength, pwCharactersCheck);
			} else
				selectedEntry.changePassword(null, null);
		}

		@JavascriptInterface
		public boolean changePassword(String oldPassword, String newPassword) {

			if (!checkRetryAvailable(selectedEntry)) {
				return false;
			}
			return selectedEntry.changePassword(oldPassword.toCharArray(),
					newPassword.toCharArray());
		}

		@JavascriptInterface
		public boolean removeCert(String urn) {

			if (!CertificateEntrySupport
					.canSupportStorageType(PKIUIBridgeService.this.selectedEntry)) {
				PKIUIBridgeService.this
						.showAlert(
								getProperty("CU014"),
								getProperty("CU015")
										+ PKIUIBridgeService.this.selectedEntry
												.getCertifycateType());
				return false;
			}

			return PKIUIBridgeService.this.selectedEntry.removeEntry(urn);
		}

		@JavascriptInterface
		public boolean removeCert() {
			if (!CertificateEntrySupport
					.canSupportStorageType(PKIUIBridgeService.this.selectedEntry)) {
				PKIUIBridgeService.this
						.showAlert(
								getProperty("CU014"),
								getProperty("CU015")
										+ PKIUIBridgeService.this.selectedEntry
												.getCertifycateType());
				return false;
			}

			return PKIUIBridgeService.this.selectedEntry.removeEntry();
		}

		@JavascriptInterface
		public void commitImportCert() {
			PKIUIBridgeService.this.importCertSyncIf.commitImportCert();
		}

		@JavascriptInterface
		public String getAuthCode() {
			return PKIUIBridgeService.this.importCertSyncIf.getAuthCode();
		}

		@JavascriptInterface
		public String getAuthCodeFromExporter() {
			return PKIUIBridgeService.this.exportCertSyncIf.getAuthCode();
		}

		@JavascriptInterface
		public void generateAuthCode() {
			PKIUIBridgeService.this.importCertSyncIf.generateAuthCode();
		}

		@JavascriptInterface
		public String getStorageType(int index) {
			CertificateEntry entry = getX509Entries()[index];
			return entry.getStorageType();
		}

		@JavascriptInterface
		public String getStorageType() {
			CertificateEntry entry = PKIUIBridgeService.this.selectedEntry != null ? PKIUIBridgeService.this.selectedEntry
					: null;
			return entry.getStorageType();
		}

		@JavascriptInterface
		public void loadCertEntries() {
			this.cachedEntries = getX509EntryList();
		}

		@JavascriptInterface
		public int getCertNum() {
			CertificateEntry[] list = getX509Entries();
			return list == null ? 0 : list.length;
		}

		@JavascriptInterface
		public String getCertDN(int index) {

			CertificateEntry entry = getX509Entries()[index];

			return entry.getCertificate().getSubjectDN().toString();
		}

		@JavascriptInterface
		public String getCertDN() {
			CertificateEntry entry = PKIUIBridgeService.this.selectedEntry != null ? PKIUIBridgeService.this.selectedEntry
					: null;

			if ("USIM".equalsIgnoreCase(entry.getStorageType())) {
				return entry.getCertificate().getSubjectDN().toString();
			} else {
				return entry.getCertificate().getSubjectDN().toString();
			}
		}

		@JavascriptInterface
		public String getSimpleCertDN(int index) {
			CertificateEntry entry = getX509Entries()[index];
			// USIM entries take their fields from getCertConsist(), and other entries from
			// CertUtil applied to the X509Certificate. The index-based getters below follow the
			// same split.
			String subject = "USIM".equalsIgnoreCase(entry.getStorageType()) ? entry
					.getCertConsist().getSubjectName() : CertUtil
					.getSimpleSubjectDN(entry.getCertificate());

			return subject;
		}

		@JavascriptInterface
		public String getSimpleCertDN() {
			CertificateEntry entry = PKIUIBridgeService.this.selectedEntry != null ? PKIUIBridgeService.this.selectedEntry
					: null;

			if ("USIM".equalsIgnoreCase(entry.getStorageType())) {
				return CertUtil.getSimpleSubjectDN(entry.getCertificate());
			} else {
				return CertUtil.getSimpleSubjectDN(entry.getCertificate());
			}
		}

		@JavascriptInterface
		public String getCertType(int index) {
			CertificateEntry entry = getX509Entries()[index];

			String policy = "USIM".equalsIgnoreCase(entry.getStorageType()) ? entry
					.getCertConsist().getCertType() : CertUtil
					.getKRPolicyString(getX509Entries()[index].getCertificate());

			return policy;
		}

		@JavascriptInterface
		public String getCertType() {
			CertificateEntry entry = PKIUIBridgeService.this.selectedEntry != null ? PKIUIBridgeService.this.selectedEntry
					: null;

			if ("USIM".equalsIgnoreCase(entry.getStorageType())) {
				return entry.getCertConsist().getCertType();
			} else {
				return CertUtil.getKRPolicyString(entry.getCertificate());
			}
		}

		@JavascriptInterface
		public String getKRIssuerOrg(int index) {
			return CertUtil.getKRPolicyStringArray(getX509Entries()[index]
					.getCertificate())[0];
		}

		@JavascriptInterface
		public String getKRIssuerOrg() {
			CertificateEntry entry = PKIUIBridgeService.this.selectedEntry != null ? PKIUIBridgeService.this.selectedEntry
					: null;

			if ("USIM".equalsIgnoreCase(entry.getStorageType())) {
				return CertUtil
						.getKRPolicyStringArray(entry.getCertificate())[0];
			} else {
				return CertUtil
						.getKRPolicyStringArray(entry.getCertificate())[0];
			}
		}

		@JavascriptInterface
		public String getIssuerOrg(int index) {

			CertificateEntry entry = getX509Entries()[index];

			String org = "USIM".equalsIgnoreCase(entry.getStorageType()) ? entry
					.getCertConsist().getIssuerName() : CertUtil.getIssuerO(getX509Entries()[index]
					.getCertificate());

			return org;
		}

		@JavascriptInterface
		public String getIssuerOrg() {
			CertificateEntry entry = PKIUIBridgeService.this.selectedEntry != null ? PKIUIBridgeService.this.selectedEntry
					: null;

			if ("USIM".equalsIgnoreCase(entry.getStorageType())) {
				return CertUtil.getIssuerO(entry.getCertificate());
			} else {
				return CertUtil.getIssuerO(entry.getCertificate());
			}
		}

		@JavascriptInterface
		public String getSimpleNotAfter(int index) {
			CertificateEntry entry = getX509Entries()[index];
			// USIM expiry is the card's own string, while other entries format notAfter with
			// expireDateForm.
			String expires = "USIM".equalsIgnoreCase(entry.getStorageType()) ? entry
					.getCertConsist().getExpiredTime() : PKIUIBridgeService.this.expireDateForm
					.format(getX509Entries()[index].getCertificate()
							.getNotAfter());

			return expires;
		}

		@JavascriptInterface
		public String getSimpleNotAfter() {
			CertificateEntry entry = PKIUIBridgeService.this.selectedEntry != null ? PKIUIBridgeService.this.selectedEntry
					: null;
			return "USIM".equalsIgnoreCase(entry.getStorageType()) ? entry
					.getCertConsist().getExpiredTime() : PKIUIBridgeService.this.expireDateForm
					.format(entry.getCertificate().getNotAfter());
		}

		@JavascriptInterface
		public String getCertURI() {
			return getActivity().getIntent().getStringExtra("CertURI");
		}

		@JavascriptInterface
		public void selectCert(int index) {
			PKIUIBridgeService.this.tryLoadToken(index, null);
		}

		@JavascriptInterface
		public void selectCertNoTry(int index) {
			PKIUIBridgeService.this.selectedEntry = PKIUIBridgeService.this
					.getX509EntryList()[index];
		}

		@JavascriptInterface
		public void tryLoadToken(int index) {
			PKIUIBridgeService.this.tryLoadToken(index, null);
		}

		@JavascriptInterface
		public void tryLoadTokenToSelectedEntry(String pwInput) {
			X509TokenChallenger challenger = PKIUIBridgeService.this
					.getChallenger(PKIUIBridgeService.this.selectedEntry,
							pwInput != null ? pwInput.toCharArray() : null);

			if (challenger != null) {
				PKIUIBridgeService.this.tryLoadToken(-1, challenger);
			}
		}

		@JavascriptInterface
		public void cancelActivity() {
			PKIUIBridgeService.this.loadedToken = null;
			PKIUIBridgeService.this.exceptMsg = PKIUIBridgeService.CANCEL;
			PKIUIBridgeService.this.finishService();
		}

		@JavascriptInterface
		public void finishActivity() {
			if (PKIUIBridgeService.this.SignatureAlert > 0) {
				String url = PKIUIBridgeService.alertPageParts[0]
						+ PKIUIBridgeService.this.SignatureAlert + "."
						+ PKIUIBridgeService.alertPageParts[1];
				try {
					PKIUIBridgeService.this.getActivity().getAssets()
							.open(PKIUIBridgeService.this.getUIPath() + url)
							.close();
				} catch (Exception e) {
					showCustomProgressDialog(false);
					final String finalUrl = url;

					PKIUIBridgeService.this.webView
							.loadUrl("javascript:alert('전자서명 알림 모드를 처리할 페이지("
									+ finalUrl
									+ ")가 구현되어 있지 않습니다.'); window."
									+ PKIUIBridgeService.this.JSNAME
									+ ".cancelActivity();");
					return;
				}

				if (!this.finishStarted) {
					this.finishStarted = true;
					PKIUIBridgeService.this.getActivity().runOnUiThread(
							new Runnable() {
								public void run() {
									PKIBridgeJS.this
											.showCustomProgressDialog(false);
									// The relative url resolves against the current page, so the
									// alert page is taken from the same asset folder.
									PKIUIBridgeService.this.webView
											.loadUrl("javascript:location.href=\""
													+ url + "\";");
								}
							});
				} else {
					PKIUIBridgeService.this.loadedToken = PKIUIBridgeService.this.innerToken;
					PKIUIBridgeService.this.finishService();
				}
			} else if(PKIUIBridgeService.this.isUpdateCMPAction()) {
				showCustomProgressDialog(false);
				new CMPService(getActivity(), PKIUIBridgeService.this.innerToken, true, textCheck, passwordCheck);
			} else {
				PKIUIBridgeService.this.loadedToken = PKIUIBridgeService.this.innerToken;
				PKIUIBridgeService.this.finishService();
			}
		}

		@JavascriptInterface
		public boolean isDirectCallImportCert() {
			String shttpService = getActivity().getIntent().getStringExtra(
					"SHTTPLSPService");

			Logger.debug("[v1.5.42]", "isDirectCallImportCert", shttpService);
			return "CertManager-ImportCert".equals(shttpService);
		}

		@JavascriptInterface
		public void goHomeUrl() {
			PKIUIBridgeService.this.webView.getHandler().post(new Runnable() {
				public void run() {
					PKIUIBridgeService.this.webView
							.loadUrl(PKIUIBridgeService.this.rootUrl);
				}
			});
		}

		@JavascriptInterface
		public void importCertStart(String certPath, String keyPath) {
			PKIUIBridgeService.this.importCertSyncIf.doImport(certPath, keyPath);
		}

		@JavascriptInterface
		public String getImportCertStatus() {
			return PKIUIBridgeService.this.importCertSyncIf.getStatus();
		}

		@JavascriptInterface
		public String getImportCertVersion() {
			return PKIUIBridgeService.this.getImportCertVer();
		}

		@JavascriptInterface
		public String getExportCertVersion() {
			return PKIUIBridgeService.this.getExportCertVer();
		}

		@JavascriptInterface
		public void exportCertStart(String userID, String password,
				String authCode) {
			if (PKIUIBridgeService.this.selectedEntry == null) {
				PKIUIBridgeService.this
						.showAlert("구현오류",
								"selectCertNoTry 가 먼저 호출되어야 합니다");
				return;
			}
			PKIUIBridgeService.this.exportCertSyncIf.doExport(
					PKIUIBridgeService.this.selectedEntry, userID, password,
					authCode);
		}

		@JavascriptInterface
		public String getExportCertStatus() {
			return PKIUIBridgeService.this.exportCertSyncIf.getStatus();
		}

		@JavascriptInterface
		public void commitExportCert() {
			PKIUIBridgeService.this.exportCertSyncIf.commitExportCert();
		}

		@JavascriptInterface
		public void callBackPasswordInput(boolean numonly, String name,
				int maxLength, final String callBackName) {
			PasswordTextCreator.PasswordCallBackRunner callback = new PasswordTextCreator.PasswordCallBackRunner() {
				public void callBack(final String pass) {
					PKIUIBridgeService.this.getWebView().getHandler()
							.post(new Runnable() {
								public void run() {
									String arg = pass.replaceAll("\\\\",
											"\\\\\\\\");
									arg = arg.replaceAll("\"", "\\\\\"");
									PKIUIBridgeService.this.getWebView()
											.loadUrl(
													"javascript:" + callBackName
															+ "(\"" + arg
															+ "\")");
								}
							});
				}
			};
			PasswordTextCreator.callBackPassword(PKIUIBridgeService.this
					.getActivity(), numonly, name, maxLength, callback);
		}

		@JavascriptInterface
		public void callBackPasswordInputNshc(boolean numonly, String name,
				int maxLength, final String callBackName) {
			PasswordTextCreator.PasswordCallBackRunner callback = new PasswordTextCreator.PasswordCallBackRunner() {
				public void callBack(final String encPass) {
					PKIUIBridgeService.this.getWebView().getHandler()
							.post(new Runnable() {
								public void run() {
									try {
										if ((callBackName != null)
												&& (callBackName.trim().length() > 0))
										{
											String dec = NshcKeyPadChiper
													.decrypt(encPass);
											dec = dec.replaceAll("\\\\",
													"\\\\\\\\");
											dec = dec.replaceAll("\"", "\\\\\"");

											PKIUIBridgeService.this
													.getWebView()
													.loadUrl(
															"javascript:"
																	+ callBackName
																	+ "(\"" + dec + "\")");
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
				}
			};
			PasswordTextCreator.callBackPassword(PKIUIBridgeService.this
					.getActivity(), numonly, name, maxLength, callback);
		}

		@JavascriptInterface
		public void setSpinpadPublicKey(String publicKey) {
			SpinpadPreferences.getInstance(getActivity()).setDecryptKey(publicKey);
		}

		@JavascriptInterface
		public String getSpinpadPrivateKeyFilePath(int certificateNumber) {
			Logger.debug("[v1.5.42]", "getSpinpadPrivateKeyFilePath", "certificate index : " + certificateNumber);

			String spinpadPrivatePathKey = null;
			CertificateEntry[] arrayEntry = getX509EntryList();

			if (arrayEntry == null || certificateNumber >= arrayEntry.length) {
				Logger.debug("[v1.5.42]", "getSpinpadPrivateKeyFilePath", "certificate list is null or out of index");
			} else {
				selectedEntry = arrayEntry[certificateNumber];
					
				String privatePathKey = selectedEntry.getPrivateKeyPath();

				if (TextUtils.isEmpty(privatePathKey)) {
					Logger.debug("[v1.5.42]", "getSpinpadPrivateKeyFilePath", "private key path is null");
				} else {
					// spinpad key path derived from the private key path
					spinpadPrivatePathKey = SpinpadManager.getSpinpadPrivateKeyPath(privatePathKey);
					if (TextUtils.isEmpty(spinpadPrivatePathKey)) {
						spinpadPrivatePathKey = null;
					}
				}
			}

			return spinpadPrivatePathKey;
		}

		@JavascriptInterface
		public String getCertificateSerialNumber(int certificateNumber) {
			Logger.debug("[v1.5.42]", "getCertificateSerialNumber", "certificate index : " + certificateNumber);
			
			String serial = null;
			CertificateEntry[] arrayEntry = getX509EntryList();

			if (arrayEntry == null || certificateNumber >= arrayEntry.length) {
				Logger.debug("[v1.5.42]", "getCertificateSerialNumber", "certificate list is null or out of index");
			} else {
				selectedEntry = arrayEntry[certificateNumber];

				X509Certificate cert = selectedEntry.getCertificate();

				if (cert != null) {
					serial = cert.getSerialNumber().toString();
				}
			}

			return serial;
		}

		@JavascriptInterface
		public boolean createSpinpadPrivateKey(int certificateNumber, String encryptOldPin, String encryptNewPin) {
			Logger.debug("[v1.5.42]", "createSpinpadPrivateKey", "certificate index : " + certificateNumber);
			boolean bResult = false;

			if (TextUtils.isEmpty(encryptOldPin) || TextUtils.isEmpty(encryptNewPin)) {
				Logger.debug("[v1.5.42]", "createSpinpadPrivateKey",
						"old password or new password is null");
			} else {
				// the old password comes from the NSHC keypad, the new one from the spinpad
				String oldPin = null;
				try {
					oldPin = NshcKeyPadChiper.decrypt(encryptOldPin);
				} catch (Exception e) {
				}

				if (TextUtils.isEmpty(oldPin)) {
					Logger.debug("[v1.5.42]", "createSpinpadPrivateKey",
							"decrypted old password is null");
				} else {
					SpinpadPreferences sp = SpinpadPreferences.getInstance(getActivity());
					String publicKey = sp.getDecryptKey();

					if (TextUtils.isEmpty(publicKey)) {
						Logger.debug("[v1.5.42]", "createSpinpadPrivateKey", "pulic key is null");
					} else {
						String newPin = SpinpadManager.decryptPassword(publicKey, encryptNewPin);

						if (TextUtils.isEmpty(newPin)) {
							Logger.debug("[v1.5.42]", "createSpinpadPrivateKey", "decrypted new password is null");
						} else {
							CertificateEntry[] arrayEntry = getX509EntryList();

							if (arrayEntry == null || certificateNumber >= arrayEntry.length) {
								Logger.debug("[v1.5.42]", "createSpinpadPrivateKey",
										"certificate list is null or out of index");
							} else {
								selectedEntry = arrayEntry[certificateNumber];

								String privatePathKey = selectedEntry.getPrivateKeyPath();

								if (TextUtils.isEmpty(privatePathKey)) {
									Logger.debug("[v1.5.42]", "createSpinpadPrivateKey", "private key path is null");
								} else {
									File keyFile = new File(privatePathKey);
									if (!keyFile.exists()) {
										Logger.debug("[v1.5.42]", "createSpinpadPrivateKey", "private key is not exist");
									} else {
										// copy the private key to "spinpad_<name>" beside it
										File spinpadFile = new File(keyFile.getParent(), "spinpad_" + keyFile.getName());
										// An earlier copy is deleted first, so a stale key cannot
										// survive a failed copy and pass the checks below.
										if (spinpadFile.exists()) {
											spinpadFile.delete();
										}

										FileChannel source = null;
										FileChannel target = null;
										try {
											source = new FileInputStream(keyFile).getChannel();
											target = new FileOutputStream(spinpadFile).getChannel();
											// Copies source.size() bytes starting at position 0. A
											// short copy is caught by the length comparison below.
											target.transferFrom(source, 0L, source.size());
										} catch (IOException e) {
											e.printStackTrace();
										} finally {
											try {
												if (source != null) {
													source.close();
												}
												if (target != null) {
													target.close();
												}
											} catch (IOException e) {
												e.printStackTrace();
											}
										}

										if (!spinpadFile.exists()) {
											Logger.debug("[v1.5.42]", "createSpinpadPrivateKey",
													"spinpad private key is not created");
										} else if (keyFile.length() != spinpadFile.length()) {
											Logger.debug("[v1.5.42]", "createSpinpadPrivateKey",
													"spinpad private key size is not equal to original private key size");
										} else {
											bResult = SpinpadManager.changePassword(spinpadFile.getAbsolutePath(), oldPin, newPin);
										}
									}
								}
							}
						}
					}
				}
			}

			return bResult;
		}

		@JavascriptInterface
		public boolean changeSpinpadPrivateKeyPassword(int certificateNumber, String encryptOldPin, String encryptNewPin) {
			Logger.debug("[v1.5.42]", "changeSpinpadPrivateKeyPassword", "scertificate index : " + certificateNumber);
			boolean bResult = false;

			if (TextUtils.isEmpty(encryptOldPin) || TextUtils.isEmpty(encryptNewPin)) {
				Logger.debug("[v1.5.42]", "changeSpinpadPrivateKeyPassword", 
						"old password or new password is null");
			} else {
				SpinpadPreferences sp = SpinpadPreferences.getInstance(getActivity());
				String publicKey = sp.getDecryptKey();

				if (TextUtils.isEmpty(publicKey)) {
					Logger.debug("[v1.5.42]", "changeSpinpadPrivateKeyPassword",
							"pulic key is null");
				} else {
					Logger.debug("[v1.5.42]", "changeSpinpadPrivateKeyPassword",
							"encrypted old password : " + encryptOldPin);
					String oldPin = SpinpadManager.decryptPassword(publicKey, encryptOldPin);
					if (TextUtils.isEmpty(oldPin)) {
						Logger.debug("[v1.5.42]", "changeSpinpadPrivateKeyPassword", 
								"decrypted old password is null");
					} else {
						//decrypt new password
						String newPin = SpinpadManager.decryptPassword(publicKey, encryptNewPin);

						if (TextUtils.isEmpty(newPin)) {
							Logger.debug("[v1.5.42]", "changeSpinpadPrivateKeyPassword", "decrypted newPassword is null");
						} else {
							CertificateEntry[] arrayEntry = getX509EntryList();

							if (arrayEntry == null || certificateNumber >= arrayEntry.length) {
								Logger.debug("[v1.5.42]", "changeSpinpadPrivateKeyPassword", 
										"certificate list is null or out of index");
							} else {
								selectedEntry = arrayEntry[certificateNumber];

								String privatePathKey = selectedEntry.getPrivateKeyPath();

								if (TextUtils.isEmpty(privatePathKey)) {
									Logger.debug("[v1.5.42]", "changeSpinpadPrivateKeyPassword", "private key path is null");
								} else {
									// spinpad key path derived from the private key path
									String spinpadPrivatePathKey = SpinpadManager.getSpinpadPrivateKeyPath(privatePathKey);
									if (TextUtils.isEmpty(spinpadPrivatePathKey)) {
										Logger.debug("[v1.5.42]", "changeSpinpadPrivateKeyPassword", "spinpad private key path is null");
									} else {
										bResult = SpinpadManager.changePassword(spinpadPrivatePathKey, oldPin, newPin);
									}
								}
							}
						}
					}
				}
			}

			return bResult;
		}

		@JavascriptInterface
		public boolean checkSpinpadPrivateKeyPassword(int certificateNumber, String encryptPin) {
			Logger.debug("[v1.5.42]", "checkSpinpadPrivateKeyPassword", "certificate index : " + certificateNumber);
			boolean bResult = false;

			if (TextUtils.isEmpty(encryptPin)) {
				Logger.debug("[v1.5.42]", "checkSpinpadPrivateKeyPassword", "password is null");
			} else {
				SpinpadPreferences sp = SpinpadPreferences.getInstance(getActivity());
				String publicKey = sp.getDecryptKey();

				if (TextUtils.isEmpty(publicKey)) {
					Logger.debug("[v1.5.42]", "checkSpinpadPrivateKeyPassword", "pulic key is null");
				} else {
					String pin = SpinpadManager.decryptPassword(publicKey, encryptPin);

					if (TextUtils.isEmpty(pin)) {
						Logger.debug("[v1.5.42]", "checkSpinpadPrivateKeyPassword", "decrypted password is null");
					} else {
						CertificateEntry[] arrayEntry = getX509EntryList();

						if (arrayEntry == null || certificateNumber >= arrayEntry.length) {
							Logger.debug("[v1.5.42]", "checkSpinpadPrivateKeyPassword", 
									"certificate list is null or out of index");
						} else {
							selectedEntry = arrayEntry[certificateNumber];

							String privatePathKey = selectedEntry.getPrivateKeyPath();

							if (TextUtils.isEmpty(privatePathKey)) {
								Logger.debug("[v1.5.42]", "checkSpinpadPrivateKeyPassword", "private key path is null");
							} else {
								Logger.debug("[v1.5.42]", "checkSpinpadPrivateKeyPassword", "private key path : " + privatePathKey);
								// spinpad key path derived from the private key path
								String spinpadPrivatePathKey = SpinpadManager.getSpinpadPrivateKeyPath(privatePathKey);
								if (TextUtils.isEmpty(spinpadPrivatePathKey)) {
									Logger.debug("[v1.5.42]", "checkSpinpadPrivateKeyPassword", "spinpad private key path is null");
								} else {
									bResult = SpinpadManager.checkPassword(spinpadPrivatePathKey, pin);
								}
							}
						}
					}
				}
			}

			return bResult;
		}

		@JavascriptInterface
		public boolean signCertWithSpinpadPrivateKey(int certificateNumber, String encryptPin) {
			Logger.debug("[v1.5.42]", "signCertWithSpinpadPrivateKey", "certificate index : " + certificateNumber);
			boolean bResult = false;

			if (TextUtils.isEmpty(encryptPin)) {
				Logger.debug("[v1.5.42]", "signCertWithSpinpadPrivateKey", "password is null");
			} else {
				SpinpadPreferences sp = SpinpadPreferences.getInstance(getActivity());
				String publicKey = sp.getDecryptKey();

				if (TextUtils.isEmpty(publicKey)) {
					Logger.debug("[v1.5.42]", "signCertWithSpinpadPrivateKey", "pulic key is null");
				} else {
					String pin = SpinpadManager.decryptPassword(publicKey, encryptPin);

					if (TextUtils.isEmpty(pin)) {
						Logger.debug("[v1.5.42]", "signCertWithSpinpadPrivateKey", "decrypted password is null");
					} else {
						CertificateEntry[] arrayEntry = getX509EntryList();

						if (arrayEntry == null || certificateNumber >= arrayEntry.length) {
							Logger.debug("[v1.5.42]", "signCertWithSpinpadPrivateKey", "certificate list is null or out of index");
						} else {
							selectedEntry = arrayEntry[certificateNumber];
							
							String privatePathKey = selectedEntry.getPrivateKeyPath();

							if (TextUtils.isEmpty(privatePathKey)) {
								Logger.debug("[v1.5.42]", "signCertWithSpinpadPrivateKey", "private key path is null");
							} else {
								// spinpad key path derived from the private key path
								String spinpadPrivatePathKey = SpinpadManager.getSpinpadPrivateKeyPath(privatePathKey);
								if (!TextUtils.isEmpty(spinpadPrivatePathKey)) {
									FileX509Token fileToken = SpinpadManager.makeFileX509Token(
										selectedEntry.isKm(), selectedEntry.getCertificate(),
										selectedEntry.getEntryID(), spinpadPrivatePathKey, pin.toCharArray());
									if (fileToken == null) {
										Logger.debug("[v1.5.42]", "signCertWithSpinpadPrivateKey", "file token is null");
										token_onLoadFailed(selectedEntry, false);
									} else {
										token_onLoadSuccess(fileToken);
										bResult = true;
									}
								}
							}
						}
					}
				}
			}

			return bResult;
		}

		@JavascriptInterface
		public void jsCallBackPasswordInput(boolean numonly,
				final String callBackName, String title,
				String message,
				String inputLabel) {
			// Hides the soft keyboard from both the focused view and the WebView before the dialog
			// opens.
			InputMethodManager imm = (InputMethodManager) PKIUIBridgeService.this
					.getActivity().getSystemService("input_method");
			if (PKIUIBridgeService.this.getActivity().getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(PKIUIBridgeService.this
						.getActivity().getCurrentFocus().getWindowToken(), 2);
			if (PKIUIBridgeService.this.webView.getWindowToken() != null) {
				imm.hideSoftInputFromWindow(
						PKIUIBridgeService.this.webView.getWindowToken(), 2);
			}
			AlertDialog.Builder b = new AlertDialog.Builder(
					PKIUIBridgeService.this.getActivity());

			b.setTitle(title);
			b.setMessage(message);

			final PasswordConfirmView view = new PasswordConfirmView(
					inputLabel, false, numonly,
					title, 13, PKIUIBridgeService.this
							.getActivity(), null);

			// The same listener serves the OK button and the view's own click. A blank or
			// whitespace-only password sends nothing, and the negative button sends no callback
			// either. The escaping matches callBackPasswordInput.
			DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					final String pass = new String(view.getPassword());

					if (!pass.trim().equals("")) {
						PKIUIBridgeService.this.webView.getHandler().post(
								new Runnable() {
									public void run() {
										String arg = pass.replaceAll("\\\\",
												"\\\\\\\\");
										arg = arg.replaceAll("\"", "\\\\\"");

										PKIUIBridgeService.this.webView
												.loadUrl("javascript:"
														+ callBackName + "(\""
														+ arg + "\")");
									}
								});
					}
				}
			};
			view.setOnClick(click);

			b.setView(view);
			b.setPositiveButton(
					PKIUIBridgeService.this.getProperty("D000"), click);
			b.setNegativeButton(
					PKIUIBridgeService.this.getProperty("D001"), null);

			b.setCancelable(false);

			Dialog d = b.show();
			view.setDialog(d);
		}

		@JavascriptInterface
		public String getFailCount(int index) {
			CertificateEntry entry = getX509Entries()[index];
			int failCount = -1;

			if ("USIM".equalsIgnoreCase(entry.getStorageType())) {
				failCount = PKIUIBridgeService.this
						.getFailedCount(entry.getEntryID());
			} else {
				failCount = PKIUIBridgeService.this
						.getFailedCount(entry.getEntryID());
			}
			return String.valueOf(failCount);
		}

		@JavascriptInterface
		public String loadedTokenDN() {
			// Cuts the subject DN after its first ")", so "CN=abc(x),OU=y" becomes "CN=abc(x)". A
			// DN without ")" gives indexOf -1, so substring(0, 0) returns "".
			X509Token token = PKIUIBridgeService.this.innerToken;
			String tokenDN = token.getCertificate().getSubjectDN().toString();
			try {
				tokenDN = tokenDN.substring(0, tokenDN.indexOf(")") + 1);
			} catch (Exception e) {
			}

			return tokenDN;
		}

		@JavascriptInterface
		public boolean isSmartUsimJoin() {

			return USIMStorageProvider.isSmartUsimJoin();
		}

		@JavascriptInterface
		public boolean startActivity(String className, String extra) {
			boolean result = false;
			try {
				Intent intent = new Intent(PKIUIBridgeService.this
						.getActivity(), Class.forName(className));

				if (extra != null) {
					intent.putExtra("Param", extra);
				}

				PKIUIBridgeService.this.getActivity().startActivity(intent);
				result = true;
			} catch (Exception e) {
			}

			return result;
		}

		@JavascriptInterface
		public boolean startActivityForResult(String className, int requestCode, String extra) {
			boolean result = false;
			try {
				Intent intent = new Intent(PKIUIBridgeService.this
						.getActivity(), Class.forName(className));

				if (extra != null) {
					intent.putExtra("Param", extra);
				}

				PKIUIBridgeService.this.getActivity().startActivityForResult(intent, requestCode);

				// Recorded only after the start succeeds. onActivityResult ignores results
				// carrying any other code.
				PKIUIBridgeService.this.calledActivityRequestCode = requestCode;
				result = true;
			} catch (Exception e) {
			}

			return result;
		}
	}

	public CertificateListFilter getCertificateListFilter() {
		// Built lazily and kept until clearCertificationFilterInfo drops it.
		if (certListFilter == null) {
			certListFilter = new SHTTPPolicyCertificateListFilter(getActivity(),
					filterArg1, filterArg2, filterArg3, filterArg4);
		}
		return certListFilter;
	}

	public CertificateEntry[] getX509EntryList() {
		CertificateListFilter filter = null;

		String svcName = getActivity().getIntent().getStringExtra(
				"SHTTPLSPService");
		// CertInitMode 2 without a service offers only the current selectedEntry, read again on
		// each getList call and never filtered. The other modes search the disk and apply the
		// filter.
		if (svcName == null && this.CertInitMode == 2) {
			Logger.debug("[v1.5.42]", "getX509EntryList", "CertInitMode=2");
			if (certList == null) {
				certList = new CertificateList() {
					public CertificateEntry[] getList() {
						return new CertificateEntry[] { PKIUIBridgeService.this.selectedEntry };
					}
				};
			}
		} else {
			// Tries the NPKI parent path first, then its sibling "extSdCard", then
			// "<path>/external_sd", and the first non-empty list wins. For a path "/a/b" the
			// candidates are "/a/extSdCard" and then "/a/b/external_sd". The last candidate is
			// kept even when it is empty.
			String path = CertUtil.getNPKIParentPath();
			certList = new AndroidLocalFileCertificateList(path, super.getActivity());
			if(certList.getList().length <= 0){
				String extPath = path.substring(0, path.lastIndexOf("/"));
				extPath = extPath + "/extSdCard";
				certList = new AndroidLocalFileCertificateList(extPath, super.getActivity());
				if(certList.getList().length <= 0){
					String sdPath = path + "/external_sd";
					certList = new AndroidLocalFileCertificateList(sdPath, super.getActivity());
				}
			}

			filter = getCertificateListFilter();
		}

		return filter != null ? certList.getList(filter) : certList.getList();
	}

	public void tryLoadToken(int index, X509TokenChallenger challenger) {

		if (index != -1) {
			this.selectedEntry = getX509EntryList()[index];
		}

		if (challenger == null) {
			challenger = getChallenger(this.selectedEntry);
			if (challenger == null) {
				return;
			}
		}

		showCustomProgressDialog(true);

		int remain = -1;
		String TokenLimitOverTitle = "C000";

		if ("USIM".equalsIgnoreCase(this.selectedEntry.getStorageType())) {
			OtherStorageCertificateEntry usimToken = (OtherStorageCertificateEntry) this.selectedEntry;
			remain = usimToken.getRetryPinCount();
			TokenLimitOverTitle = "C025";
		} else {
			int failCount = getFailedCount(this.selectedEntry.getEntryID());
			remain = getTryLoadTokenLimit() - failCount;
		}

		// At or past the limit, a reset flag of "true" clears the entry's count and the load goes
		// ahead. Without that flag a limit dialog is shown and the load is dropped. For USIM
		// entries the card's remaining PIN count decides.
		if (remain <= 0) {
			String resetFlag = getProperty("LOADTOKEN_LIMIT_RESETFLAG");
			if (!("true".equals(resetFlag))) {
				showCustomProgressDialog(false);
				new AlertDialog.Builder(getActivity()).setTitle(getProperty("CU012"))
						.setMessage(getProperty(TokenLimitOverTitle))
						.setPositiveButton(
								android.R.string.ok,
								null)
						.setCancelable(false).create().show();
				return;
			}
			resetCount(this.selectedEntry.getEntryID());
		}
		try {
			// "SDCARD" entries hide the progress dialog just before the load. An
			// InvalidChallengerException thrown by the entry is turned into an alert.
			if ("SDCARD".equalsIgnoreCase(this.selectedEntry.getStorageType()))
				showCustomProgressDialog(false);
			this.selectedEntry.tryLoadToken(challenger);
		}catch(InvalidChallengerException e) {
			showCustomProgressDialog(false);
			new AlertDialog.Builder(getActivity()).setTitle(getProperty("CU005"))
			.setMessage("이 암호 입력 형식을 지원하지 않습니다")
			.setPositiveButton(
					android.R.string.ok,
					null)
			.setCancelable(false).create().show();
			
		}
	}

	public void setTryLoadTokenLimit(int limit) {
		// The limits are kept as property strings. The getters parse them with Integer.parseInt,
		// which throws when a property is missing or not a number, so a limit must be set before
		// any load or failure count.
		setProperty("LOADTOKEN_LIMITNUM", String.valueOf(limit));
	}

	public int getTryLoadTokenLimit() {
		String limitnum = getProperty("LOADTOKEN_LIMITNUM");
		return Integer.parseInt(limitnum);
	}

	public void setTryLoadTokenPinLimit(int limit) {
		setProperty("LOADTOKEN_PIN_LIMITNUM", String.valueOf(limit));
	}

	public int getTryLoadTokenPinLimit() {
		String limitnum = getProperty("LOADTOKEN_PIN_LIMITNUM");
		return Integer.parseInt(limitnum);
	}

	public String getSelectedToken() {
		// Returns the selected entry's ID, or null when nothing is selected.
		return this.selectedEntry == null ? null : this.selectedEntry
				.getEntryID();
	}

	/**
	 * Returns one [entryID, count] row per map entry, in HashMap iteration order. An empty map
	 * gives a 0×2 array.
	 */
	public String[][] getTokenFailInfo() {
		String[][] result = (String[][]) null;
		try {
			int i = 0;
			int[] dim = { failCertMap.size(), 2 };
			result = (String[][]) Array.newInstance(String.class, dim);
			for (Iterator it = failCertMap.keySet().iterator(); it.hasNext(); i++) {
				String key = (String) it.next();
				result[i][0] = key;
				result[i][1] = failCertMap.get(key).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Builds len decimal digits from SHA1PRNG, falling back to java.util.Random when that
	 * algorithm is unavailable. Leading zeros are kept, for example "0392" for len 4, and len 0
	 * gives "".
	 */
	protected String getRandNum(int len) {
		String ret = null;
		try {
			SecureRandom rand = SecureRandom.getInstance("SHA1PRNG");
			StringBuffer client_random = new StringBuffer();
			for (int i = 0; i < len; i++) {
				client_random.append(String.valueOf(rand.nextInt(10)));
			}
			ret = client_random.toString();
		} catch (Exception e) {
			Random rand = new Random();
			StringBuffer client_random = new StringBuffer();
			for (int i = 0; i < len; i++) {
				client_random.append(String.valueOf(rand.nextInt(10)));
			}
			ret = client_random.toString();
		}
		return ret;
	}

}
