/*
 * Shows a prompt offering to switch an IVR call to the app-screen service, over a dimmed,
 * panel-themed activity. onCreate reads the phone number, site and APS settings from the launching
 * intent, fills missing address fields from the singleton's site list, and reads the
 * always-finish-activities setting. When that setting is on, a blocking message is shown instead
 * of the prompt. Otherwise onCreate cancels a notification, vibrates and shows the custom dialog.
 * Confirming, or making no choice within 3 seconds of onResume, stops the update service and
 * starts the WM service with a packet. Cancelling sends statistics code "1", whose task also stops
 * the WM service. b_start is the shared flag that keeps the timer from acting after a choice.
 */
package kr.co.sellefen.wiseportal.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.common.WiseSingleton;
import kr.co.sellefen.wiseportal.library.parser.SiteInfoXMLModel;

import guard.ActivityGuard;

public class IvrForAppViewWarningActivity extends Activity {
	
	private static final String TAG = "IvrForAppViewWarningActivity";
	
	/**
	 * Holds whichever dialog is showing, either the blocking message or the custom prompt; the
	 * button handlers, the timer and the statistics task dismiss it through this field.
	 */
	private Dialog mDialog;
	
	/**
	 * Gates the 3-second auto start. Cleared when the service is started, when the user cancels,
	 * when the blocking developer-setting message is shown, or when the activity is destroyed.
	 */
	private boolean b_start = true;

	
	private SharedPreferences mPref;
	
	private String phoneNumber = "";
	
	private String siteIp = "";
	
	private String apsTemplate = "";
	
	private String serviceCode = "";
	
	private String siteCode = "";
	
	private String siteUpdatePort = "";
	
	private String sitePort = "";
	
	private String siteSSLPort = "";

	private WiseSingleton wiseInstance;	
	
	private ArrayList<SiteInfoXMLModel> mSiteInfoList;
	
	private String ssoData = "";
	
	private boolean apsFlg = false;
	
	String temps = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        // Dims whatever is behind this window to 75% darkness, so the prompt stands out.
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.75f;
        getWindow().setAttributes(lpWindow);
		
		// Re-armed on every create, so a new instance starts with the auto-start timer enabled.
		b_start = true;
		
		WiseLog.v(TAG, "============onCreate()");
		
		mPref = this.getSharedPreferences("wisemobile_preference", MODE_PRIVATE);
		
		Intent intent = this.getIntent();
		
		phoneNumber = intent.getStringExtra("PHONE_NUMBER");
		apsTemplate = intent.getStringExtra("APS_TEMPLATE");
		serviceCode = intent.getStringExtra("SERVICE_CODE");
		apsFlg = intent.getBooleanExtra("APS_MODE", false);
		
		wiseInstance = WiseSingleton.getInstance(this);
		
		siteCode = intent.getStringExtra("SITE_CODE");
		siteSSLPort = intent.getStringExtra("SITE_SSL_PORT");
		siteIp = intent.getStringExtra("SITE_IP");
		sitePort = intent.getStringExtra("SITE_PORT");
		siteUpdatePort = intent.getStringExtra("SITE_UPDATE_PORT");
		
		ssoData = intent.getStringExtra("SSO_DATA");
		
		// The list is consulted only when the IP, port or update port is empty. Each model with a
		// matching site code overwrites all three fields, so with two matches the later one wins.
		// A null siteCode leaves the intent values unchanged, and the SSL port is never taken from
		// the list.
		if(WMPCommon.isEmpty(siteIp) || WMPCommon.isEmpty(sitePort) || WMPCommon.isEmpty(siteUpdatePort)) {
			mSiteInfoList = wiseInstance.getSiteInfoXMLModel();
			
			for(SiteInfoXMLModel model : mSiteInfoList) {
				if(siteCode != null && siteCode.equals(model.getSiteCode())) {
					siteIp = model.getSiteIp();
					sitePort = model.getSitePort();
					siteUpdatePort = model.getSiteUpdatePort();
				}
			}
		}
		
		// Starting at 0 means that if reading the setting fails, it counts as off and the normal
		// prompt is shown.
		int checkDeveloperSetting = 0;
		
		try {
			
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				// A missing setting throws SettingNotFoundException, which is logged and leaves
				// the value at 0.
				checkDeveloperSetting = Settings.System.getInt(this.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES);
			} else {
				checkDeveloperSetting = Settings.System.getInt(this.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES);
			}
			WiseLog.d(TAG, "============= Developer Setting : " + checkDeveloperSetting);
		} catch (Settings.SettingNotFoundException e) {
			WiseLog.e(TAG, "Android version low");
		} catch(Exception e) {
			WiseLog.e(TAG, "Developer Setting Error Message : " + e.getMessage());
		}
		
		// A value of 1 shows the blocking message and clears b_start, so the 3-second timer does
		// nothing; a value other than 0 or 1 shows no dialog at all.
		if(checkDeveloperSetting == 1)
		{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
	            builder.setMessage("활동보관안함 설정이 사용함으로 되어있습니다. 설정을 변경해 주세요.")
	            .setCancelable(false)
	            .setPositiveButton("확인", new DialogInterface.OnClickListener() {
	            	public void onClick(DialogInterface dialog, int id) {
	            		dialog.cancel();
	            		finish();							// 액티비티 종료
	            	}
	            });
	            builder.create();
	            mDialog = builder.show();
	            b_start = false;
	            // Returning here skips the notification cancel, the vibration and the prompt.
	            return;
		} else if(checkDeveloperSetting == 0) {
			
				// 노티설정 및 바이브레이터 설정
				NotificationManager mgr = (NotificationManager)this.getSystemService(Activity.NOTIFICATION_SERVICE);
				mgr.cancel(1566);
		        
		        
		        // 진동처리
		        Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		         
		         vibrator.vibrate(400); // 지정시간동안 진동
		         
		         
		      // alert 창을 띄워준다.
	        	dialogShow();
		}
	}
	
	@Override
	protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) { 
		// 실제 activity 가 stack 에 쌓이지만 그 activity 가 보이지 않게 됩니다. 
		// 즉 activity 가 하나 추가되고 어떤 뷰도 가지고 있지 않는다고 할 수 있겠습니다. 
		super.onApplyThemeResource(theme, resid, first); 
		theme.applyStyle(android.R.style.Theme_Panel, true); 
	}
	
	
	
	/**
	 * 업데이트 서비스를 종료하고 WM 서비스를 시작한 뒤 액티비티를 종료한다.
	 */
	private void StartWiseMobileSend(){				
		// Clearing b_start here keeps the timer from starting the service a second time after the
		// confirm button has been pressed.
		mDialog.cancel();
		
		// 자동 종료 관련 플래그                		
		b_start = false;
		
		// The update service is stopped before the WM service is started, and only if it is
		// running.
		if(Boolean.parseBoolean(String.valueOf(WMCommonUtil.isUpdateServiceRunning(this)))) {
			Intent UpdateIntent = new Intent(this.getPackageName() + ".WMUPDATESERVICE");
			UpdateIntent.setPackage(this.getPackageName());
			this.stopService(UpdateIntent);	
		}
		
		Intent wmIntent = new Intent(this.getPackageName() + ".WMSERVICE");
		wmIntent.setPackage(this.getPackageName());
		wmIntent.putExtra("SITE_CODE", siteCode);
		wmIntent.putExtra("SITE_IP", siteIp);
		wmIntent.putExtra("SITE_PORT", sitePort);
		wmIntent.putExtra("SITE_UPDATE_PORT", siteUpdatePort);
		wmIntent.putExtra("SITE_SSL_PORT", siteSSLPort);
		
		// The IVR packet is the default. In APS mode it is replaced by the APS packet, and
		// APP_STATE becomes "AGENT" instead of "IVR".
		String data = String.valueOf(WMCommonUtil.makePacket(phoneNumber, "1", "A", "3", ""));
		
		if(apsFlg){
			
			wmIntent.putExtra("APS_TEMPLATE", apsTemplate);			
			wmIntent.putExtra("APS_MODE", apsFlg);
			wmIntent.putExtra("APP_STATE", "AGENT");
			
			data = String.valueOf(WMCommonUtil.makeAPSPacket(phoneNumber, serviceCode));			
			
		}else{
			wmIntent.putExtra("APP_STATE", "IVR");
		}
		
		wmIntent.putExtra("PACKET", data);
		wmIntent.putExtra("RETURN_FLG", true);
		wmIntent.putExtra("SSO_DATA", ssoData);
		try {
			// An exception from the guard call is ignored, so the WM service is started either
			// way.
			ActivityGuard.guard();
		} catch(Exception e) {}
		this.startService(wmIntent);
		
		this.finish();
		
	}
	
	@Override
	protected void onStop() {
		
		WiseLog.v(TAG, "============onStop()" + wiseInstance.getIvrFlg() + " // " + phoneNumber);
		
		// The dialog is dismissed on stop, and nothing in this class shows it again when the user
		// returns.
		if(mDialog!=null){
			if(mDialog.isShowing()){
				mDialog.dismiss();
			}
		}
		
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		
		// Clearing the flag here stops a timer still pending after destroy from starting the
		// service.
		b_start = false;
		
		super.onDestroy();
	}
	
	// 3초 후 자동 처리
	@Override
	protected void onResume() {
		
		// Each resume posts a new 3000 ms callback, so two resumes queue two callbacks. The first
		// one clears b_start inside StartWiseMobileSend, so the second one finds it false and does
		// nothing.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				
				WiseLog.e(TAG, "b_start "+b_start);
	    		
				if(b_start)
				{
					WiseLog.e(TAG, "통계코드 전달 4");
					// Code "4" marks the automatic path; for any code other than "1", the task
					// only sends statistics.
					new SmartArsSend(IvrForAppViewWarningActivity.this, "4").execute();

					IvrForAppViewWarningActivity.this.finish();
					mDialog.dismiss();
					StartWiseMobileSend();

				}
	        }
	    }, 3000);
		
		super.onResume();
	}
	
	/**
	 * IVR alert 팝업창 호출.
	 */
	public void dialogShow() {
		
		LayoutInflater inflater = (LayoutInflater) this
				.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout and view ids are resolved by name in the app's package at runtime, so
		// d_warning_activity and every id used below must exist there.
		View layout = inflater.inflate(WMPCommon.getResourseIdByName(
				this.getApplicationContext().getPackageName(), "layout",
				"d_warning_activity"),
				(ViewGroup) findViewById(WMPCommon.getResourseIdByName(
						this.getApplicationContext().getPackageName(),
						"id", "layout_root")));
		
		Dialog dialog = new Dialog(this, android.R.style.Theme_Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialog.setTitle("");
		dialog.setCancelable(false);
		
		TextView tv_title = (TextView) layout.findViewById(WMPCommon.getResourseIdByName(this.getApplicationContext().getPackageName(), "id", "tv_popup_title"));
		TextView tv_body = (TextView) layout.findViewById(WMPCommon.getResourseIdByName(this.getApplicationContext().getPackageName(), "id", "tv_body"));
		
		Button btn_action = (Button) layout.findViewById(WMPCommon.getResourseIdByName(this.getApplicationContext().getPackageName(), "id", "btn_action"));
		// The id is looked up under the name btn_cancle, so the layout must use that spelling.
		Button btn_cancel = (Button) layout.findViewById(WMPCommon.getResourseIdByName(this.getApplicationContext().getPackageName(), "id", "btn_cancle"));

		btn_action.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				IvrForAppViewWarningActivity.this.finish();
				mDialog.dismiss();
				
				StartWiseMobileSend();
			}
		});
		
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cancelling does not clear b_start here; the SmartArsSend task with code "1"
				// clears it and stops the WM service.
				IvrForAppViewWarningActivity.this.finish();
				mDialog.dismiss();
				
				WiseLog.e(TAG, "통계코드 전달 1");
				new SmartArsSend(IvrForAppViewWarningActivity.this, "1").execute();
			}
		});

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		// This second setLayout overrides the first one, leaving the dialog at full width with its
		// height wrapped to the content.
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(layout);
		
		// Stored in the field so the buttons, the timer and the statistics task can dismiss it.
		mDialog =dialog;
		mDialog.show();
	}
	
	
	/**
	 * 통계정보를 수집 및 전송하기 위한 AsyncTask
	 */


	public class SmartArsSend extends AsyncTask<String, String, String> {
		
		private Context mTaskContext;
		
		private String mCode;
		
		public SmartArsSend(Context context, String code){
			mTaskContext = context;
			mCode = code;
		}


		@Override
		protected String doInBackground(String... params) {
			
			String appVersion = WMPCommon.getSiteServerInfo(mTaskContext, 0);
			String phoneTag = WMPCommon.getSiteServerInfo(mTaskContext,3);
			String phoneInfo = WMPCommon.getPhoneInfo(mTaskContext);
			String libVersion = WMPCommon.getLibraryVersion();
			
			// Sends the app version, phone tag, phone info, library version and code to the site
			// server on the background thread.
			WMCommonUtil.sendSiteServer(mTaskContext, appVersion, phoneTag, phoneInfo, libVersion, mCode);
			
			
			// Only code "1" from the cancel button goes on to clear b_start, set the singleton's
			// GCM-close and IVR flags, and stop the WM service.
			if(mCode.equals("1")) {
				
				mDialog.dismiss();                	

				// 자동 종료 관련 플래그                		
				b_start = false;

				wiseInstance.setivrGcmClose(true); // gcm true 변경
				wiseInstance.setIvrFlg(false);
				
				Intent intent = new Intent(IvrForAppViewWarningActivity.this.getPackageName() + ".WMSERVICE");
				intent.setPackage(IvrForAppViewWarningActivity.this.getPackageName());
				IvrForAppViewWarningActivity.this.stopService(intent);

			} 
			
			// The task produces no result, and no onPostExecute is defined.
			return null;
		}

	}
}
