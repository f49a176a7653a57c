/*
 * Gives an app one entry point to configure the client and start authentication, registration,
 * token and device requests, with results delivered back as Android Handler messages. Each request
 * method checks its inputs and takes a single process-wide busy flag. It then posts a Message with
 * a Bundle to the internal messageHandler rather than doing the work on the caller's stack. A
 * finished result comes back through the static ResponseToApp. That method clears the busy flag,
 * finds the PendingRequest stored by addPendingRequest under the request id, and sends the result
 * Bundle to that request's Handler with the caller's message code. Much of the configuration goes
 * into static holders such as AppNameProvider and OPPermissionPolicy, so every instance in the
 * process shares it.
 */
package com.dalleria.touchen.onepass.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.priretec.fido.client.asm.protocol.StatusCode;
import com.priretec.fido.client.process.UAFFacetID;
import com.dalleria.common.OPHandler;
import com.dalleria.common.crypto.OPSha256;
import com.dalleria.common.error.OPException;
import com.dalleria.common.http.RaonHttpManager;
import com.dalleria.common.http.RaonHttpRequest;
import com.dalleria.common.lifecycle.IOPLifeCycleListener;
import com.dalleria.common.lifecycle.OPLifeCycle;
import com.dalleria.common.logger.OPLoggerManager;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.common.util.OPBase64URLHelper;
import com.dalleria.touchen.onepass.sdk.callback.IOnePassAsmListUIHelper;
import com.dalleria.touchen.onepass.sdk.common.DeviceInitializer;
import com.dalleria.touchen.onepass.sdk.common.RaonUtil;
import com.dalleria.touchen.onepass.sdk.common.RequestParser;
import com.dalleria.touchen.onepass.sdk.common.TransactionIdGenerator;
import com.dalleria.touchen.onepass.sdk.context.AdditionalSPassResponseContext;
import com.dalleria.touchen.onepass.sdk.context.DeviceInfoUpdateContext;
import com.dalleria.touchen.onepass.sdk.structs.ServiceRequestInfo;
import com.dalleria.touchen.onepass.sdk.tokenmanager.TokenReader;
import com.dalleria.touchen.onepass.sdk.tokenmanager.TokenStore;
import com.dalleria.touchen.onepass.sdk.v.AppNameProvider;
import com.dalleria.touchen.onepass.sdk.v.OPPermissionPolicy;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

/**
 * Implements IOPLifeCycleListener so that the OPLifeCycle built in each constructor can report
 * background transitions to onStopBackground.
 */
public class OnePassManager implements IOPLifeCycleListener
{
	public final static String APPEND_RESULT_CODE = "APPENDRESULT";
	public final static String APPEND_RESULT_MSG = "APPENDMESSAGE";

	public final static int BACKGROUND_TRANSPARENT = -1;
	public final static int BACKGROUND_TRANSLUCENT = -2;
	public final static int BACKGROUND_DEFAULT = 0;
	public static String GetVersion() {
		return "";
	}

	public final static String AUTHENTICATOR_FINGERPRINT = "Fingerprint";
	public final static String AUTHENTICATOR_IRIS = "Iris";

	public final static String RESULT_DATA = "resultData";
	public final static String RESULT_CODE = "resultCode";
	public final static String RESULT_MSG = "resultMsg";
	public final static String RESULT_TRANID = "";
	public final static String RESULT_SESSIONKEY = "sessionKey";
	public final static String RESULT_CERT_PEM = "";
	public final static String RESULT_CERT_DER = "";

	public final static String RESULT_HTTP_OK = "";

	public static final String RESULT_ISSUPPORTEDDEVICE = "issupporteddevice";
	public static final String RESULT_MULTISIGNEDDATA_SIGNTYPE = "signType";
	public static final String RESULT_MULTISIGNEDDATA_SIGNEDDATA = "signedData";
	public static final String RESULT_MULTISIGNEDDATA_SIGNREQID = "signReqId";

	public static final String RESULT_ASMPROCESSSTATUS = "asmprocessstatus";
	public static final String RESULT_JWT = "JsonWebToken";

	public static final String RESULT_SUPPORTEDAAIDS = "supportedaaids";
	public static final String RESULT_ALLOWEDCOUNT = "allowedaaidcount";
	public static final String RESULT_LOCALFAILCNT = "localFailCnt";
	public static final String RESULT_LOCALFAILTYPE = "localFailType";
	public static final String RESULT_LOCALFAILALLOWCNT = "localFailAllowCnt";
	public static final String RESULT_LOCALFAILLOCKTIME = "localFailLockTime";
	public static final String RESULT_LOCKSTATUS = "lockStatus";
	public static final String RESULT_LOCKDT = "lockDt";
	public static final String RESULT_LIMITTARGET = "limitTarget";
	public static final String RESULT_PLAINDATA = "plainData";
	public static final String RESULT_SECURETOKEN = "securetoken";
	public static final String RESULT_PLAINDATALIST = "plainDataList";
	public static final String RESULT_MULTISIGNDATA = "multiSignData";
	public static final String RESULT_MULTISIGNDATA_PARCELABLE = "multiSignDataParcelable";

	public static final String RESULT_TRANSACTIONCONTENT = "transactionContent";

	public static final String RESULT_RVALUE = "RValue";

	public static final String RESULT_P7SIGNEDDATA = "p7SignedData";
	public static final String RESULT_P7SIGNEDDATALIST = "p7SignedDataList";
	public static final String RESULT_PDFSIGNEDDATA = "PDFSignedData";
	public static final String RESULT_PDFSIGNEDDATALIST = "PDFSignedDataList";

	/**
	 * Public progress codes: 1 to 3 describe an authentication attempt and 4 to 6 a registration
	 * attempt.
	 */
	public static final int ASM_STATUS_AUTH_START	= 1;
	public static final int ASM_STATUS_AUTH_SUCCESS = 2;
	public static final int ASM_STATUS_AUTH_FAIL	= 3;

	// 등록
	public static final int ASM_STATUS_REG_START	= 4;
	public static final int ASM_STATUS_REG_SUCCESS	= 5;
	public static final int ASM_STATUS_REG_FAIL		= 6;

	/**
	 * Returned by sendRequest, sendServiceRequest and isSupportedDevice once their message has
	 * been posted. It only means the work was queued. The outcome arrives later on the caller's
	 * Handler through ResponseToApp.
	 */
	public final static short RESULT_OK = 1200;
	public final static String  BIZ_REG_1= "";
	public final static String BIZ_DREG_2= "";
	public final static String BIZ_AUTH_3= "";
	public final static String BIZ_CHANGE_4= "";
	public final static String BIZ_REGCONFIRM_5= "";
	public final static String BIZ_REREG_6= "";
	public final static String BIZ_SIMPLE_AUTH_7= "";

	/**
	 * Static value returned by GetDeviceIDForAppToApp and changed only by SetDeviceIDForAppToApp.
	 * It is separate from the value that ResponseToApp resets in AppNameProvider.
	 */
	private static boolean deviceIdForAppToApp = false;


	/**
	 * Push type last passed to registrationPush or RegistrationPush, shared by all instances. It
	 * is -1 until one of them runs.
	 */
	static int pushType = -1;
	/**
	 * Factory handed out by GetSSLSocketFactory; it stays null until SetSSLSocketFactory is
	 * called.
	 */
	private static SSLSocketFactory sslSocketFactory = null;

	/**
	 * Context saved by the static RegistrationPush so it is still reachable after that call
	 * returns. Being static, it stays referenced until the next call replaces it.
	 */
	static Context pushContext;
	/**
	 * Handler saved by the static RegistrationPush alongside pushContext.
	 */
	static Handler pushHandler;

	/**
	 * Context given to the constructor, used to build TokenStore and TokenReader and to initialise
	 * DeviceInfoUpdateContext. clearState sets it to null, so those later calls receive null.
	 */
	Context context;
	OPLifeCycle lifeCycle = null;
	/**
	 * Handler for results. addPendingRequest copies this reference into each PendingRequest when
	 * the request is registered, so replacing it later does not redirect requests that are already
	 * pending.
	 */
	Handler responseHandler = null;
	/**
	 * Callback passed to the HTTP request sent by the instance method registrationPush.
	 */
	private OPHandler requestHandler = new RequestHandler(this);
	/**
	 * Receives the internal messages posted by sendRequest, sendServiceRequest and
	 * isSupportedDevice.
	 */
	private OPHandler messageHandler = new MessageHandler(this);

	String serverUrl;
	String clientKey;
	String userId;

	/**
	 * Overwritten by requestByPush from the push Bundle and by requestByQR from the parsed
	 * request, so a value from setTopsUrl lasts only until one of those runs.
	 */
	String topsUrl;

	/**
	 * Static map from request id to PendingRequest, shared by every instance. addPendingRequest
	 * creates it on first use and clearState sets it to null. Values are typed Object, so
	 * takePendingRequest casts them back.
	 */
	private static Map<String, Object> pendingRequests;
	/**
	 * The most recently registered request. takePendingRequest returns it, ignoring the id, when
	 * the map is null. ResponseToApp clears it after every delivery.
	 */
	private static PendingRequest lastRequest;
	/**
	 * Set to true by getPlainData and getTransactionContent after they call sendRequest.
	 */
	Boolean plainDataPending = false;
	String verifyType = null;
	/**
	 * Outer array holding one or more byte arrays, filled by either setPlainDataToCompare
	 * overload.
	 */
	byte[][] plainDataToCompare = null;
	boolean plainDataVisible = false;
	/**
	 * Holds the charset name passed to setPlainDataVisible. It starts as "UTF-8" until that is
	 * called.
	 */
	String plainDataLabel = "UTF-8";
	/**
	 * Id returned by addPendingRequest when setCheckASMProcessStatus is given a positive code, and
	 * null otherwise.
	 */
	String asmRequestId = null;
	int progressResId;
	String uid;
	boolean customViewEnabled = false;

	/**
	 * Byte limit enforced by saveTokenInternal. A 239-byte token passes; a 240-byte token returns
	 * 6049 before anything is written to TokenStore.
	 */
	private static final int maxTokenBytes = 239;

	private static final String logTag = "OnePassManager";
	/**
	 * Single guard for the whole process. Because it is static, only one request can be in flight
	 * across all instances until ResponseToApp, clearState or a constructor resets it.
	 */
	private static boolean busy;

	/**
	 * Session released by clearState and sent to the background by onStopBackground.
	 */
	BackgroundController activeSession = null;

	/**
	 * Static callback for the static RegistrationPush, which has no instance whose requestHandler
	 * it could use.
	 */
	private static OPHandler pushCallback = new PushResponseHandler();

	/**
	 * Internal Message.what values that tell messageHandler what kind of work a message carries.
	 * The caller's own code travels separately in the Bundle under whatKey.
	 */
	private final int requestWhat = 10000;
	private final int registrationWhat = 10001;
	private final int supportedDeviceWhat = 10002;
	private final String whatKey = "WHAT";

	/**
	 * Stored statically in AppNameProvider, so it applies to every manager in the process.
	 */
	public static void setOneTouch(boolean oneTouch) {
		AppNameProvider.setOneTouch(oneTouch);
	}

	/**
	 * Ends this manager's use by delegating to clearState. Much of what clearState resets is
	 * process-wide, so other instances are affected too.
	 */
	public void release() {
		OnePassLogger.d(logTag, "release", OPTextDecoder.decode(""));

		clearState();

		OnePassLogger.d(logTag, "release", StatusCode.decode(""));
	}

	/**
	 * Clears busy so a new request can start, then drops the context and response handler and
	 * releases any active session. It also empties the static AppNameProvider entries and resets
	 * DeviceInitializer and RaonUtil. pendingRequests is static, so setting it to null discards
	 * every instance's waiting requests. A later ResponseToApp then falls back to lastRequest.
	 */
	private void clearState() {
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));

		setBusy(false);

		context = null;
		responseHandler = null;

		// The session is released before the reference is dropped, because nothing else in this
		// class can reach it afterwards.
		if(this.activeSession != null) {
			this.activeSession.release();
			this.activeSession = null;
		}

		AppNameProvider.setSupportedAaids(null);
		AppNameProvider.setRequestInfo(null);
		AppNameProvider.setAsmListUIHelper(null);
		DeviceInitializer.reset();
		RaonUtil.Release();

		if(pendingRequests != null) {
			if (pendingRequests.size() <= 0) {
				pendingRequests.clear();
			}
			pendingRequests = null;
		}
		// Reset to an empty string rather than null.
		uid = "";

		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
	}

	/**
	 * Stores the app ID and certificate hash in static fields of AdditionalSPassResponseContext.
	 * It touches no instance state, so it can be called before any manager exists.
	 */
	public static void setInfoSamsungPass(String appID, String appCertHash){
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));

		OnePassLogger.i(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + appID);
		OnePassLogger.i(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + appCertHash);

		AdditionalSPassResponseContext.setAppId(appID);
		AdditionalSPassResponseContext.setAppCertHash(appCertHash);

		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
	}

	/**
	 * Must be set before request, requestByPush, requestByQR, getPlainData or
	 * getTransactionContent, each of which returns 6028 while it is null.
	 */
	public void setResponseHandler(Handler handler) {
		responseHandler = handler;
	}

	/**
	 * Same as the four-argument overload, with an empty user id.
	 */
	public void setInitInfo(String topsUrl, String serverUrl, String clientKey) {
		this.applyInitInfo(topsUrl, serverUrl, clientKey, "");
	}


	public void setInitInfo(String topsUrl, String serverUrl, String clientKey, String userId) {
		this.applyInitInfo(topsUrl, serverUrl, clientKey, userId);
	}

	/**
	 * Copies the values into this instance and resets uid to an empty string. It also pushes
	 * serverUrl and clientKey into static AppNameProvider fields, so the manager configured last
	 * sets them for the whole process.
	 */
	private void applyInitInfo(String topsUrl, String serverUrl, String clientKey, String userId) {
		OnePassLogger.d(logTag,  StatusCode.decode(""), OPTextDecoder.decode(""));
		OnePassLogger.i(logTag, StatusCode.decode(""), OPTextDecoder.decode("") + topsUrl);
		OnePassLogger.i(logTag, StatusCode.decode(""), OPTextDecoder.decode("") + serverUrl);
		OnePassLogger.i(logTag, StatusCode.decode(""), OPTextDecoder.decode("") + clientKey);
		OnePassLogger.i(logTag, StatusCode.decode(""), OPTextDecoder.decode("") + userId);
		this.topsUrl = topsUrl;
		this.serverUrl = serverUrl;
		this.clientKey = clientKey;
		this.userId = userId;
		this.uid = "";

		AppNameProvider.setServerUrl(this.serverUrl);
		AppNameProvider.setClientKey(this.clientKey);
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
	}

	public void setTopsUrl(String topsUrl) {
		this.topsUrl = topsUrl;
	}

	public void enableCustomView(boolean enable) {
		this.customViewEnabled = enable;
	}

	/**
	 * This and the following path setters write static OPPermissionPolicy values, so a path set
	 * once applies to every instance.
	 */
	public static void SetUAFRequestPath(String path) {
		OPPermissionPolicy.setUafRequestPath(path);
	}

	public static void SetUAFResponsePath(String path) {
		OPPermissionPolicy.setUafResponsePath(path);
	}

	public static void SetDeviceBizRequestPath(String path) {
		OPPermissionPolicy.setDeviceBizRequestPath(path);
	}

	public static void SetBizRequestPath(String path) {
		OPPermissionPolicy.setBizRequestPath(path);
	}

	public static void SetTokenRequestPath(String path) {
		OPPermissionPolicy.setTokenRequestPath(path);
	}

	public void setUserID(String userid) {
		this.userId = userid;
	}

	public void setProgressResID(int resID) {
		OnePassLogger.i(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + resID);
		progressResId = resID;
	}

	/**
	 * Keeps a reference to the caller's array, so later changes the caller makes to it are visible
	 * here.
	 */
	public void setPlainDataToCompare(byte[][] plainData) {
		plainDataToCompare = plainData;
	}


	/**
	 * Wraps a single array as the only element of a new outer array. For example, a 16-byte input
	 * becomes plainDataToCompare[0] of length 16, with plainDataToCompare.length equal to 1.
	 */
	public void setPlainDataToCompare(byte[] plainData) {
		plainDataToCompare = new byte[1][];
		plainDataToCompare[0] = plainData;
	}

	public void setUID(String uid) {
		this.uid = uid;
	}

	public static void SetPopupTitle(String title) {
		OnePassLogger.i(logTag, StatusCode.decode(""), OPTextDecoder.decode("") + title);
		AppNameProvider.setPopupTitle(title);
	}

	public static void SetPopupTheme(int resourceID) {
		AppNameProvider.setPopupTheme(resourceID);
	}

	/**
	 * Computes the facet id from the context. Any exception is printed and null is returned
	 * instead of being rethrown.
	 */
	public static String GetAppID(Context context) {
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		try {
			return UAFFacetID.computeFacetId(context);
		}catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String GetDeviceID(Context context) {
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		return AppNameProvider.getDeviceId(context);
	}

	public static void SetDeviceIDForAppToApp(boolean deviceIDForAppToApp) {
		deviceIdForAppToApp = deviceIDForAppToApp;
	}

	public static boolean GetDeviceIDForAppToApp() {
		return deviceIdForAppToApp;
	}

	/**
	 * <Manual> sets a font which is applied to OnePass UI. If the sets the fonts, the fonts are applied to fonts of OnePass view.
	 */
	public static void SetFont(Typeface title, Typeface body) {
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		AppNameProvider.setTitleFont(title);
		AppNameProvider.setBodyFont(body);
	}

	/**
	 * Private static setter with no caller in this class's public surface; it writes the option
	 * into AppNameProvider.
	 */
	private static void applyDeviceOption(int option) {
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		AppNameProvider.setDeviceOption(option);
	}

	public void setVerifyType(String verifyType) {
		this.verifyType = verifyType;
	}


	public static void SetPushID(String pushId) {
		AppNameProvider.setPushId(pushId);
	}

	/**
	 * Queues a raw request string with request type -1. It returns 6028 if the string is null or
	 * empty or no responseHandler is set, 6073 while another request holds busy, and RESULT_OK
	 * otherwise. The outcome later reaches responseHandler with requestWhat as its what.
	 */
	public int request(String requestInfo, int requestWhat) {
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));

		if(requestInfo == null || requestInfo.isEmpty()) {
			OnePassLogger.e(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			return 6028;
		}

		if (responseHandler == null) {
			OnePassLogger.e(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			return 6028;
		}

		int r = sendRequest(requestInfo,-1, requestWhat);
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		return r;
	}



	/**
	 * Reads the request string and topsUrl from the push Bundle before queuing. topsUrl is
	 * overwritten even when sendRequest then refuses with 6073.
	 */
	public int  requestByPush(Bundle pushData, int requestWhat){
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));

		if(pushData == null) {
			OnePassLogger.e(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			return 6028;
		}

		if (responseHandler == null) {
			OnePassLogger.e(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			return 6028;
		}

		String requestInfo = pushData.getString("");
		topsUrl = pushData.getString(OPTextDecoder.decode(""));
		int r = sendRequest(requestInfo, -1, requestWhat);
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
		return r;
	}

	/**
	 * Parses the QR text with RequestParser into a ServiceRequestInfo, takes topsUrl from it, and
	 * queues only its requestData part.
	 */
	public int requestByQR(String requestInfo, int requestWhat) {
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));

		OnePassLogger.i(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + requestWhat);
		if(requestInfo == null || requestInfo.isEmpty()) {
			OnePassLogger.e(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			return 6028;
		}

		OnePassLogger.i(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + requestInfo);

		if (responseHandler == null) {
			OnePassLogger.e(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			return 6028;
		}

		int r;
		try {
			ServiceRequestInfo requestInfoData = RequestParser.parse(requestInfo);
			this.topsUrl = requestInfoData.topsUrl;
			r = sendRequest(requestInfoData.requestData, -1, requestWhat);
		} catch (OPException e) {
			OnePassLogger.e(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + e.getMessage());
			r = e.getCode();
		}
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		return r;
	}

	/**
	 * Queues the request with request type 7. It has the same null, empty and missing-handler
	 * checks as request.
	 */
	public int getPlainData(String reqInfo, int requestWhat) {

		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));

		if(reqInfo == null || reqInfo.isEmpty()) {
			OnePassLogger.e(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
			OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
			return 6028;
		}

		if (responseHandler == null) {
			OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
			OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
			return 6028;
		}

		int r = sendRequest(reqInfo, 7, requestWhat);

		// Set after sendRequest returns, whatever code that returned, including 6073.
		plainDataPending = true;
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
		return r;
	}

	/**
	 * Shared path for raw requests. It starts two timers, refuses with 6073 while busy, and
	 * otherwise sets busy and posts one message. That message's Bundle holds the request string,
	 * the request type, and the caller's code under whatKey.
	 */
	private int sendRequest(String requestInfo, int requestType, int requestWhat) {

		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		RaonUtil.checkTimeStart(OPTextDecoder.decode(""));
		RaonUtil.checkTimeStart(StatusCode.decode(""));

		if(isBusy()) {
			OnePassLogger.e(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			return 6073;
		}

		setBusy(true);

		Bundle data = new Bundle();
		data.putString(OPTextDecoder.decode(""), requestInfo);
		data.putInt(StatusCode.decode(""), requestType);
		data.putInt(whatKey, requestWhat);

		// Obtaining the Message from messageHandler makes that handler its target.
		Message msg = messageHandler.obtainMessage();
		// The parameter requestWhat shadows the field of the same name, so this.requestWhat is
		// needed to pick the internal code 10000 rather than the caller's code.
		msg.what = this.requestWhat;
		msg.setData(data);
		messageHandler.sendMessage(msg);

		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		return RESULT_OK;
	}

	/**
	 * Like sendRequest, but the message uses registrationWhat (10001) and carries a transaction
	 * id, a parameter, a URI and an optional Bundle. No timers are started. The Bundle may be
	 * null, as registration, authentication and deregistration pass.
	 */
	private int sendServiceRequest(String svcTrID, String param, String requestUri, Bundle bundle, int requestWhat) {

		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		OnePassLogger.i(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + svcTrID);
		OnePassLogger.i(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + param);
		OnePassLogger.i(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + requestUri);
		OnePassLogger.i(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + bundle);
		OnePassLogger.i(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + requestWhat);
		if(isBusy()) {
			OnePassLogger.e(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			return 6073;
		}

		setBusy(true);

		Bundle data = new Bundle();
		data.putString(OPTextDecoder.decode(""), svcTrID);
		data.putString(StatusCode.decode(""), param);
		data.putString(OPTextDecoder.decode(""), requestUri);
		data.putBundle(StatusCode.decode(""), bundle);

		data.putInt(whatKey, requestWhat);

		Message msg = messageHandler.obtainMessage();
		msg.what = registrationWhat;
		msg.setData(data);
		messageHandler.sendMessage(msg);

		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		return RESULT_OK;
	}

	/**
	 * Registers the current responseHandler and the caller's code under an id and returns the id
	 * used. When requestId is null or empty, a fresh id from TransactionIdGenerator is used.
	 * Passing an id already in the map replaces that entry, because HashMap.put overwrites it. The
	 * new entry also becomes lastRequest.
	 */
	String addPendingRequest(int requestWhat, String requestId) {
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
		OnePassLogger.i(logTag, StatusCode.decode(""), OPTextDecoder.decode("") + requestWhat);

		if(pendingRequests == null) {
			pendingRequests =  new HashMap<String, Object>();
		}

		if(requestId == null || requestId.isEmpty()) {
			requestId = new TransactionIdGenerator().generateId();

		}
		OnePassLogger.i(logTag, StatusCode.decode(""), OPTextDecoder.decode("") + requestId);

		PendingRequest pendingRequest = new PendingRequest(responseHandler, requestWhat);
		pendingRequests.put(requestId, pendingRequest);

		lastRequest = pendingRequest;
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
		return requestId;
	}

	/**
	 * Looks up the request by id and removes it when remove is true; an unknown id yields null.
	 * When the map is null, the id is ignored and lastRequest is returned instead.
	 */
	private static PendingRequest takePendingRequest(String requestId, boolean remove) {
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));

		if(pendingRequests == null) {
			OnePassLogger.w(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
			OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
			return lastRequest;
		}

		PendingRequest pendingRequest;
		pendingRequest = (PendingRequest) pendingRequests.get(requestId);
		if(remove) {
			pendingRequests.remove(requestId);
		}
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));


		return pendingRequest;
	}

	/**
	 * Delivers a finished result to whoever asked for it. It first resets the app-to-app device id
	 * in AppNameProvider and clears busy. It then takes the pending entry out of the map. Busy is
	 * cleared before the lookup, so a new request can start even when no requester is found.
	 */
	public static void ResponseToApp(String requestId, Bundle resultData) {
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));

		OnePassLogger.i(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + requestId);
		OnePassLogger.i(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + resultData);

		AppNameProvider.setDeviceIdForAppToApp(null);

		setBusy(false);

		PendingRequest pendingRequest = takePendingRequest(requestId, true);

		// Cleared whether or not a request was found. A second call while pendingRequests is null
		// therefore finds nothing.
		lastRequest = null;


		if(pendingRequest == null) {
			OnePassLogger.w(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			return;
		}

		// This local shadows the field. It is the Handler captured when the request was
		// registered, not the one currently set on any instance.
		Handler responseHandler = pendingRequest.handler;

		Message message = responseHandler.obtainMessage();
		message.setData(resultData);
		// Uses the caller's code stored at registration, so each requester sees its own what
		// value.
		message.what = pendingRequest.what;
		responseHandler.sendMessage(message);
		RaonUtil.checkTimeEnd(OPTextDecoder.decode(""));

		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
	}
	/**
	 * Queues a service request, passing usrId in the svcTrID slot and customTxt as the parameter,
	 * with no Bundle. It returns 6073 while busy.
	 */
	public int registration(String usrId, String customTxt, int requestWhat)
	{
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));

		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		return sendServiceRequest(usrId, customTxt, "", null, requestWhat);
	}

	/**
	 * Same shape as registration: usrId fills the svcTrID slot and customTxt the parameter.
	 */
	public int authentication(String usrId, String customTxt, int requestWhat)
	{
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));

		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
		return sendServiceRequest(usrId, customTxt, "", null, requestWhat);
	}

	/**
	 * Same shape as registration, with deviceUID passed as the parameter.
	 */
	public int deregistration(String usrId, String deviceUID, int requestWhat)
	{
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));

		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
		return sendServiceRequest(usrId, deviceUID, "", null, requestWhat);
	}

	/**
	 * Returns a new id from TransactionIdGenerator on each call. The id is not registered in
	 * pendingRequests.
	 */
	public String getServiceTranId() {
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
		TransactionIdGenerator transactionIdGenerator = new TransactionIdGenerator();
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
		return transactionIdGenerator.generateId();
	}


	/**
	 * Queues a device-support check under supportedDeviceWhat (10002). A null or empty array, or a
	 * negative requestWhat, returns 6028. A code of 0 is accepted. Unlike request, it does not
	 * check responseHandler.
	 */
	public int isSupportedDevice(String[] deviceInfo, int requestWhat) {
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));

		if(deviceInfo == null || deviceInfo.length <= 0 || requestWhat < 0) {
			OnePassLogger.e(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			return 6028;
		}

		if(isBusy()) {
			OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			return 6073;
		}

		setBusy(true);

		Bundle data = new Bundle();
		data.putStringArray(OPTextDecoder.decode(""), deviceInfo);
		data.putInt(whatKey, requestWhat);

		Message msg = messageHandler.obtainMessage();
		msg.what = supportedDeviceWhat;
		msg.setData(data);
		messageHandler.sendMessage(msg);


		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
		return RESULT_OK;

	}

	/**
	 * Sends device info through the static RegistrationPush with an empty push ID, so it also
	 * replaces the saved push context, handler and type.
	 */
	public static void UpdateDeviceInfo(Context context, Handler pushHandler, int pushType, String baseUrl) {
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		RegistrationPush("", context, pushHandler, pushType, baseUrl);
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
	}

	/**
	 * Builds the device-info JSON from this instance's context and pushId. It sends the JSON to
	 * OPPermissionPolicy.getDeviceInfoPath, with requestHandler receiving the HTTP result.
	 */
	public void registrationPush(String pushId, int pushType) {
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
		OnePassLogger.i(logTag, StatusCode.decode(""), OPTextDecoder.decode("") + pushId);
		OnePassLogger.i(logTag, StatusCode.decode(""), OPTextDecoder.decode("") + pushType);


		// Stored before the body is built, so the static pushType changes even when nothing is
		// sent.
		OnePassManager.pushType = pushType;
		DeviceInfoUpdateContext updateContext = new DeviceInfoUpdateContext();
		updateContext.init(context);
		updateContext.setPushId(pushId);
		String body = updateContext.toJSON();
		// A null or empty body ends the call without any HTTP request.
		if(body == null || body.isEmpty()) {
			OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			return;
		}
		RaonHttpRequest.response(context, OPPermissionPolicy.getDeviceInfoPath(), StatusCode.decode(""), body, requestHandler);

		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
	}

	/**
	 * Static variant for use without a manager instance. It saves the context, handler and type
	 * statically, builds the same JSON, and posts it to baseUrl followed directly by the
	 * device-info suffix, with pushCallback as the callback.
	 */
	public static void RegistrationPush(String pushId, Context context, Handler pushHandler, int pushType, String baseUrl) {
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		OnePassLogger.i(logTag, OPTextDecoder.decode(""), StatusCode.decode("") +  pushId);
		OnePassLogger.i(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + pushType);
		OnePassLogger.i(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + baseUrl);

		OnePassManager.pushContext = context;
		OnePassManager.pushHandler = pushHandler;
		OnePassManager.pushType = pushType;

		DeviceInfoUpdateContext updateContext = new DeviceInfoUpdateContext();
		updateContext.init(context);
		updateContext.setPushId(pushId);
		String body = updateContext.toJSON();
		if(body == null || body.isEmpty()) {
			OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
			return;
		}
		// The URL is plain concatenation, so any separator between baseUrl and the suffix must
		// already be part of one of them.
		RaonHttpRequest.response(context,  baseUrl + OPPermissionPolicy.getDeviceInfoSuffix(), OPTextDecoder.decode(""), body, pushCallback);

		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
	}



	/**
	 * Resends device info with an empty push id through the instance path.
	 */
	public void updateDeviceInfo(int pushType) {
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
		OnePassLogger.i(logTag, StatusCode.decode(""), OPTextDecoder.decode("") + pushType);
		registrationPush("", pushType);
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
	}



	/**
	 * Written to static OPPermissionPolicy, so it affects every manager.
	 */
	public static void EnableCancelPopup(boolean enable) {
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		OnePassLogger.i(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + enable);
		OPPermissionPolicy.setCancelPopupEnabled(enable);
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
	}

	public static void EnableBackKey(boolean enable) {
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		OnePassLogger.i(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + enable);
		OPPermissionPolicy.setBackKeyEnabled(enable);
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
	}

	public static void SetCheckSelfPermission(boolean checkSelfPermission) {
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
		OnePassLogger.i(logTag, StatusCode.decode(""), OPTextDecoder.decode("") + checkSelfPermission);
		OPPermissionPolicy.setCheckSelfPermission(checkSelfPermission);
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
	}

	public static void SetWriteableLog(boolean enable) {
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		OPLoggerManager.SetIsWritableLog(enable);
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
	}

	/**
	 * Also stores the log path in OPPermissionPolicy in addition to the writable flag.
	 */
	public static void SetWriteableLog(boolean enable, String logPath) {
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
		OPLoggerManager.SetIsWritableLog(enable);
		OPPermissionPolicy.setLogPath(logPath);
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
	}

	public static void SetCACertificate(byte[] verifyData) {
		AppNameProvider.setCACertificate(verifyData);
	}


	public static void SetVerifyHostName(String verifyHost) {
		OPPermissionPolicy.setVerifyHostName(verifyHost);
	}

	/**
	 * Saves the bytes as given, recording token type 2.
	 */
	public int saveTokenByteArray(String bToken, byte[] pToken, int requestWhat) {
		return saveTokenInternal(bToken, pToken, 2, requestWhat);
	}

	/**
	 * Converts pToken to bytes with TokenStore.charset and saves them as token type 1. A
	 * conversion exception returns OPException.ERROR_UNKNOWN. A null or empty bToken returns 6028.
	 */
	public int saveToken(String bToken, String pToken, int requestWhat) {
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));

		byte[]tempData = null;
		if(bToken != null && bToken.length() > 0) {
			// An existing token under the same name is only logged; the save continues and
			// overwrites it through saveTokenInternal.
			if (checkTokenExists(bToken) == 6041) {
				//중복
				OnePassLogger.i(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			}

			try
			{
				tempData = pToken.getBytes(TokenStore.charset);
			}
			catch(Exception e)
			{
				OnePassLogger.e(logTag, OPTextDecoder.decode(""),  StatusCode.decode("") + e.getMessage());
				OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
				return OPException.ERROR_UNKNOWN;
			}

			OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			return saveTokenInternal(bToken, tempData, 1, requestWhat);
		}
		else
		{
			OnePassLogger.e(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			return 6028;
		}
	}

	/**
	 * Order of steps: validate the name, enforce maxTokenBytes, write through TokenStore, record
	 * the token type, then queue a service request under a new transaction id. The token is
	 * written before sendServiceRequest runs, so a 6073 busy result still leaves the token stored.
	 */
	private int saveTokenInternal(String bToken, byte[] pToken, int tokenType, int requestWhat) {
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		if(bToken != null && bToken.length() > 0) {
			if (checkTokenExists(bToken) == 6041) {
				//중복
				OnePassLogger.i(logTag, OPTextDecoder.decode(""),  StatusCode.decode(""));
			}

			if(pToken.length > maxTokenBytes)
			{
				OnePassLogger.e(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
				OnePassLogger.e(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + pToken.length);
				OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
				return 6049;
			}

			TokenStore tokenStore = new TokenStore(context);
			try
			{
				tokenStore.saveToken(bToken, pToken);
			}
			catch(OPException e) {
				OnePassLogger.e(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + e.getMessage());
				OnePassLogger.e(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + e.getCode());
				OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
				// A TokenStore failure returns that exception's code, and nothing is queued or
				// typed.
				return e.getCode();
			}

			String svcTr = new TransactionIdGenerator().generateId();
			OnePassLogger.i(logTag, OPTextDecoder.decode(""),  StatusCode.decode("")  + svcTr);

			// Recorded statically per token name before the request is queued.
			TokenStore.setTokenType(bToken, tokenType);

			int r = sendServiceRequest(svcTr, "", "", null, requestWhat);
			OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			return r;
		}
		OnePassLogger.e(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		return 6028;
	}

	/**
	 * Requests the token as type 1, the type saveToken records.
	 */
	public int getToken(String bToken, int requestWhat) {
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
		return getTokenInternal(bToken, 1, requestWhat);
	}

	/**
	 * Requests the token as type 2, the type saveTokenByteArray records.
	 */
	public int getTokenByteArray(String bToken, int requestWhat) {
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
		return getTokenInternal(bToken, 2, requestWhat);
	}

	/**
	 * Returns 6028 for a null or empty name and 6042 when checkTokenExists finds no stored value.
	 * Otherwise it records the requested type for bToken and queues a service request under a new
	 * transaction id.
	 */
	private int getTokenInternal(String bToken, int tokenType, int requestWhat)
	{
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
		OnePassLogger.i(logTag, StatusCode.decode(""), OPTextDecoder.decode("") + bToken);
		OnePassLogger.i(logTag, StatusCode.decode(""), OPTextDecoder.decode("") + tokenType);
		OnePassLogger.i(logTag, StatusCode.decode(""), OPTextDecoder.decode("") + requestWhat);

		if(bToken == null || bToken.length() <= 0) {
			OnePassLogger.e(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
			OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
			return 6028;
		}
		if(checkTokenExists(bToken) == 6042) {
			OnePassLogger.e(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
			OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
			return 6042;
		}

		String svcTr = new TransactionIdGenerator().generateId();
		OnePassLogger.i(logTag, StatusCode.decode(""), OPTextDecoder.decode("") + svcTr);

		TokenStore.setTokenType(bToken, tokenType);
		int r = sendServiceRequest(svcTr, "", StatusCode.decode(""), null, requestWhat);
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		return r;
	}

	/**
	 * Deletes the local token first, then queues a service request whose Bundle carries the token
	 * name. The local deletion stands even if the request is refused with 6073.
	 */
	public int deleteToken(String bToken, int requestWhat) {
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		if(bToken == null || bToken.isEmpty()) {
			OnePassLogger.e(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			return 6028;
		}
		TokenStore tokenStore = new TokenStore(context);
		tokenStore.deleteToken(bToken);

		String svcTr = new TransactionIdGenerator().generateId();
		OnePassLogger.i(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + svcTr);

		Bundle bundle = new Bundle();
		bundle.putString(OPTextDecoder.decode(""), bToken);
		int r = sendServiceRequest(svcTr, "", StatusCode.decode(""), bundle, requestWhat);
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		return r;
	}

	/**
	 * Returns 6041 or 6042 from checkTokenExists, 6028 for a null or empty name, and
	 * OPException.ERROR_UNKNOWN if the lookup throws.
	 */
	public int checkToken(String bToken ) {
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
		OnePassLogger.i(logTag, StatusCode.decode(""), OPTextDecoder.decode("") + bToken);
		int r;
		try {
			if ((bToken != null) && (bToken.length() > 0)) {
				r = checkTokenExists(bToken);
			} else {
				OnePassLogger.e(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
				OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
				return 6028;
			}
		}
		catch(Exception e) {
			OnePassLogger.e(logTag, StatusCode.decode(""), OPTextDecoder.decode("") + e.getMessage());
			r = OPException.ERROR_UNKNOWN;
		}
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
		return r;
	}

	/**
	 * Reads the token through TokenReader. It returns 6041 when the value is non-empty and 6042
	 * when it is null or empty. For example, a stored value "a" gives 6041 and a missing one gives
	 * 6042.
	 */
	private int checkTokenExists( String bToken) {
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
		OnePassLogger.i(logTag, StatusCode.decode(""), OPTextDecoder.decode("") + bToken);
		TokenReader tr = new TokenReader(context);
		String token = tr.readToken(bToken);

		int r;
		if(token != null && !token.isEmpty() && token.length() > 0) {
			r = 6041;
		}
		else {
			r = 6042;
		}
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
		return r;
	}

	public static void SetSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
		OnePassManager.sslSocketFactory = sslSocketFactory;
	}

	public static SSLSocketFactory GetSSLSocketFactory() {
		return sslSocketFactory;
	}

	/**
	 * Stores the visibility flag, and stores the charset name in plainDataLabel.
	 */
	public void setPlainDataVisible(boolean visible, String charset) {
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		OnePassLogger.i(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + visible);
		OnePassLogger.i(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + charset);
		plainDataVisible = visible;
		plainDataLabel = charset;
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
	}

	/**
	 * Static, so this reflects a request started by any instance in the process.
	 */
	private static boolean isBusy() {
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
		OnePassLogger.i(logTag, StatusCode.decode(""), OPTextDecoder.decode("") + busy);
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
		return busy;
	}

	private static void setBusy(boolean busy) {
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		OnePassLogger.i(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + busy);
		OnePassManager.busy = busy;
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
	}

	/**
	 * Static bar settings shared by every screen that reads them through the getters below.
	 */
	private static boolean lightStatusBar;
	private static int navigationBarColor;
	private static boolean lightNavigationBar;
	private static int statusBarColor;


	public static void SetLightStatusBar(boolean light) {
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		OnePassLogger.i(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + light);
		lightStatusBar = light;
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
	}

	public static boolean GetLightStatusBar() {
		return lightStatusBar;
	}

	/**
	 * Stores the color reference and the light flag together.
	 */
	public static void SetNavigationBarColor(int ref, boolean light) {
		navigationBarColor = ref;
		lightNavigationBar = light;

	}

	public static int GetNavigationBarColor() {
		return navigationBarColor;
	}

	public static Boolean IsLightNavigationBar() {
		return lightNavigationBar;
	}

	public static void SetStatusBarColor(int ref) {
		statusBarColor = ref;
	}

	/**
	 * Does nothing below API 21 (LOLLIPOP). Otherwise it applies statusBarColor only when it is
	 * greater than 0, so the default 0 leaves the window unchanged. The value is resolved as a
	 * color resource id.
	 */
	public static void ChangeStatusBarColor(Activity activity) {
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return;
		}
		if(statusBarColor > 0) {
			Window window = activity.getWindow();
			window.setStatusBarColor(activity.getResources().getColor(statusBarColor));
		}
	}

	public static void EnableCollectingPersonalInfo(boolean enable) {
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
		OnePassLogger.i(logTag, StatusCode.decode(""), OPTextDecoder.decode("") + enable);
		AppNameProvider.setCollectingPersonalInfo(enable);
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
	}

	public static void EnableCollectingUICCID(boolean enable) {
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		OnePassLogger.i(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + enable);
		AppNameProvider.setCollectingUiccId(enable);
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
	}

	/**
	 * A positive code registers a pending request with a generated id and keeps that id. Zero or a
	 * negative code sets asmRequestId to null but leaves any earlier entry in pendingRequests.
	 */
	public void setCheckASMProcessStatus(int requestWhat) {
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
		OnePassLogger.i(logTag, StatusCode.decode(""), OPTextDecoder.decode("") + requestWhat);
		if (requestWhat > 0)
			asmRequestId = addPendingRequest(requestWhat, null);
		else
			asmRequestId = null;
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
	}

	private static void applyUiFlag(int flag) {
		AppNameProvider.setUiFlag(flag);
	}

	/**
	 * Forwards both values to the static RaonHttpManager settings, so they apply to every HTTP
	 * request.
	 */
	@Deprecated
	public static void SetHttpConnectionTimeout(int connectionTimeout, int transferTimeout) {
		RaonHttpManager.setConnectionTimeoutSec(connectionTimeout);
		RaonHttpManager.setReadTimeoutSec(transferTimeout);
	}

	/**
	 * Runs device setup in a fixed order: the static DeviceInitializer.initialize, then the IMEI
	 * and IMSI reads through RaonUtil. After that, a new DeviceInitializer collects the device
	 * info and sends it.
	 */
	public static void PrepareInit(Context context) {
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		DeviceInitializer.initialize(context);

		RaonUtil.getDeviceIMEI(context);
		RaonUtil.getDeviceIMSI(context);
		DeviceInitializer deviceInitializer = new DeviceInitializer(context);

		deviceInitializer.collectDeviceInfo();
		deviceInitializer.sendDeviceInfo();

		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
	}

	/**
	 * Same checks and flow as getPlainData, but queued with request type 9. It also sets
	 * plainDataPending whatever sendRequest returned.
	 */
	public int getTransactionContent(String reqInfo, int requestWhat) {
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		OnePassLogger.i(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + requestWhat);
		if (reqInfo == null || reqInfo.isEmpty()) {
			OnePassLogger.e(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			return 6028;
		}

		OnePassLogger.i(logTag, OPTextDecoder.decode(""), StatusCode.decode("") + reqInfo);

		if (responseHandler == null) {
			OnePassLogger.e(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
			return 6028;
		}

		int r = sendRequest(reqInfo, 9, requestWhat);
		plainDataPending = true;
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
		return r;
	}

	public void setASMListUIHelper(IOnePassAsmListUIHelper helper) {
		AppNameProvider.setAsmListUIHelper(helper);
	}

	public static void SetLocalAAIDAllowList(String[] aaids){
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
		AppNameProvider.setLocalAAIDAllowList(aaids);
	}

	/**
	 * Hashes the UTF-8 bytes of svcTrID with SHA-256 and Base64URL-encodes the 32-byte digest. An
	 * UnsupportedEncodingException is rethrown as an OPException carrying its message.
	 */
	public static String makeSvcTrChallenge(String svcTrID) throws OPException {
		String svcTrChallenge;
		try {
			byte[] hash = OPSha256.digest(svcTrID.getBytes("UTF-8"));
			svcTrChallenge = OPBase64URLHelper.encodeToString(hash);
		} catch(UnsupportedEncodingException e) {
			throw new OPException(e.getMessage());
		}
		return svcTrChallenge;
	}

	public static void SetDeviceID(String setID, Context context) {
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
		OnePassLogger.i(logTag, StatusCode.decode(""), OPTextDecoder.decode("") + setID);
		RaonUtil.SetDeviceID(setID, context);
		OnePassLogger.d(logTag, StatusCode.decode(""), OPTextDecoder.decode(""));
	}
	/**
	 * Removes the lifecycle observer first, then moves the active session to the background. The
	 * session is moved only when custom view mode is off and a session exists.
	 */
	@Override
	public void onStopBackground(boolean startFromBackground) {
		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));


		if(lifeCycle != null) this.lifeCycle.removeObserver();

		if(!customViewEnabled && activeSession != null)
			activeSession.onBackground();

		OnePassLogger.d(logTag, OPTextDecoder.decode(""), StatusCode.decode(""));
	}

	/**
	 * Deprecated, with an empty body; the flag is ignored.
	 */
	@Deprecated
	public static void SetVerifyServerCertChain(boolean enable) {
	}

	/**
	 * Deprecated, with an empty body; both arguments are ignored.
	 */
	@Deprecated
	public static void SetVerifyServerCertChain(boolean enable, byte[] verifyData) {
	}

	/**
	 * Leaves responseHandler null until setResponseHandler is called. Resetting the static busy
	 * flag here also frees a flag held by another instance's request still in flight.
	 */
	public OnePassManager(Context context) {
		OnePassLogger.d(logTag, "OnePassManager", StatusCode.decode(""));
		OnePassLogger.i(logTag, "OnePassManager", OPTextDecoder.decode("") + context.getClass());
		this.context = context;
		setBusy(false);
		AppNameProvider.setPackageName(this.context.getPackageName());

		this.lifeCycle = new OPLifeCycle(this);
		OnePassLogger.d(logTag, "OnePassManager", StatusCode.decode(""));
	}
	/**
	 * Same as the single-argument constructor, but also sets the response handler and resets
	 * progressResId to 0.
	 */
	public OnePassManager(Context context, Handler responseHandler) {
		OnePassLogger.d(logTag, "OnePassManager", StatusCode.decode(""));
		OnePassLogger.i(logTag, "OnePassManager", OPTextDecoder.decode("") + context.getClass());
		this.context = context;
		this.responseHandler = responseHandler;
		this.progressResId = 0;
		setBusy(false);
		AppNameProvider.setPackageName(this.context.getPackageName());

		this.lifeCycle = new OPLifeCycle(this);
		OnePassLogger.d(logTag, "OnePassManager", StatusCode.decode(""));
	}
}
