/*
 * A broadcast receiver that, when the saved consent flag is true and the intent has no action, has
 * WebServerTask download the site info XML from the site host into a per-site storage path. Every
 * broadcast first shows a toast and logs its action, even when the flag then stops it. A private
 * helper builds a wake-up alarm aimed at this same receiver at a random minute between 3:00 and
 * 3:59.
 */
package kr.co.sellefen.wiseportal.library;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.io.File;
import java.util.Calendar;

import kr.co.sellefen.wiseportal.library.common.WMConst;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.common.WiseSingleton;

public class SiteInfoUpdateReceiver extends BroadcastReceiver {

	private static final String TAG = SiteInfoUpdateReceiver.class.getSimpleName();
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Toast.makeText(context, "Booting Completed", Toast.LENGTH_LONG).show();
		
		final String action = intent.getAction();
		WiseLog.d(TAG, "==== site info receiver action = " + action);
	
		SharedPreferences prefPreferences = context.getSharedPreferences("wisemobile_preference", Context.MODE_PRIVATE);
		// The key defaults to false, so with no stored value the receiver returns here and fetches
		// nothing.
		boolean _loginFlag = prefPreferences.getBoolean("personal_infomation_flag", false);
		
		if(_loginFlag == false){
			return;
		}
		
		// Only intents without an action go on, such as the explicit one that setUpdateSchedule
		// builds; broadcasts that carry an action stop after logging.
		if(action == null){
			
			WiseSingleton wiseSingleton = WiseSingleton.getInstance(context);
			
			// WiseMobile Retrieve site info from Escort
			String wmpUrl = "https://" + wiseSingleton.getSiteIp() + ":" + wiseSingleton.getSiteSSLPort() + File.separator + wiseSingleton.getSiteCode() + File.separator + "m_site_info.xml";
			String fileSavePath = WMConst.STORAGE_PAHT + File.separator + "/wisemobile" + File.separator + "siteinfo" + File.separator + wiseSingleton.getSiteCode();
			
			WebServerTask webServerTask = new WebServerTask(null);
			webServerTask.executor(wmpUrl, String.valueOf(1), fileSavePath);
		}
	}
	
	/**
	 * <p>
	 * WISE Portal 업데이트 스케줄 테스트
	 * <p>
	 */
	private void setUpdateSchedule(Context context) {
		// 3시 ~ 4시 사이 랜덤으로 구함
		int minute = (int)(Math.random() * 60);
		// Math.random() is below 1, so minute ranges from 0 to 59.
		WiseLog.i(TAG, "==== update minute = " + minute);
		
		Intent intent = new Intent(context, SiteInfoUpdateReceiver.class);
		// The fixed request code, FLAG_CANCEL_CURRENT, and the cancel before set together leave at
		// most one pending alarm for this intent.
		PendingIntent pending = PendingIntent.getBroadcast(context, 2040, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pending);
		
		Calendar cal = Calendar.getInstance();
		// From 3:00 on, the date moves to the next day. At 14:10 the alarm is tomorrow at 3:mm,
		// and at 01:30 it is today at 3:mm. Seconds and milliseconds keep their current values.
		if (cal.get(Calendar.HOUR_OF_DAY) > 2) {
			cal.setTimeInMillis(cal.getTimeInMillis()+ AlarmManager.INTERVAL_DAY);
		}
		cal.set(Calendar.HOUR_OF_DAY, 3);
		cal.set(Calendar.MINUTE, minute);
		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pending);
	}
}
