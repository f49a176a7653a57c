/*
 * Receives push intents. A registration intent stores its id in the app's private preferences and
 * reports the outcome through a broadcast restricted to this package. Any other action is
 * forwarded to a WMInterface built from WMExecuteObject, but only if the stored
 * personal-information consent flag is true. The singleton and the interface object are cached in
 * instance fields and created on the first forwarded message. The registration id is held in a
 * static field, so every instance shares it.
 */
package kr.co.sellefen.wiseportal.library;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import kr.co.sellefen.wisemobile.common.WMExecuteObject;
import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.common.WiseSingleton;
import kr.co.sellefen.wiseportal.library.link.WMInterface;

/**
 * Wise GCM 을 사용하기 위한 기본 서비스 제공 클래스. 
 * 
 * 단말로 부터 GCM 메세지 수신을 받기 위해 필수로 등록되야하는 Class.
 * 
 * @see WMInterface
 */

public class GCMBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = "GCMBroadcastReceiver";
	
	private WMInterface wmObject;
	
	private WiseSingleton wiseInstance;
	
	/**
	 * Static, so it keeps the last id received by any instance; it is null when the registration
	 * intent carried no id.
	 */
	static String registration_id;
		
	@Override
	public void onReceive(final Context context, Intent intent)
	{
		// Only the registration action takes this branch; every other action goes through the
		// consent check below.
		if (intent.getAction().equals(
				"com.google.android.c2dm.intent.REGISTRATION")) { // 등록
			WiseLog.d(TAG, "======================================================================");

			handleRegistration(context, intent);

		} else {
			
			SharedPreferences prefs = context.getSharedPreferences("wisemobile_preference", Context.MODE_PRIVATE);
			// The flag defaults to false, so when it was never stored, messages are dropped
			// without reaching the interface.
			boolean agreePersonal = prefs.getBoolean("personal_infomation_flag", false);
			
			// 개인정보 처리 방침에 동의하지 않았다면 Interface 를 호출 하지 않는다.
			if(!agreePersonal)
			{
				return;
			}

			if(wiseInstance == null)
				wiseInstance = WiseSingleton.getInstance(context);
			
			// WMInterface 리플렉션
			if(wmObject == null){
				try {
					// Class.newInstance needs an accessible no-argument constructor. If it fails,
					// the stack trace is printed, wmObject stays null, and the check below
					// returns.
					wmObject = (WMInterface) WMExecuteObject.class.newInstance();
				} catch (java.lang.InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			
			if(wmObject == null){
				WiseLog.e(TAG, "=====> WMInterface Object null <====");
				return;
			}else{
				WiseLog.e(TAG, "=====> WMInterface Link success <====");
				wmObject.GCMReceiver(context, intent);
			}

		}
		
	}
	
	private void handleRegistration(Context context, Intent intent) {
		
		registration_id = intent.getStringExtra("registration_id");
		
		WiseLog.v(TAG, "registration_id====>"+registration_id);
		
		SharedPreferences pref = context.getSharedPreferences("wisemobile_preference", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("REGISTRATION_ID", registration_id);
		// commit writes synchronously, so the value is saved before the result broadcast below is
		// sent.
		edit.commit();
		
		// Success means the id is non-empty according to WMPCommon.isNotEmpty. The broadcast is
		// sent on error and unregister intents as well, carrying false whenever the id is empty.
		receiveBroadcast(context, WMPCommon.isNotEmpty(registration_id));
		
		
		// These branches only log; the preference write and the broadcast have already happened
		// whatever the outcome.
		if (intent.getStringExtra("error") != null) {
			WiseLog.v(TAG,
					"C2DM_REGISTRATION >>>>>Registration failed, should try again later.<<<<<");
		} else if (intent.getStringExtra("unregistered") != null) {
			WiseLog.v(TAG,
					"C2DM_REGISTRATION>>>>>unregistration done, new messages from the authorized sender will be rejected<<<<<");
		} else if (registration_id != null) {
			
			WiseLog.v(TAG, "registration_id complete!!");
				
		}

	}
	
	private void receiveBroadcast(Context mContext, boolean success){
		
		Intent intent = new Intent(mContext.getPackageName() + ".REGISTRATION_RECEIVE");
		intent.setPackage(mContext.getPackageName());
		intent.putExtra("RECEIVE_SUCCESS", success);
		
		// With request code 0 and FLAG_CANCEL_CURRENT, any earlier matching pending intent is
		// cancelled, so the delivered RECEIVE_SUCCESS extra is the one set on this call.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | WMCommonUtil.PENDING_INTENT_IMMUTABLE);
		try {
			// A CanceledException is only printed; the failure log below still runs when success
			// is false.
			pendingIntent.send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
		
		if(success == false){
			WiseLog.e(TAG, "registration null l!!!!!!!!!!!!!!!");
		}
		
	}
}
