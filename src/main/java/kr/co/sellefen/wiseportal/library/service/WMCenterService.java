/*
 * Runs a short-lived launch service: each start command does setup steps keyed by the library
 * version, reads site and mode parameters from the intent extras, and then hands off. On Wi-Fi it
 * starts the package's ".WMSERVICE" service with those parameters and a built packet, unless that
 * service is already running. Off Wi-Fi it opens IvrForAppViewWarningActivity with the same
 * values. Device info is sent to the server's center/insert URL when the stored phone, app,
 * library or package values have changed and the send flag is unset. A delayed handler message
 * stops the service after five minutes, and mDownLoadCnt tracks pending downloads so the service
 * stops when the count returns to zero.
 */
package kr.co.sellefen.wiseportal.library.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import kr.co.sellefen.wiseportal.library.IvrForAppViewWarningActivity;
import kr.co.sellefen.wiseportal.library.LibraryInfomationSendTask;
import kr.co.sellefen.wiseportal.library.SiteInfoUpdateReceiver;
import kr.co.sellefen.wiseportal.library.WebServerTask;
import kr.co.sellefen.wiseportal.library.common.SharedPreferenceUtil;
import kr.co.sellefen.wiseportal.library.common.WMCommon;
import kr.co.sellefen.wiseportal.library.common.WMConst;
import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.common.WiseSingleton;
import kr.co.sellefen.wiseportal.library.link.OnDownLoadListener;
import kr.co.sellefen.wiseportal.library.parser.SiteInfoParsing;
import kr.co.sellefen.wiseportal.library.parser.SiteInfoXMLModel;

import guard.ActivityGuard;

/**
 * [wisemobile Portal] 확장앱 // 앱으로부터 각종 데이터를 받아와서 초기 체크 및 wisemobileservice 를 구동하는 Service 이다.
 * 
 * WMSETTING 에서 설정된 정보가<br>
 * 서버에 전송 되었는지<br>
 * 핸드폰 설정 정보가 변경되었는지<br>
 * 핸드폰 정보를 모두 전송한후<br>
 * 라이브러리 버전 정보를 핸드폰과 서버간에 비교하여<br>
 * 서버에 등록된 정보와 폰에 저장된 정보와 다르면<br>
 * 새로운 버전이 있다는 표현을 하고<br>
 * 해당 버전정보를 받아와서 wisemobileServer 에서 구동되도록 한다.
 * 
 */
public class WMCenterService extends BaseService implements OnDownLoadListener {

	private final static String TAG = WMCenterService.class.getSimpleName();
	/** stopCenterService statement. */
	private final static int STOP_CENTER_SERVICE = 0;
	/** wisemobile server 구동 여부 */
	private boolean mIsServerRunning = false;
	/** download cnt. */
	private int mDownLoadCnt = 0;
	/** APP_MODE 이면 wisemobile service 를 구동하지 않는다. */
	private boolean mIsAppMode = false;
	/** APS 모드 */
	private boolean mIsApsMode = false;
	/** WiseSingleton instance. */
	private WiseSingleton wiseInstance;
	/**
	 * Site Code.
	 */
	private String mSiteCode = "";
	/**
	 * Site IP.
	 */
	private String mSiteIp = "";
	/**
	 * Site port.
	 */
	private String mSitePort = "";
	/**
	 * Site Update port.
	 */
	private String mSiteUpdatePort = "";
	/**
	 * Site Service code.
	 */
	private String mServiceCode = "";
	/**
	 * wisemobile preference.
	 */
	private SharedPreferences mPref;
	/** APS Flow 템플릿 */
	private String mApsTempate = "";
	/**
	 * Site SSL port.
	 */
	private String mSiteSSLPort = "";
	
	/**
	 * Filled from the APP_STATE extra and passed on to the started service.
	 */
	private String mAppState = "";
	
	/**
	 * Filled from the SSO_DATA extra and passed on to both the started service and the warning
	 * activity.
	 */
	private String mSSOData = "";
	
	/**
	 * stopCenterService statement.<br>
	 * wisemobile search service flow end.
	 */
	Handler stopCenterService = new Handler() {
		// Any message reaching this handler stops the service; onStartCommand queues one with
		// STOP_CENTER_SERVICE as a five-minute timeout.
		@Override
		public void handleMessage(android.os.Message msg) {
			stopSelf();
		}
	};

	/**
	 * 초기 onCreate 이벤트 처리<br>
	 * preference 와 singleton 을 준비한다.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// Sets the shared context before any helper below runs.
		WMCommon.setContext(this);
		WiseLog.v(TAG, "----- WMC service onCreate -----");
		// The same private preference file is read again by name in onStartCommand.
		mPref = getSharedPreferences("wisemobile_preference",
				Context.MODE_PRIVATE);
		// Supplies the site IP, SSL port and site code used to build every URL and path here.
		wiseInstance = WiseSingleton.getInstance(getApplicationContext());
	}

	/**
	 * onDestroy 이벤트 발생시 service process stop.
	 */
	@Override
	public void onDestroy() {
		WiseLog.v(TAG, "----- WMC service onDestroy -----");
		mIsServerRunning = false;
		// Drops all queued timeout messages so the handler cannot call stopSelf after the service
		// is gone.
		stopCenterService.removeMessages(STOP_CENTER_SERVICE);
		super.onDestroy();
	}

	/**
	 * onStartCommand Service 시작.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Also used as a suffix in the first-run and delete-marker preference keys below.
		String libraryVersion = WMPCommon.getLibraryVersion();		
		StringBuffer insertUrl = new StringBuffer();
		insertUrl.append("https://");
		insertUrl.append(wiseInstance.getSiteIp());
		insertUrl.append(":");
		insertUrl.append(wiseInstance.getSiteSSLPort());
		insertUrl.append(File.separator);
		insertUrl.append("center");
		insertUrl.append(File.separator);
		insertUrl.append("insert");
		// First-run steps run only while nothing is stored under "app_start" plus the library
		// version, so each new library version gets its own check.
		String str_start = SharedPreferenceUtil.getStringPreference(this, "app_start"+libraryVersion);
		WiseLog.v(TAG, "str_start = " + str_start.equals(""));
		if(str_start.equals("")){
			boolean mPersonalInfoSendFlg = getSharedPreferences("wisemobile_preference", Context.MODE_PRIVATE).getBoolean("personal_infomation_send_flag2.0.7", false);
			WiseLog.d(TAG, "========> PersonalInfoSendFlg : " +mPersonalInfoSendFlg);
			// Device info is sent here only while the personal-info flag is false or absent.
			if( !mPersonalInfoSendFlg ){  
				WiseLog.v(TAG, "UPDATE Phone Info");
				new LibraryInfomationSendTask(this, null).executor(insertUrl.toString());
			}
			// The root directory and its .nomedia file are created only when external media is
			// mounted.
			if( WMPCommon.mediaMount() ){
				WiseLog.v(TAG, "UPDATE NOMEDIA");
				//nomedia 파일 생성.
				WMCommonUtil.createRootDirectory();
			}
		}
		
		String str_deltes = SharedPreferenceUtil.getStringPreference(this, "app_start"+libraryVersion+"Delete" );
		// Runs only when the library version is exactly "2.0.2" and no delete marker exists.
		if(str_deltes.equals("") && libraryVersion.equals("2.0.2")){ // 엔진 설치램 한번만 업데이트 된다.
			// The marker is written before deleting, so this cleanup runs at most once even if the
			// deletion fails.
			SharedPreferenceUtil.putStringPreference(this, "app_start"+libraryVersion+"Delete", "app_start"+libraryVersion);
			String siteCodePath = String.format("%s%s/%s", WMConst.STORAGE_PAHT, "/wisemobile", "1006");
			WiseLog.e(TAG, "siteCodePath " + siteCodePath);
			File siteCodeFile = new File(siteCodePath);
			// A recursive delete is attempted only when the directory exists.
			if(siteCodeFile.exists()){
				WiseLog.e(TAG, "Version 이미지 삭제 DeleteRecursive ");
				WMPCommon.DeleteRecursive(siteCodeFile);
			}
		}
		
		
		WiseLog.v(TAG, "startId = " + startId);
		WiseLog.v(TAG, "(intent != null) = " + (intent != null));
		// 5분 후 서비스를 종료한다.
		stopCenterService.sendEmptyMessageDelayed(STOP_CENTER_SERVICE, 1000 * 300);
		// With a null intent the fields keep their earlier values; for keys missing from the
		// extras, strings become null and booleans false.
		if (intent != null) {
			Bundle b = intent.getExtras();
			mIsAppMode = b.getBoolean("APP_MODE", false);
			mSiteCode = b.getString("SITE_CODE");
			mSiteIp = b.getString("SITE_IP");
			mSitePort = b.getString("SITE_PORT");
			mSiteUpdatePort = b.getString("SITE_UPDATE_PORT");
			mServiceCode = b.getString("SERVICE_CODE");
			mIsApsMode = b.getBoolean("APS_MODE", false);
			mApsTempate = b.getString("APS_TEMPLATE");
			mAppState = b.getString("APP_STATE");
			mSiteSSLPort = b.getString("SITE_SSL_PORT");
			mSSOData = b.getString("SSO_DATA");
		}
			// Runs for every start command, whether or not an intent was delivered.
			startFront();			
			// 폰 정보가 변경되었으면 정보를 전송한다.
			if( !comparePhoneInfomation() ){
				// The same send flag is checked as in the first-run block, so a set flag
				// suppresses both sends.
				boolean mPersonalInfoSendFlg = mPref.getBoolean("personal_infomation_send_flag2.0.7", false);
				WiseLog.d(TAG, "========> PersonalInfoSendFlg : " +mPersonalInfoSendFlg);
				if( !mPersonalInfoSendFlg ){  
					new LibraryInfomationSendTask(this, null).executor(insertUrl.toString()); 
				}
			}
			
		// If the process is killed, the system restarts the service and redelivers the last
		// intent, so the extras are read again.
		return START_REDELIVER_INTENT;
	}

	/**
	 * 받아온 인자값과 폰 정보로 wisemobileServices 를 실행시킨다.<br>
	 * wifi 가 아니면 경고 화면을 띄운다.
	 */
	@SuppressWarnings("unused")
	private void startFront() {
		StringBuilder urlPath = new StringBuilder();
		urlPath.append("https://");
		urlPath.append(wiseInstance.getSiteIp());
		urlPath.append(":");
		urlPath.append(wiseInstance.getSiteSSLPort());
		urlPath.append(File.separator);
		urlPath.append(wiseInstance.getSiteCode());
		urlPath.append(File.separator);
		urlPath.append("m_site_info.xml");

		// The local site-info directory for the current site code under the storage root.
		StringBuilder path = new StringBuilder();
		path.append(WMConst.STORAGE_PAHT);
		path.append(File.separator);
		path.append("/wisemobile");
		path.append(File.separator);
		path.append("siteinfo");
		path.append(File.separator);
		path.append(wiseInstance.getSiteCode());

		File site_info_xml = new File(path.toString(), "m_site_info.xml");

		WiseLog.d(TAG,
				"-------- Front Flow Success start Wisemobile Server --------");
		// stopSelf only asks the system to stop; the rest of this method still runs before
		// onDestroy.
		stopSelf();
		// When the APP_MODE extra is true, nothing is started or shown.
		if (!mIsAppMode) {
			WiseLog.d(TAG,
					"========> Wisemobile update service start : SITE_CODE = "
							+ mSiteCode + " // SITE_IP = " + mSiteIp
							+ " // SITE_PORT = " + mSitePort
							+ " // SITE_UPDATE_PORT = " + mSiteUpdatePort
							+ " // APS_MODE = " + mIsAppMode
							+ " // SERVICE_CODE = " + mServiceCode
							+ " // APS_TEMPLATE = " + mApsTempate
							+ " // APP_STATE = " + mAppState
							+ " // SSL_UPDATE_PORT = " + mSiteSSLPort);
			String isServiceRunning = String.valueOf(WMCommonUtil.isWMServiceRunning(this));
			boolean isRun = Boolean.parseBoolean(isServiceRunning);
			WiseLog.d(TAG, "service run : " + isRun);
			// On Wi-Fi, the service is started only if it is not already running; any other
			// network goes to the warning branch.
			if(WMPCommon.isWifeNetwork(this)){
				if (!isRun) {
					// The action is the package name plus ".WMSERVICE", and setPackage keeps the
					// implicit intent inside this app, as startService needs on newer Android.
					Intent moveSearchIntent = new Intent(getPackageName() + ".WMSERVICE");
					moveSearchIntent.setPackage(getPackageName());
					moveSearchIntent.putExtra("SITE_CODE", mSiteCode);
					moveSearchIntent.putExtra("SITE_IP", mSiteIp);
					moveSearchIntent.putExtra("SITE_PORT", mSitePort);
					moveSearchIntent.putExtra("SITE_UPDATE_PORT", mSiteUpdatePort);		
					moveSearchIntent.putExtra("APP_STATE", mAppState);
					moveSearchIntent.putExtra("SITE_SSL_PORT", mSiteSSLPort);
					String phoneInfo = WMPCommon.getPhoneInfo(WMCenterService.this);
					// A packet built from the phone info with fixed arguments is the default; APS
					// mode replaces it with an APS packet built from the service code.
					String packet = String.valueOf(WMCommonUtil.makePacket(phoneInfo, "1", "A", "3", ""));
					if(mIsApsMode){
						packet = String.valueOf(WMCommonUtil.makeAPSPacket(phoneInfo , mServiceCode));
					}
					moveSearchIntent.putExtra("APS_TEMPLATE", mApsTempate);
					moveSearchIntent.putExtra("APS_MODE", mIsApsMode);
					moveSearchIntent.putExtra("PACKET", packet);
					moveSearchIntent.putExtra("SSO_DATA", mSSOData);
					moveSearchIntent.putExtra("RETURN_FLG", true);
					// Any exception from the check is swallowed, so the service starts either way.
					try {
						ActivityGuard.check();
					} catch (Exception e) { }
					startService(moveSearchIntent);
				}
			}else {
				// Waits one second and rechecks, so the warning is not shown when the service came
				// up in the meantime.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				isServiceRunning = String.valueOf(WMCommonUtil.isWMServiceRunning(this));
				boolean isWMServiceRunning = Boolean.parseBoolean(isServiceRunning);
				// If the service is now running, this service stops without showing the warning.
				if( isWMServiceRunning ) {
					stopSelf();
					return; 
				}
				// Reuses the variable to record whether the warning activity is already running,
				// which decides the launch flags below.
				isServiceRunning = String.valueOf(WMCommonUtil.checkRunningActivity(this, "IvrForAppViewWarningActivity"));
				isWMServiceRunning = Boolean.parseBoolean(isServiceRunning);
				WiseLog.d(TAG, "=========== > IvrForAppViewWarningActivity show? : " + isWMServiceRunning);
				String phoneInfo = WMPCommon.getPhoneInfo(this);
				Intent warningIntent = new Intent(this, IvrForAppViewWarningActivity.class);
				warningIntent.putExtra("PHONE_NUMBER", phoneInfo);
				warningIntent.putExtra("APS_MODE", mIsApsMode);
				warningIntent.putExtra("SERVICE_CODE", this.mSiteCode);
				warningIntent.putExtra("APS_TEMPLATE", mApsTempate);
				warningIntent.putExtra("SITE_CODE", mSiteCode);
				warningIntent.putExtra("SITE_SSL_PORT", mSiteSSLPort);
				warningIntent.putExtra("SITE_IP", mSiteIp);
				warningIntent.putExtra("SITE_PORT", mSitePort);
				warningIntent.putExtra("SITE_UPDATE_PORT", mSiteUpdatePort);
				warningIntent.putExtra("SSO_DATA", mSSOData);
				// NEW_TASK is needed to start an activity from a service context; NO_HISTORY keeps
				// the warning out of the back stack once the user leaves it.
				warningIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_NO_HISTORY);
				// A running warning is brought forward with REORDER_TO_FRONT; otherwise CLEAR_TOP
				// is used.
				if(isWMServiceRunning ){
					warningIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				}else{
					warningIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				try {
					ActivityGuard.check();
				} catch (Exception e) { }
				startActivity(warningIntent);
			}
		}
	}

	/**
	 * Scheduler 등록.
	 * 
	 * @param context
	 *            context
	 **/
	private void setUpdateSchedule(Context context) {
		
		// Math.random() is in [0, 1), so the minute is 0 to 59, which spreads the daily update
		// time across the 3 AM hour.
		int minute = (int) (60 * Math.random());
		WiseLog.i(TAG, "==== update minute = " + minute);
		
		Intent intent = new Intent(context, SiteInfoUpdateReceiver.class);
	
		// Request code 2040 with FLAG_CANCEL_CURRENT replaces any earlier pending broadcast for
		// the same receiver intent.
		PendingIntent sender = PendingIntent.getBroadcast(context,
				2040, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Removes any alarm registered for a matching pending intent before setting the new time.
		alarmManager.cancel(sender);
		Calendar current = Calendar.getInstance();
		
		// Example: at 14:20 the hour is 14, above 2, so a day is added and the alarm becomes
		// tomorrow 03:mm; at 01:30 it stays today at 03:mm. Seconds and milliseconds keep their
		// current values.
		if(current.get(Calendar.HOUR_OF_DAY) > 2){
			current.setTimeInMillis(current.getTimeInMillis() + 1000*60*60*24);
		}
		
		current.set(Calendar.HOUR_OF_DAY, 3);
		current.set(Calendar.MINUTE, minute);
		
		// RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
		alarmManager.set(AlarmManager.RTC_WAKEUP, current.getTimeInMillis(),sender);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		
		WiseLog.i(TAG, "==== update date = " + sdf.format(current.getTime()));
	}
	
	/**
	 * 현재 폰정보가 sharedpreference에 저장되있는 폰정보와 일치 하는지 판별한다. <br>
	 * 다른 값은 sharedpreference 에 저장한다.<br>
	 * 일치하면 return true , 다르면 return false
	 * 
	 * @return boolean
	 */
	private boolean comparePhoneInfomation() {
		// Each of the four values is compared with its current value, and only mismatches are
		// written back.
		SharedPreferences.Editor edit = mPref.edit();
		boolean flg = false;
		String prefNumber = mPref.getString("phone_number", "");
		String prefVersion = mPref.getString("app_version", "");
		String prefCompactVersion = mPref.getString("compact_version",
				"");
		String prefPackageName = mPref.getString("package_name", "");
		String libraryVersion = WMPCommon.getLibraryVersion();
		if(WMPCommon.isEmpty(libraryVersion)){
			libraryVersion = "1.0.0.1";
		}
		
		if (!prefNumber.equals(WMPCommon.getPhoneInfo(this))) {
			flg = true;
			edit.putString("phone_number", WMPCommon.getPhoneInfo(this));
		}
		
		if(!prefVersion.equals(WMPCommon.getAppVersionName(this))){
			flg = true;
			edit.putString("app_version", WMPCommon.getAppVersionName(this));
		}
		
		if (!prefCompactVersion.equals(libraryVersion)) {
			flg = true;
			edit.putString("compact_version", libraryVersion);
		}
		if (!prefPackageName.equals(getPackageName())) {
			flg = true;
			edit.putString("package_name", getPackageName());
		}
		// Commits even when nothing changed; returns true only when all four stored values
		// matched.
		edit.commit();
		return !flg;
	}

	/**
	 * 서버의 버전과 핸드폰의 버전을 비교 하여 다를경우 sharedpreference 의 버전값을 업데이트 한다.
	 * dex 버전이 다르면 서버로부터 핸드폰 저장공간으로 파일을 다운로드한다.
	 * ( 버전이 초기값이거나 같으면 true 를 반환한다.)
	 * 
	 * @return boolean
	 */
	private boolean compareLibraryVersion() {
		// Any exception during parsing or comparison returns false.
		try {
			StringBuilder path = new StringBuilder();
			path.append(WMConst.STORAGE_PAHT);
			path.append(File.separator);
			path.append("/wisemobile");
			path.append(File.separator);
			path.append("siteinfo");
			path.append(File.separator);
			path.append(wiseInstance.getSiteCode());
			path.append(File.separator);
			path.append("m_site_info.xml");
			SiteInfoParsing siteInfoParsing = new SiteInfoParsing();
			siteInfoParsing.xmlPullParsingResponseBody(path.toString());
			// A null list means the local site-info file could not be parsed, and false is
			// returned.
			ArrayList<SiteInfoXMLModel> m_server_list = siteInfoParsing.getSiteList();
			SharedPreferences.Editor edit = mPref.edit();
			if (m_server_list != null) {
				WiseLog.d(TAG, "==> Site Info Parsing success");
				String newVersion = siteInfoParsing.getLogicVersion();
				String oldVersion = mPref.getString("library_version", "");
				// The parsed list is stored in the singleton before its dex version is read on the
				// next line.
				wiseInstance.setSiteInfoXMLModel(m_server_list);
				String assetNewVersion = wiseInstance.getDexVersion();
				String assetOldVersion = mPref.getString("assets_dex_version", "");
				
				WiseLog.i(TAG, "-----> newVersion : " + newVersion + " || oldVersion : " + oldVersion 
						+ " || assetNewVersion : " + assetNewVersion + " || assetOldVersion : " + assetOldVersion);
				
				// First run: with no stored library version, both versions are stored and true is
				// returned without downloading.
				if((oldVersion == null || oldVersion.length() == 0)){
					edit.putString("library_version",
							newVersion);
					edit.putString("assets_dex_version",
							assetNewVersion);
					edit.commit();
					return true;
				}else{
					// A change in either the library version or the dex version counts as an
					// update and increments mDownLoadCnt.
					if (!oldVersion.equals(newVersion)
							|| !assetOldVersion.equals(assetNewVersion)) {
						++mDownLoadCnt;
						// Example: same library version but a different dex version adds 2 to the
						// count (0 becomes 2) and starts a download of m_site_info.xml into the
						// site-info directory with file key 1.
						if(!assetOldVersion.equals(assetNewVersion)){
							StringBuilder dexUrl = new StringBuilder();
							dexUrl.append("https://");
							dexUrl.append(wiseInstance.getSiteIp());
							dexUrl.append(":");
							dexUrl.append(wiseInstance.getSiteSSLPort());
							dexUrl.append(File.separator);
							dexUrl.append(wiseInstance.getSiteCode());
							dexUrl.append(File.separator);
							dexUrl.append("m_site_info.xml");
							String downloadPath = WMConst.STORAGE_PAHT + File.separator + "/wisemobile" + File.separator
									+ "siteinfo" + File.separator + wiseInstance.getSiteCode();
							new WebServerTask(this).executor(dexUrl.toString(),
									String.valueOf(1),
									downloadPath);
							++mDownLoadCnt;
						}
						// The new versions are stored right away, before any download finishes.
						edit.putString("library_version",
								newVersion);
						edit.putString("assets_dex_version",
								assetNewVersion);
						edit.commit();
						// False tells the caller that an update was detected or a download
						// started.
						return false;
					} else {
						return true;
					}
				}
			}else{
				WiseLog.e(TAG, "==> Site Info Parsing Error <==");
				return false;
			}
		} catch (Exception e) {
			WiseLog.e(TAG, e.getMessage() + "\n" + e.getCause());
			return false;
		}
	}
	
	/**
	 * 서버로부터 버전파일 다운로드 성공시 호출.
	 * 
	 * @param sucInt
	 *            success key
	 * @param fileInt
	 *            file key
	 */
	@Override
	public void onSuccess(int sucInt, int fileInt) {
		// Each download callback releases one unit of the count taken in compareLibraryVersion.
		--mDownLoadCnt;
		WiseLog.d(TAG,"sucInt = " + sucInt + " || fileInt = " + fileInt + " || download cnt = " + mDownLoadCnt);
		// Success with codes 10 and 2 undoes the decrement and returns, so the count is unchanged
		// and the service is not stopped.
		if(sucInt == 10 &&  fileInt == 2)
		{
			++mDownLoadCnt;
			return;
    	} else if(sucInt == 10 &&  fileInt == 1){
			// Success with codes 10 and 1 reruns the version check on the downloaded file, which
			// may add to the count again.
			compareLibraryVersion();
		}
		// The service stops once no downloads are pending.
		if (mDownLoadCnt == 0) {
			WiseLog.d(TAG,
					"======== Front Flow Success start Wisemobile Server =======");
			stopSelf();
		}
	}
	
	/**
	 * Returns false at the first argument WMPCommon.isEmpty reports empty; with no arguments it
	 * returns true.
	 */
	public boolean checkSiteInfo(String...string){
		for(int i=0; i<string.length; i++){
			if(WMPCommon.isEmpty(string[i])){
				return false;
			}
		}
		return true;
	}

	/**
	 * Binding is not supported; the service is only started.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 서버로부터 버전파일 다운로드 실패시 호출.
	 * 
	 * @param sucInt
	 *            success key
	 * @param fileInt
	 *            file key
	 */
	@Override
	public void onFail(int sucInt, int fileInt) {
		// Pre-decrements and stops only when the count reaches exactly zero, so a count that was
		// already zero goes negative without stopping.
		if (--mDownLoadCnt == 0) {
			stopSelf();
		}
	}
}
