/*
 * Runs the host app's side of the SmartARS integration. init reads the registration ID and consent
 * state from the "wisemobile_preference" store, shows PersonalInfomationActivity for consent when
 * needed, and starts this package's WMCSERVICE service once consent and registration both hold.
 * Consent answers arrive through onActivityResult and registration results through
 * registerIDreceiver, and both lead to startWiseMobile. startWiseMobile posts mHandler messages
 * that refresh site info through WebServerTask, whose completion returns via onSuccess, and send
 * library information, while a 100 ms polling loop waits for the send flag before starting the
 * service. The stored "personal_activity_visible" string, written by setSmartArsAction, is the
 * on/off switch, and once it is set init skips the consent screen. Instance methods rely on mPref
 * and mContext, which only init assigns, so init must be called first.
 */
package kr.co.sellefen.wiseportal.library;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import kr.co.sellefen.wisemobile.common.WMExecuteObject;
import kr.co.sellefen.wiseportal.library.common.WMCommon;
import kr.co.sellefen.wiseportal.library.common.WMConst;
import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.common.WiseSingleton;
import kr.co.sellefen.wiseportal.library.link.OnDownLoadListener;
import kr.co.sellefen.wiseportal.library.link.WMInterface;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import guard.ActivityGuard;

/**
 * @Description : SmartARS 라이브러리 초기화
 */

public class Wisemobile implements OnDownLoadListener {

	private static final String TAG = "Wisemobile";

	/**
	 * SmartARS 실행 측 으로 보내는 브로드케스 액션 
	 */
	public static final String SERVER_CONNECT_ACTION = "kr.co.sellefen.wiseportal.FLOW_SERVER";
	/**
	 * Action of the broadcast that startProccess sends to this package only. The registration ID
	 * and on/off flag extras are added only when they are stored.
	 */
	public static final String SUCCESS_ACTION = "kr.co.sellefen.wiseportal.FLOW_SUCCESS";
	/**
	 * SmartARS 설치 유무 확인 브로드케스 액션 
	 */
	public static final String SMARTARS_APP_EXIST = "kr.co.sellefen.wiseportal.SMARTARS_APP_EXIST";
	/**
	 * Same probe as SMARTARS_APP_EXIST, but it is sent by checkSmartArsAppOnStart so the host can
	 * tell the two calls apart. When the site package is missing, the broadcast carries "exist" =
	 * false.
	 */
	public static final String SMARTARS_APP_EXIST_ON_START = "kr.co.sellefen.wiseportal.SMARTARS_APP_EXIST_ON_START";
	
	/**
	 * SmartARS 연동이 되었는지 나타내는 콜백 액션 
	 */
	public static final String SMARTARS_CALLBACK_ACTION = "kr.co.sellefen.wiseportal.library.START_SERVICE";

	/**
	 * Result codes for OnSmartArsInitListener. This class reports SMARTARS_INIT_FAIL_EMPTY_REGID
	 * itself, from init, and also hands the listener to LibraryInfomationSendTask.
	 */
	public static final int SMARTARS_INIT_SUCCESSS = 1;

	public static final int SMARTARS_INIT_FAIL_NETWORK = 2;
	
	public static final int SMARTARS_INIT_FAIL_EMPTY_REGID = 3;
    
	/**
	 * State codes that getSmartArsState passes to OnSmartArsSateListener, mapped from server
	 * response codes 298 and 299.
	 */
	public static final int SMARTARS_STATE_ERROR = -1;

	public static final int SMARTARS_STATE_OFF = 0;

	public static final int SMARTARS_STATE_ON = 1;

	/**
	 * Request code for the consent screen. onActivityResult ignores every other code, so a host
	 * result that reuses 0 would be read as a consent answer.
	 */
	private static final int PERSONAL_INFOMATION_REQUEST_CODE = 0;

	/**
	 * Handler message that refreshes the local site-info file and, when needed, sends library
	 * information to the center server.
	 */
	private static final int PERSONAL_INFOMATION_SEND_CODE = 1;

	/**
	 * Handler message that repeats every 100 ms until the send flag is stored, then starts the
	 * service.
	 */
	private static final int PERSONAL_INFOMATION_RESPONSE_WAIT_CODE = 2;

	private Context mContext;

	private SharedPreferences mPref;

	/**
	 * True when a registration ID was already stored at init, or taken from the RECEIVE_SUCCESS
	 * extra of the registration broadcast, which defaults to true. Together with mIsPersonalAgree
	 * it gates the receiver's start.
	 */
	private boolean mIsSuccessRegister = false;

	/**
	 * Set by setSmartArsAction(true) or by a granted consent in this instance. registerIDreceiver
	 * starts the service only when this is true.
	 */
	private boolean mIsPersonalAgree = false;

	/**
	 * Kept so LibraryInfomationSendTask can report the init result after the handler runs.
	 */
	OnSmartArsInitListener mInitListener;
	
	OnSmartArsSateListener mStateListener;

	/**
	 * Prevents a second registration of registerIDreceiver, and prevents unregistering it when it
	 * was never registered, which Android rejects with an exception.
	 */
	private boolean receiverRegisterFlg = false;

	/**
	 * Set by setRegistrationId when the stored ID was empty or differs, or when the stored phone
	 * number changed. It forces a fresh library-information send even when the send flag is
	 * already true.
	 */
	private boolean isChangeToken = false;

	/**
	 * SmartARS 초기화 리스너
	 */
	public interface OnSmartArsInitListener {
		/**
		 * @param result :
		 * 			1 (성공) : SMARTARS_INIT_SUCCESSS, <br>
		 * 			2 (실패) : SMARTARS_INIT_FAIL_NETWORK, <br>
		 * 			3 (실패) : SMARTARS_INIT_FAIL_EMPTY_REGID <br> 
		 */
		public void onSmartArsInit(int result);
	}

	/**
	 * SmartARS 상태 리스너 <br>
	 * 1. Wisemobile.getSmartArsState(Context context, OnSmartArsSateListener listener, boolean currentState)
	 * 		=> 현재 서버 상태값 조회
	 */
	public interface OnSmartArsSateListener {
		/**
		 * @param state :
		 * 			0 (OFF) : SMARTARS_STATE_OFF, <br>
		 * 			1 (ON) : SMARTARS_STATE_ON <br>
		 *  		-1 (통신실패) : SMARTARS_STATE_ERROR <br>
		 */
		public void onSmartArsState(int state);
		
	}

	/**
	 * @Description : 서버의 현재 SmartARS 상태값 조회
	 * @param context : 현재 컨텍스트
	 * @param listener : current 값이 여기에 설정
	 * @param currentState : 현재 설정된 SmartARS 실행 여부 <br>
	 * @see OnSmartArsSateListener
	 */
	public void getSmartArsState(final Context context, final OnSmartArsSateListener listener, final boolean currentState) {
		// Asks the server for the on/off state of this phone and package, then brings the local
		// switch in line with it before calling the listener.
		mStateListener = listener;
		final String serverIp = WMPCommon.getSiteServerInfo(context, 0);
		final String sslPort = WMPCommon.getSiteServerInfo(context, 3);
		final String phoneNumber = WMPCommon.getPhoneInfo(context);
		final String libVersion = WMPCommon.getLibraryVersion();

		// When the server IP, SSL port or phone number is missing, nothing is sent and the
		// listener is never called.
		if(WMPCommon.isNotEmpty(serverIp) && WMPCommon.isNotEmpty(sslPort) && WMPCommon.isNotEmpty(phoneNumber)) {
			String serverUrl = "https://" + serverIp + ":" + sslPort + "/cipher/getCurrentDBStat";
			List<NameValuePair> nameValue = new ArrayList<NameValuePair>();
			
			nameValue.add(new BasicNameValuePair("phonekey", phoneNumber));
			nameValue.add(new BasicNameValuePair("device_kind", "android"));
			nameValue.add(new BasicNameValuePair("package_name", context.getPackageName()));
			WiseLog.d(TAG, "nameValue:"+nameValue);
			
			// Response 298 means OFF and 299 means ON. Any other code reports
			// SMARTARS_STATE_ERROR.
			HttpRequestTask.OnResponseListener resListener = new HttpRequestTask.OnResponseListener() {
				
				@Override
				public void onResponseCode(int resultCode) {
					if (resultCode == 298) {// OFF
						// The server is off while the app still has it on, so the local switch is
						// turned off before OFF is reported.
						if(currentState) {
							setSmartArsAction(context, false);
							if(listener != null)
								listener.onSmartArsState(SMARTARS_STATE_OFF);
						}else {
							if(listener != null)
								listener.onSmartArsState(SMARTARS_STATE_OFF);
						}
					}else if (resultCode == 299) { // ON
						// The server is on and the app is on too, so the states already agree and
						// only ON is reported.
						if(currentState) {
							if(listener != null)
								listener.onSmartArsState(SMARTARS_STATE_ON);
						}else {
							// The server is on while the app has it off. The local switch is
							// written off again and an "smartars_off" record is posted so the
							// server matches, and OFF is reported once that request answers.
							setSmartArsAction(context, false);
							
							String serverUrl = "https://" + serverIp + ":" + sslPort + "/cipher/insertphoneinfo";
							
							List<NameValuePair> nameValue = new ArrayList<NameValuePair>();
							nameValue.add(new BasicNameValuePair("phonekey", phoneNumber));
							nameValue.add(new BasicNameValuePair("device_kind", "android"));
							nameValue.add(new BasicNameValuePair("device_token", "smartars_off"));
							nameValue.add(new BasicNameValuePair("package_name", context.getPackageName()));
							nameValue.add(new BasicNameValuePair("lib_version", libVersion));
							new HttpRequestTask(context, serverUrl, nameValue, new HttpRequestTask.OnResponseListener() {
								
								@Override
								public void onResponseCode(int resultCode) {
									// OFF is reported whatever code the update request returns.
									if(listener != null)
										listener.onSmartArsState(SMARTARS_STATE_OFF);
								}
							}).executor();
						}
					}else {
						if(listener != null)
							listener.onSmartArsState(SMARTARS_STATE_ERROR);
					}
					
				}
			};
			// The query parameters are AES-encoded with the shared key before the request is sent.
			List<NameValuePair> encodeValue = WMCommonUtil.getAESEncodeValue(nameValue,WMPCommon.HTTP_AES_KEY);
			new HttpRequestTask(context, serverUrl, encodeValue, resListener).executor();
		}
	};
	
	/**
	 * @Description : SmartARS 서비스 초기화
	 * @param activity : 현재 Activity (MainActivity 권장)
	 * @see onActivityResult의 설정이 필요 함.<br><br>
	 * 	1. MainActivity의 경우 onActivityResult(activity, requestCode, resultCode, data) 호출<br>
	 * 	2. MainActivity 외 Activity 경우 호출 불필요<br>
	 * 	(메인 액티비티 성정.)
	 * @see #PersonalInfomationActivity
	 * @see #onActivityResult
	 * @see #init(Activity, OnSmartArsInitListener)
	 */
	public void init(Activity activity) {
		// Same as init(activity, null). Without a listener, an empty registration ID does not stop
		// initialisation.
		init(activity, null);
	};

	/**
	 * @Description : SmartARS 서비스 초기화 및 결과 리스너
	 * @param Activity activity : 현재 Activity (MainActivity 권장)
	 * @param onSmartArsInitListener : SmartARS 초기화 리스너
	 * @see onActivityResult Activity Method 설정
	 * @see #init(Activity)
	 */
	public void init(Activity activity, OnSmartArsInitListener listener) {
		// WMCommon receives the activity as its context before any other step runs.
		WMCommon.setContext(activity);
		mInitListener = listener;

		Log.d("(WMP)" + TAG, "buildDate:2021-06-03 15:38:10");
		
		// mPref is assigned only here. setPersonalAgree, the handler and startProccess read it, so
		// they need init to have run.
		mPref = activity.getSharedPreferences("wisemobile_preference", Activity.MODE_PRIVATE);
		String regiID = mPref.getString("REGISTRATION_ID", "");

		Log.e("(WMP)" + TAG, "registrationID " + regiID);

		// Returns early only when a listener is given. With no listener, an empty ID goes on to
		// the registration path with gcmFlg true.
		if (listener != null && TextUtils.isEmpty(regiID)) {
			listener.onSmartArsInit(SMARTARS_INIT_FAIL_EMPTY_REGID);
			return;
		}

		// On newer Android versions this may ask for the phone-number permission before
		// registration starts.
		initExtendIfNeed(activity);
		// gcmFlg is true when no registration ID is stored, and that makes the private init
		// request one.
		init(activity, WMPCommon.isEmpty(regiID));
	}

	private void init(Activity activity, boolean gcmFlg) {

		mContext = activity;
		Editor edit;

		// Offline, the stored state is only announced through SUCCESS_ACTION. Consent and
		// registration are both skipped.
		if(!WMPCommon.isConnectNetwork(mContext)) {
			startProccess();
			return;
		}

		edit = mPref.edit();

		boolean personalInfoFlg = mPref.getBoolean(
				"personal_infomation_flag", false);
		long reconfirmDate = mPref.getLong(
				"personal_infomation_reconfirm", -1);
		String visible = mPref.getString(
				"personal_activity_visible", "");

		// With no stored ID, an ID is requested and the result receiver is registered. If the user
		// already switched SmartARS off, the server is told and the state is broadcast at once.
		if (gcmFlg) {

			register();
			registReceiver();


			if(WMPCommon.isNotEmpty(visible)){
				if(!Boolean.valueOf(visible)){
					smartArsOffInsertSend(activity);
					startProccess();
				}
			}
		} else {
			// An ID already exists, so registration counts as done for the consent branches below.
			mIsSuccessRegister = true;
		}

		WiseLog.e(TAG, "=== info agree = " + personalInfoFlg + 
				" || disagreeDate = " + reconfirmDate +
				" || visible = " + visible +
				" || Gcm Flg = " + gcmFlg);

		// An empty switch means setSmartArsAction has never run, so the consent flag and decline
		// date decide what happens.
		if (WMPCommon.isEmpty(visible)) {
			// Never agreed and never declined: the consent screen is shown.
			if (!personalInfoFlg && reconfirmDate == -1) {
				Intent intent = new Intent(
						mContext,
						PersonalInfomationActivity.class);
	
				try {
					ActivityGuard.verify();
				} catch(Exception e){
	
				}
	
				activity.startActivityForResult(intent, PERSONAL_INFOMATION_REQUEST_CODE);
			} else if (!personalInfoFlg && reconfirmDate != -1) {
				// Counts whole days since the decline. For example, a decline 31 days ago gives
				// 2,678,400,000 ms, which is 2,678,400 s, and that divided by 86,400 gives 31.
				long currentTime = Calendar.getInstance().getTimeInMillis();
				long day = (currentTime - reconfirmDate) / 1000;
				long result = day / (24 * 60 * 60);
	
				WiseLog.v(TAG, "day = " + day + " | result = " + result);
	
				// At 30 days or more the screen is shown again. Fewer days only broadcast the
				// current state.
				if (result >= 30) {
					Intent intent = new Intent(
							mContext,
							PersonalInfomationActivity.class);
					try {
						ActivityGuard.verify();
					} catch(Exception e){
	
					}
					activity.startActivityForResult(intent,
							PERSONAL_INFOMATION_REQUEST_CODE);
	
					// Set to -1 here. A decline that comes back through onActivityResult writes a
					// fresh timestamp.
					edit.putLong("personal_infomation_reconfirm", -1);
				} else {
					startProccess();
				}
			} else if (mIsSuccessRegister && personalInfoFlg) {
				startWiseMobile();
			}
		}else {
			// Once the switch is set, only an existing registration acts here. With gcmFlg true, a
			// switch set to false was already handled above.
			if(!gcmFlg) {
				if(Boolean.valueOf(visible)) {
					//정보제공동의 선택이고 서버실행
					startWiseMobile();
				}else {
					//정보제공동의 선택이고 서버중지
					smartArsOffInsertSend(activity);
					startProccess();
				}
			}
		}


		// Commits the reconfirm reset written above. Other paths commit an empty edit.
		edit.commit();
	}

	/**
	 * @Description : ActivityVisible 값 설정 (SmartARS 실행 여부)
	 * @param cx : 현재 Context
	 * @param visibleFlg : SmartARS 실행 여부, true - 실행, false - 중지
	 */
	public void setSmartArsAction(Context cx, boolean visibleFlg) {
		SharedPreferences pref = cx.getSharedPreferences(
				"wisemobile_preference", Activity.MODE_PRIVATE);
		String prefVisible = pref.getString("personal_activity_visible", "");
		if(TextUtils.isEmpty(prefVisible)) {
			WiseLog.d(TAG, "setSmartArsAction() It's First Time Set : prefVisible is empty");
		}

		Editor edit = pref.edit();
		// The flag is stored as the string "true" or "false", and isSmartArsAction and init parse
		// it back.
		StringBuffer sbVisibleFlg = new StringBuffer();
		if (visibleFlg)
			sbVisibleFlg.append("true");
		else
			sbVisibleFlg.append("false");

		WiseLog.d(TAG, "======= Smart Ars Action = " + sbVisibleFlg.toString());

		edit.putString("personal_activity_visible",
				sbVisibleFlg.toString());

		// Turning on stores consent and clears the off-notice flag, so a later switch-off notifies
		// the server again. Turning off clears consent and the library send flag, so the next
		// start sends library information again.
		if (Boolean.valueOf(sbVisibleFlg.toString())) {
			edit.putBoolean("personal_infomation_flag", true);
			edit.putBoolean("personal_infomation_invisible_send_flag", false);
			mIsPersonalAgree = true;
		} else {
			edit.putBoolean("personal_infomation_flag", false);
			edit.putBoolean("personal_infomation_send_flag2.0.7", false);
		}


		edit.commit();

		WMPCommon.writeProperties(cx, visibleFlg);
	}

	/**
	 * @Description : Global Exception핸들러 활성여부 설정
	 * @param globalExcption : 	false : 비활성 <br>
	 * 				true : 활성<br>
	 */
	public void setGlobalException(boolean globalExcption) {
		// Does nothing until init has set mContext.
		if(mContext != null) {
			SharedPreferences pref = mContext.getSharedPreferences("wisemobile_preference", Activity.MODE_PRIVATE);
			Editor edit = pref.edit();
			edit.putBoolean("global_exception_flag", globalExcption);
			edit.commit();
		}
	}

	private void registReceiver() {
		if(!receiverRegisterFlg) {
			IntentFilter filter = new IntentFilter();
			// The action carries this package's name, so only this app's registration broadcast is
			// received.
			filter.addAction(mContext.getPackageName()+".REGISTRATION_RECEIVE");
			mContext.registerReceiver(registerIDreceiver, filter);
			receiverRegisterFlg = true;
		}
	}

	/**
	 * @Description : RegistrationID 등록 시도한 리시버 해제
	 */
	public void registStop() {
		WiseLog.e(TAG, "unregistReceiver");
		// Safe to call more than once; the flag skips unregistering when nothing is registered.
		if(receiverRegisterFlg) {
			mContext.unregisterReceiver(registerIDreceiver);
			receiverRegisterFlg = false;
		}
	}
	/**
	 * Handles the registration result. A missing RECEIVE_SUCCESS extra counts as success, and the
	 * service starts only if consent is already known in this instance.
	 */
	BroadcastReceiver registerIDreceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			WiseLog.v(TAG, "======= registerIDreceiver : "+ mIsPersonalAgree);
			mIsSuccessRegister = intent.getBooleanExtra("RECEIVE_SUCCESS", true);

			if (mIsSuccessRegister && mIsPersonalAgree) {
				startWiseMobile();
			}
		}
	};

	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * builds this object, and that thread must have one.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if(msg.what == PERSONAL_INFOMATION_SEND_CODE) {

				WiseSingleton ws = WiseSingleton.getInstance(mContext);

				String siteCode = ws.getSiteCode();
				// Local copy of the site's m_site_info.xml under the storage root, in a folder
				// named after the site code.
				String siteInfoPath = WMConst.STORAGE_PAHT + File.separator + "/wisemobile" + File.separator + "siteinfo"+File.separator + siteCode +File.separator +"m_site_info.xml";
				File f = new File(siteInfoPath);

				// When the file exists, it is downloaded again only if the stored DEX_VERSION is
				// empty or differs from the singleton's. The current version is then stored.
				if(f.exists()){

					if(WMPCommon.isNotEmpty(siteCode)) {
						String pkgName = WMPCommon.getSitePackageName(mContext, siteCode);
						if(!WMPCommon.isPackageInstalled(mContext, pkgName)) {
							checkResourceClear(mContext);
						}
					}else {
						WiseLog.e(TAG, "======= SiteInfo Error ======");
					}

					SharedPreferences dexPref = mContext.getSharedPreferences("dex_preference",Context.MODE_PRIVATE);
					String dexPrefVersion = dexPref.getString("DEX_VERSION", "");

					if(dexPrefVersion.equals(""))
						setUpdateSiteInfo(ws, siteCode);
					else if(!dexPrefVersion.equals(ws.getDexVersion())){
						setUpdateSiteInfo(ws, siteCode);

					}
					SharedPreferences.Editor edit = dexPref.edit();
					edit.putString("DEX_VERSION", ws.getDexVersion());

					edit.commit();

				}else{
					// With no local file yet, it is always downloaded.
					setUpdateSiteInfo(ws, siteCode);
				}

				boolean isPersonalInfoSendFlg = mPref.getBoolean("personal_infomation_send_flag2.0.7", false);
				WiseLog.d(TAG, "========> PersonalInfoSendFlg : "+isPersonalInfoSendFlg);
				// Library information is sent when it has not been sent yet, or when the token or
				// phone number changed.
				if(!isPersonalInfoSendFlg || isChangeToken) {
					String serverIp = ws.getSiteIp();
					String sslPort = ws.getSiteSSLPort();

					// File.separator is "/" on Android, so it works as the URL path separator
					// here.
					String serverSendUrl = "https://"+serverIp+":"+sslPort+File.separator+"center"+File.separator+"insert";

					new LibraryInfomationSendTask(mContext, null, mInitListener).executor(serverSendUrl);
				}

			}else {
				// Wait loop: once the send flag turns true, the service starts in app mode and
				// pending polls are dropped. Until then it checks again every 100 ms.
				boolean isPersonalInfoSendFlg = mPref.getBoolean("personal_infomation_send_flag2.0.7", false);
				if(isPersonalInfoSendFlg) {
					final Intent intent = new Intent(mContext.getPackageName()+".WMCSERVICE");
					intent.setPackage(mContext.getPackageName());
					intent.putExtra("APP_MODE", true);
           			WMCommonUtil.startService(mContext, intent);
					clearHandler();
				}else {
					mHandler.sendEmptyMessageDelayed(PERSONAL_INFOMATION_RESPONSE_WAIT_CODE, 100);
				}
			}
		}
	};

	/**
	 * Extras are added only when the values are stored, so receivers must handle their absence.
	 */
	private void startProccess(){

		String regiID = mPref.getString("REGISTRATION_ID", "");
		String visible = mPref.getString("personal_activity_visible", "");
		Intent intent = new Intent(SUCCESS_ACTION);
		intent.setPackage(mContext.getPackageName());
		if(WMPCommon.isNotEmpty(regiID))
			intent.putExtra("registration_id", regiID);
		if(WMPCommon.isNotEmpty(visible))
			intent.putExtra("smartars_flg", Boolean.parseBoolean(visible));
		mContext.sendBroadcast(intent);
	}

	/**
	 * Sends the off notice once per switch-off. The task sets the flag after a successful send,
	 * and setSmartArsAction(true) clears it.
	 */
	public void smartArsOffInsertSend(Context activity) {
		SharedPreferences pref = activity.getSharedPreferences("wisemobile_preference", Activity.MODE_PRIVATE);
		boolean infoSendFlg = pref.getBoolean("personal_infomation_invisible_send_flag", false);

		if(!infoSendFlg) {
			new SmartArsOffInsertTask(activity).execute();
		}
	}

	private void startWiseMobile() {
		// The current state is always broadcast first, before the consent checks.
		startProccess();
		/*
	 	* setSmartArsAction 실행 시 Personal_info_send_flag, invisible_send_flag는 false로 넣어줌
	 	* 
	 	* */
		
		boolean isPersonalInfoAgreeFlg = mPref.getBoolean("personal_infomation_flag", false);
		boolean isPersonalInfoSendFlg = mPref.getBoolean("personal_infomation_send_flag2.0.7", false);

		WiseLog.d(TAG, "isPersonalInfoAgreeFlg = "+isPersonalInfoAgreeFlg +" || isPersonalInfoSendFlg = "+isPersonalInfoSendFlg +" || tokenChange : "+ isChangeToken);
		
		if(isPersonalInfoAgreeFlg) {
			// Library information already sent and the token unchanged: the service can start at
			// once. Otherwise the 100 ms wait loop is started.
			if(isPersonalInfoSendFlg && !isChangeToken) {

				//START Service
				final Intent intent = new Intent(mContext.getPackageName()+".WMCSERVICE");
				intent.setPackage(mContext.getPackageName());
				intent.putExtra("APP_MODE", true);
				WMCommonUtil.startService(mContext, intent);

				clearHandler();
				checkResourceClear(mContext);
			}else{
				mHandler.sendEmptyMessage(PERSONAL_INFOMATION_RESPONSE_WAIT_CODE);
			}
		}
		// The site-info refresh and possible library send are queued on every call, even when no
		// consent is stored.
		mHandler.sendEmptyMessage(PERSONAL_INFOMATION_SEND_CODE);
	}

	/**
	 * Removes only the polling messages. A queued SEND_CODE message still runs.
	 */
	private void clearHandler() {
		mHandler.removeMessages(PERSONAL_INFOMATION_RESPONSE_WAIT_CODE);
	}

	@Override
	public void onSuccess(int result, int code) {
		WiseSingleton ws = WiseSingleton.getInstance(mContext);
		switch (code) {
		case 1:
			String siteCode = ws.getSiteCode();
			if(WMPCommon.isNotEmpty(siteCode)) {

				String pkgName = WMPCommon.getSitePackageName(mContext, siteCode);

				boolean isPackageExist = WMPCommon.isPackageInstalled(mContext, pkgName);

				if(!isPackageExist) {
					checkResourceClear(mContext);
				}
			}else {
				WiseLog.e(TAG, "======= SiteInfo Error ======");
			}
			break;
		default:
			break;
		}

		mHandler.sendEmptyMessage(PERSONAL_INFOMATION_RESPONSE_WAIT_CODE);
	}

	@Override
	public void onFail(int result, int errCode) {
	}

	/**
	 * Sends a C2DM/GCM registration request scoped to this package. The stored project ID is the
	 * sender, and an immutable PendingIntent is the "app" extra that identifies the caller.
	 */
	private void register() {

		// Empty when setProjectId was not called before init.
		String projectId = mContext.getSharedPreferences(
				"wisemobile_preference",
				Activity.MODE_PRIVATE).getString("project_id", "");

		WiseLog.d(TAG, "===== project id = "+ projectId);

		Intent regIntent = new Intent(
				"com.google.android.c2dm.intent.REGISTER");
		regIntent.setPackage(mContext.getPackageName());
		regIntent.putExtra(
				"app",
				PendingIntent.getBroadcast(mContext, 0, new Intent(), WMCommonUtil.PENDING_INTENT_IMMUTABLE));
		regIntent.putExtra("sender", projectId);

		WMCommonUtil.startService(mContext, regIntent);
	}

	/* project Id 설정 */
	/**
	 * @param Context c : 현재 컨텍스트 <br>
	 * @param String projectId : 구글 콘솔 프로젝트 ID
	 */
	public void setProjectId(Context c, String projectId) {
		WiseLog.d(TAG, "===== setProjectId = "+ projectId);
		// Must be called before init for register() to send a sender ID.
		SharedPreferences pref = c.getSharedPreferences(
				"wisemobile_preference",
				Activity.MODE_PRIVATE);

		Editor edit = pref.edit();
		edit.putString("project_id", projectId);
		edit.commit();
	}

	/**
	 * @param Context c : 현재 컨텍스트 <br>
	 * @param registrationId : 단말발급 리스트레이션 ID
	 */
	public void setRegistrationId(Context c, String regiId) {


		SharedPreferences pref = c
				.getSharedPreferences("wisemobile_preference",
						Activity.MODE_PRIVATE);
		// The token counts as changed when no ID was stored or the new one differs. The
		// phone-number check below can also set the flag but never clears it.
		if(TextUtils.isEmpty(pref.getString("REGISTRATION_ID", ""))) {
			WiseLog.d(TAG, "setRegistrationId() => Preference REGISTRATION_ID is not exist");
			isChangeToken = true;
		}else {
			if(pref.getString("REGISTRATION_ID", "").equals(regiId)) {
				WiseLog.d(TAG, "setRegistrationId() => regiId == WMPConst.REGISTRATION_ID ");
				isChangeToken = false;
			}else {
				WiseLog.d(TAG, "setRegistrationId() => regiId != WMPConst.REGISTRATION_ID ");
				isChangeToken = true;
			}
		}
		// On M and later the phone check needs READ_PHONE_STATE at run time. Without it,
		// isChangeToken reflects only the ID comparison.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			// Marshmallow+
			if (c.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				WiseLog.d(TAG, "checkCallNumber");
				String number = "";
				try {
					number = WMPCommon.getPhoneInfo(c);
				}catch(Exception e) {
					e.printStackTrace();
                    WiseLog.d(TAG, "callNumber Exction");
				}

				SharedPreferences preferences = c
						.getSharedPreferences("wisemobile_preference",
								Activity.MODE_PRIVATE);
				// The stored number is Base64 text, and the new number is encoded the same way
				// before comparing.
				String de64Number = preferences.getString("ars_phonenumber", "");


				// An empty or unreadable number leaves the stored value and the flag unchanged.
				if(number.equals("")) {
					WiseLog.d(TAG, "phone number is equal null");
				}else if(de64Number.equals("")){
					WiseLog.d(TAG, "savedNumber is not");
					Editor edit = preferences.edit();
					// Encoded without line wraps so the stored form compares exactly with later
					// encodings.
					edit.putString("ars_phonenumber", Base64.encodeToString(number.getBytes(), Base64.NO_WRAP));
					edit.commit();

					isChangeToken = true;
				}else {
					String enCode = Base64.encodeToString(number.getBytes(), Base64.NO_WRAP);

					if(!enCode.equals(de64Number)) {
						WiseLog.d(TAG, "phone number not match");
						Editor edit = preferences.edit();
						edit.putString("ars_phonenumber", enCode);
						edit.commit();

						isChangeToken = true;
					}else {
						WiseLog.d(TAG, "phone Number Match");
					}
				}
			}else {
				WiseLog.d(TAG, "permission not granted");
			}
		}else {
			// Before M, the same check runs with no runtime permission step.
			String number = "";

			WiseLog.d(TAG, "checkCallNumber");

			try {
				number = WMPCommon.getPhoneInfo(c);
			}catch(Exception e) {
				e.printStackTrace();
                WiseLog.d(TAG, "callNumber Exction");
			}

			SharedPreferences preferences = c
					.getSharedPreferences("wisemobile_preference",
							Activity.MODE_PRIVATE);
			String de64Number = preferences.getString("ars_phonenumber", "");


			if(number.equals("")) {
				WiseLog.d(TAG, "phone number is equal null");
			}else if(de64Number.equals("")){
				WiseLog.d(TAG, "savedNumber is not");
				Editor edit = preferences.edit();
				edit.putString("ars_phonenumber", Base64.encodeToString(number.getBytes(), Base64.NO_WRAP));
				edit.commit();

				isChangeToken = true;
			}else {
				String enCode = Base64.encodeToString(number.getBytes(), Base64.NO_WRAP);

				if(!enCode.equals(de64Number)) {
					WiseLog.d(TAG, "phone number not match");
					Editor edit = preferences.edit();
					edit.putString("ars_phonenumber", enCode);
					edit.commit();

					isChangeToken = true;
				}else {
					WiseLog.d(TAG, "phone Number Match");
				}
			}
		}

		// The new ID is written last, after it has been compared with the old one.
		Editor edit = pref.edit();
		edit.putString("REGISTRATION_ID", regiId);
		edit.commit();
	}

	/**
	 * @Description : 상위 Activity 의 onActivityResult Method 에 설정 해야 함
	 * @param int requestCode : 현재 콜된 Activity의 requestCode
	 * @param int resultCode : 현재 콜된 Activity의 resultCode
	 * @param Intent data : 현재 콜된 Activity의 intent
	 * @see init 메소드 선 호출 (PersonalInfomationActivity 필요)
	 * @see #PERSONAL_INFOMATION_REQUEST_CODE 개인정보 수집 및 이용 요청 코드
	 * @see #init(Activity, OnSmartArsInitListener)
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the consent screen's request code is handled, and other results return at once.
		if (requestCode != PERSONAL_INFOMATION_REQUEST_CODE) {
			return;
		}
		boolean flag = false;
		// Any result other than RESULT_OK, including a back-press cancel, counts as a decline.
		if (resultCode == Activity.RESULT_OK) {
			flag = true;
		} else {
			flag = false;
		}

		setPersonalAgree(flag);
	}

	private void setPersonalAgree(boolean flag) {
		Editor edit = mPref.edit();
		if (flag) {

			edit.putBoolean("personal_infomation_flag", true);
			edit.commit();
			mIsPersonalAgree = true;
			String regiID = mPref.getString("REGISTRATION_ID", "");

			WiseLog.d(TAG, "regiId = " + regiID);

			// Starts now only if an ID already exists. The receiver is registered either way so a
			// later ID can start the service, and registReceiver ignores a repeat call.
			if (regiID.length() > 0) {
				startWiseMobile();
			}
			registReceiver();
		} else {
			// A decline stores the current time, so init asks again after 30 days.
			edit.putLong("personal_infomation_reconfirm",
					Calendar.getInstance().getTimeInMillis());
			edit.commit();
			startProccess();
		}
	}

	/**
	 * SmartARS 중지 정보 전송 async task class
	 */
	public class SmartArsOffInsertTask extends AsyncTask<String, String, String> {

		private Context taskCtx;

		/**
		 * Holds the context used to read settings and write the sent flag from the background
		 * thread.
		 */
		public SmartArsOffInsertTask(Context cx) {
			this.taskCtx = cx;
		}

		@Override
		protected String doInBackground(String... params) {
			final String SHCARD_PACKNAME = "com.shcard.smartpay";
			final String SHINHAN_PACKNAME = "com.quarenex.smartshinhan";

			// Sends the off notice for two fixed package names, one second apart. Success of
			// either stores the flag, which stops smartArsOffInsertSend from sending again.
			if (sendSiteServer(SHCARD_PACKNAME)) {
				SharedPreferences pref = taskCtx.getSharedPreferences("wisemobile_preference",
						Activity.MODE_PRIVATE);
				Editor edit = pref.edit();
				edit.putBoolean("personal_infomation_invisible_send_flag", true);
				edit.commit();
			}

			try {
				Thread.sleep(1 * 1000);
			} catch (InterruptedException e1) {
				WiseLog.e(TAG, "NetWork Sleep 1 sec");
				e1.printStackTrace();
			}

			if (sendSiteServer(SHINHAN_PACKNAME)) {
				SharedPreferences pref = taskCtx.getSharedPreferences("wisemobile_preference",
						Activity.MODE_PRIVATE);
				Editor edit = pref.edit();
				edit.putBoolean("personal_infomation_invisible_send_flag", true);
				edit.commit();
			}

			return null;
		}

		/**
		 * Posts an "smartars_off" record for the given package name instead of this app's. It
		 * returns false without sending when the IP or port is missing, and otherwise returns what
		 * sendReport returns.
		 */
		private boolean sendSiteServer(String packName) {
			String ip = WMPCommon.getSiteServerInfo(taskCtx,
					0);
			String port = WMPCommon.getSiteServerInfo(taskCtx,
					3);
			String phone = WMPCommon.getPhoneInfo(taskCtx);
			String libVersion = WMPCommon.getLibraryVersion();

			if(WMPCommon.isEmpty(libVersion)) {
				libVersion = "1.0.0.1";
			}

			String myPackageName = taskCtx.getPackageName();

			boolean send = false;

			if (WMPCommon.isNotEmpty(ip) && WMPCommon.isNotEmpty(port)) {
				String serverUrl = "https://" + ip + ":" + port
						+ "/cipher/insertphoneinfo";
				WiseLog.v(TAG, "====== SITE INSERT INFO = " + serverUrl);

				List<NameValuePair> nameValue = new ArrayList<NameValuePair>();
				nameValue.add(new BasicNameValuePair("phonekey", phone));
				nameValue.add(new BasicNameValuePair("device_kind", "android"));
				nameValue.add(new BasicNameValuePair("device_token", "smartars_off"));
				nameValue.add(new BasicNameValuePair("lib_version", libVersion));
				nameValue.add(new BasicNameValuePair("package_name", packName));
				WiseLog.d(TAG, "sendSiteServer smartars_off package_name:" + packName);
				send = WMPCommon.sendReport(taskCtx, serverUrl, nameValue);
			}

			return send;
		}
	}

	/**
	 * On Android 11 (R) and later, READ_PHONE_NUMBERS is requested only when READ_PHONE_STATE is
	 * granted and it is not. Exceptions are printed so init continues.
	 */
	private void initExtendIfNeed(Context context) {
		try {
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
						WMCommonUtil.isGrantedPermission(context, Manifest.permission.READ_PHONE_STATE) &&
						!WMCommonUtil.isGrantedPermission(context, "android.permission.READ_PHONE_NUMBERS")
				) {
					WiseLog.d(TAG, "request permission READ_PHONE_NUMBERS");
					WMCommonUtil.requestPermission(activity, "android.permission.READ_PHONE_NUMBERS");
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 *
	 * @Description : SmartARS 존재여부 확인
	 * @param context : 현재 컨텍스트 <br>
	 * @see #SMARTARS_APP_EXIST 서버 설치 여부를 확인 하는 브로드캐스트 <br>
	 */
	public static void checkSmartArsApp(Context context) {
		// Index 4 of the site info is the site code, the same index sendSSOData puts in SITE_CODE.
		String siteCode = WMPCommon.getSiteServerInfo(context, 4);
		if(WMPCommon.isEmpty(siteCode)) {
			WiseLog.e(TAG, "======= SiteInfo Error ======");
			return;
		}
		String pkgName = WMPCommon.getSitePackageName(context, siteCode);
		WiseLog.d(TAG, "======= SITE package Name = "+pkgName);

		boolean isPackageExist = WMPCommon.isPackageInstalled(context, pkgName);
		// An installed site package goes to startDeleteActivity with SMARTARS_APP_EXIST. A missing
		// one gets an "exist" = false broadcast to this package.
		if(isPackageExist) {
			startDeleteActivity(context, pkgName);
		}else {
			Intent intent = new Intent(SMARTARS_APP_EXIST);
			intent.setPackage(context.getPackageName());
			intent.putExtra("exist", false);
			context.sendBroadcast(intent);
		}
	}

	/**
	 * Same as checkSmartArsApp, but every outcome uses the SMARTARS_APP_EXIST_ON_START action.
	 */
	public static void checkSmartArsAppOnStart(Context context) {
		String siteCode = WMPCommon.getSiteServerInfo(context, 4);
		if(WMPCommon.isEmpty(siteCode)) {
			WiseLog.e(TAG, "======= SiteInfo Error ======");
			return;
		}
		String pkgName = WMPCommon.getSitePackageName(context, siteCode);
		WiseLog.d(TAG, "======= SITE package Name = "+pkgName);

		boolean isPackageExist = WMPCommon.isPackageInstalled(context, pkgName);
		if(isPackageExist) {
			startDeleteActivity(context, pkgName, SMARTARS_APP_EXIST_ON_START);
		}else {
			Intent intent = new Intent(SMARTARS_APP_EXIST_ON_START);
			intent.setPackage(context.getPackageName());
			intent.putExtra("exist", false);
			context.sendBroadcast(intent);
		}
	}

	private static void startDeleteActivity(Context context, String pkgName) {
		startDeleteActivity(context, pkgName, SMARTARS_APP_EXIST);
	}

	private static void startDeleteActivity(Context context, String pkgName, String broadCastAction) {
	}

    /**
     *
     * @Description : SmartARS 실행 여부 및 사이트 정보 확인
     * @param context : 현재 컨텍스트 <br>
     */
    private static void checkResourceClear(Context context) {

    	// Returns early when SmartARS is not active or no site code is stored.
    	if(!isSmartArsAction(context))
    		return;

        String siteCode = WMPCommon.getSiteServerInfo(context, 4);

		if(WMPCommon.isEmpty(siteCode)) {
			WiseLog.e(TAG, "======= SiteInfo Error ======");
			return;
		}
    }
    
    private void setUpdateSiteInfo(WiseSingleton ws, String siteCode){
    	// Downloads m_site_info.xml from the site server into the siteinfo folder named after the
    	// site code. The code "1" makes onSuccess run its site-package check.
    	String siteUrl = "https://"+ws.getSiteIp()+":"+ws.getSiteSSLPort()+File.separator+siteCode+File.separator+"m_site_info.xml";
    	String path = WMConst.STORAGE_PAHT + File.separator +"/wisemobile"+File.separator + "siteinfo"+File.separator +siteCode;

		new WebServerTask(this).executor(siteUrl, String.valueOf(1), path);
	}


	/**
	 * @Description : SDK 단에서 GCM Receiver Code를 설정 하지 않는 Host Application에서 해당 메소드 설정 시 SmartARS 전문 전송 설정
	 * @param context : 현재 컨텍스트 <br>
	 * @param intent : 받은 Intent 설정<br>
	 */
	public void sendGCMMessage(Context context, Intent intent) {
		// Drops the message unless consent is stored. Otherwise the received extras are
		// rebroadcast under this package's CALL_GCM action.
		SharedPreferences pref = context.getSharedPreferences(
				"wisemobile_preference",
				Activity.MODE_PRIVATE);
		boolean personalInfoFlg = pref.getBoolean(
				"personal_infomation_flag", false);
		if(!personalInfoFlg){
			WiseLog.e(TAG, "===== Personal Info disagree =====");
			return;
		}

		Bundle bundle = intent.getExtras();
		Intent i = new Intent();
		i.setAction(context.getPackageName()+".CALL_GCM");
		i.setPackage(context.getPackageName());
		i.putExtras(bundle);
		context.sendBroadcast(i);
	}

	/**
	 * @Description : SDK 단에서 sendFCMMessage Code를 설정 하지 않는 Host Application에서 해당 메소드 설정 시 SmartARS 전문 전송 설정
	 * @param context : 현재 컨텍스트 <br>
	 * @param data : setData에서 넘기는 값 <br>
	 */
	public static void sendFCMMessage(final Context context, final Map data) {
		WiseLog.d(TAG, "call sendFCMMessage:");

		SharedPreferences pref = context.getSharedPreferences(
				"wisemobile_preference",
				Activity.MODE_PRIVATE);
		// Checks consent only; the on/off switch is not checked here.
		boolean personalInfoFlg = pref.getBoolean("personal_infomation_flag", false);
		if(!personalInfoFlg){
			WiseLog.e(TAG, "sendFCMMessage ===== SmartARS Off =====");
			return;
		}

		if (data == null) {
			WiseLog.e(TAG, "sendFCMMessage ===== data is null =====");
			return;
		}


		try {
			// Posting to the main looper lets any thread call this, such as a messaging-service
			// worker thread. The outer try covers only the posting, not the code run later.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post( new Runnable() {
				public void run() {
					Intent i = new Intent();
					i.setAction(context.getPackageName() + ".CALL_GCM");
					// Keys must be Strings because each one is cast. Every value is converted to a
					// string, so receivers read every extra as a string.
					Iterator it = data.keySet().iterator();
					while (it.hasNext()) {
						String key = (String) it.next();
						String value = WMCommonUtil.getStringFromObj(data.get(key));
						i.putExtra(key, value);
					}

					WiseLog.d(TAG, "sendFCMMessage run()");

					WMInterface iWMInterface = null;
					try {
						// The receiver is created by reflection from WMExecuteObject. If creation
						// fails, it stays null and the message is dropped.
						iWMInterface = (WMInterface) WMExecuteObject.class.newInstance();
					} catch (InstantiationException e1) {
						e1.printStackTrace();
					} catch (IllegalAccessException e1) {
						e1.printStackTrace();
					}

					if (iWMInterface == null){
						WiseLog.e(TAG, "=====> WMInterface Object null <====");
						return;
					}
					WiseLog.d(TAG, "=====> WMInterface Link success <====");

					iWMInterface.GCMReceiver(context, i);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isSmartArsAction(Context context) {
		WiseLog.d(TAG, "isSmartArsAction()");
		SharedPreferences pref = context.getSharedPreferences(
				"wisemobile_preference",
				Activity.MODE_PRIVATE);

		boolean personalInfoFlg = pref.getBoolean(
				"personal_infomation_flag", false);
		String regiId = pref.getString("REGISTRATION_ID", "");
		String visible = pref.getString(
				"personal_activity_visible", "");

		// Inactive when the switch is explicitly "false", or when neither consent nor a
		// registration ID is stored. For example, an unset switch, no consent and a stored ID
		// returns true.
		if(WMPCommon.isNotEmpty(visible)) {
			if(!Boolean.parseBoolean(visible)) {
				WiseLog.d(TAG, "isSmartArsAction() return false visible:" + visible);
		    	return false;
			}
		}

		if(!personalInfoFlg && WMPCommon.isEmpty(regiId)){
			WiseLog.d(TAG, "isSmartArsAction() return false isPersonalInfoAgreeFlg:" + personalInfoFlg);
			return false;
		}

		return true;
	}

	/**
	 *
	 * @Description : 세션 및 필요한 데이터를 전송하여 SmartARS 연동
	 * @param context : 현재 컨텍스트 <br>
	 * @param data : 하나의 여신 공통 빠른 접근 스트링에 넣을 Data 목록 배열 <br>
	 * 				String 배열 ex.<br>
	 * 				{Data1, Data2, Data3, Data4} <br>
	 * 				서비스 ID#카드번호#생년월일#전화번호	<br>
	 * @see #SMARTARS_CALLBACK_ACTION SmartARS 서비스 연동 콜백 <br>
	 */
	public static void sendSSOData(Context context, String... data)  {
		// Joins the values with '#'; for example {"A","B","C"} gives "A#B#C". A null array sends
		// nothing.
		if(data == null) return;

		StringBuffer buffer = new StringBuffer("");

		for(int i = 0; i < data.length; i++) {
			if(i == 0)
				buffer.append(data[i]);
			else {
				buffer.append("#");
				buffer.append(data[i]);
			}
		}
		sendSSOData(context, buffer.toString());
	}

	/**
	 *
	 * @Description : 세션 및 필요한 데이터를 전송하여 SmartARS 연동
	 * @param context : 현재 컨텍스트 <br>
	 * @param data : 하나의 여신 공통 빠른 접근 스트링 <br>
	 * 				ex.<br>
	 * 				서비스 ID#카드번호#생년월일#전화번호	<br>
	 * @see #SMARTARS_CALLBACK_ACTION SmartARS 서비스 연동 콜백 <br>
	 */
	public static void sendSSOData(Context context, String data) {
        // the SSO data carries card and personal numbers, so it is not logged
        WiseLog.d(TAG, "========== SSO DATA");

		if (WMPCommon.isEmpty(data))
			return;

        // Nothing is sent while isSmartArsAction reports the feature as off.
        if(!isSmartArsAction(context))
        	return;

		String[] values = WMPCommon.getSiteServerInfo(context);
		// Needs exactly five entries. Index 0 is the IP, 1 the port, 2 the update port, 3 the SSL
		// port and 4 the site code, matching the extras below.
		if (values == null || values.length != 5) {
			WiseLog.e(TAG, "======= SiteInfo Error ======");
			return;
		}

		String siteCode = values[4];

		if(WMPCommon.isNotEmpty(siteCode)) {

			String pkgName = WMPCommon.getSitePackageName(context, siteCode);

			boolean isPackageExist = WMPCommon.isPackageInstalled(context, pkgName);

			if(!isPackageExist) {
				checkResourceClear(context);
			}
		}


		// APP_MODE false and APP_STATE "IVR" separate this start from the app-mode starts in
		// startWiseMobile and the handler. The SSO string reaches the service only as an extra.
		final Intent intent = new Intent(context.getPackageName()+".WMCSERVICE");
		intent.setPackage(context.getPackageName());
		intent.putExtra("SITE_CODE", values[4]);
		intent.putExtra("SITE_IP", values[0]);
		intent.putExtra("SITE_PORT", values[1]);
		intent.putExtra("SITE_UPDATE_PORT", values[2]);
		intent.putExtra("SITE_SSL_PORT", values[3]);
		intent.putExtra("SSO_DATA", data);
		intent.putExtra("APP_STATE", "IVR");
		intent.putExtra("RETURN_FLG", true);
		intent.putExtra("APP_MODE", false);
		WMCommonUtil.startService(context,intent);
	}


}
