/*
 * Shows a full-screen waiting image while a phone call is off-hook, then reports the network state
 * to local listeners of the "kr.co.sellefen.smartars.resume_start" broadcast with a "result" of
 * "success" or "fail". onCreate schedules a network check on MessageHandler after two seconds; a
 * success schedules a fifteen-second timeout that only shows an error dialog. onStop cancels
 * whichever message is still pending, broadcasts "fail" for it and finishes, so a pending timeout
 * turns an earlier "success" into a later "fail". The isShowActivity flag stops dialogs once the
 * activity has stopped.
 */
package kr.co.sellefen.wiseportal.library.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import kr.co.sellefen.wiseportal.library.common.WiseLog;

/**
 * <pre>
 * WiseMobile SmartARS 연결 중 화면.<br>
 * </pre>
 * 
 */
public class SmartARSReadyActivity extends Activity {
	private static final String TAG = "SmartARSReadyActivity";

	/**
	 * Message codes; HANDLER_MESSAGE_TIME_OUT is queued only after a successful network check.
	 */
	public static final int HANDLER_MESSAGE_NETWORK_PROCESS = 0;
	public static final int HANDLER_MESSAGE_TIME_OUT = 1;

	/**
	 * Created only on the off-hook path in onCreate.
	 */
	MessageHandler mHandler;

	/**
	 * True from onCreate until onStop; handler messages read it to decide whether a dialog may
	 * still be shown.
	 */
	private boolean isShowActivity = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		ImageView view = new ImageView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		view.setLayoutParams(params);

		// The drawable is looked up by name in the host package, so the host app must ship
		// "smart_ars_ready".
		int resourceID = WMCommonUtil.getResourseIdByName(getApplicationContext().getPackageName(), "drawable", "smart_ars_ready");
		view.setBackgroundResource(resourceID);

		setContentView(view);
		
		isShowActivity = true;

		// 현재 내가 통화중인 상태가 아닐 때.
		if (!isCallState(this)) {
			// 서비스를 종료하고 Activity를 종료.
			stopService();
			finish();

		} else {
			// Call 이 가능한 상태, Network 상태를 체크하자.
			mHandler = new MessageHandler(this);
			mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_NETWORK_PROCESS,
					2000);
		}

		// 노티피케이션 제거
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Clears notification 1082, which shares this id with whatever code posts it.
		notificationManager.cancel(1082);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// A pending network check means no result was broadcast yet, so "fail" is sent in its
		// place.
		if (mHandler.hasMessages(HANDLER_MESSAGE_NETWORK_PROCESS)) {
			mHandler.removeMessages(HANDLER_MESSAGE_NETWORK_PROCESS);

			Intent i = new Intent("kr.co.sellefen.smartars.resume_start");

			i.putExtra("result", "fail");
			LocalBroadcastManager.getInstance(this).sendBroadcast(i);

		}

		// A pending timeout means "success" was already broadcast; this "fail" follows it.
		if (mHandler.hasMessages(HANDLER_MESSAGE_TIME_OUT)) {
			mHandler.removeMessages(HANDLER_MESSAGE_TIME_OUT);

			Intent i = new Intent("kr.co.sellefen.smartars.resume_start");

			i.putExtra("result", "fail");
			LocalBroadcastManager.getInstance(this).sendBroadcast(i);

		}

		isShowActivity = false;

		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** 기본 알림창. */
	private static void showConfirmExitDialog(final Activity activity, String message, boolean isShowActivity) {

		// The flag is read when the handler runs, so a message arriving after onStop shows
		// nothing.
		if (isShowActivity) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);

			builder.setTitle("디지털 ARS").setMessage(message).setCancelable(false).setNeutralButton("확인", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// The button finishes the activity and stops the service, ending the session.
					activity.finish();
					((SmartARSReadyActivity) activity).stopService();
				}
			});
			try {
				AlertDialog alert = builder.create();

				alert.show();
			} catch (WindowManager.BadTokenException e) {
				// BadTokenException 으로 Crash를 내는 것보다 무시하자.
				WiseLog.d(TAG, "showConfirmExitDialog BadTokenException");
				WiseLog.d(TAG, "showConfirmExitDialog isShowActivity:" + isShowActivity);
			}
		}
	}

	/**
	 * <pre>
	 * 통화 중인 상태인지 판별한다.
	 * </pre>
	 * 
	 * @param context
	 * @return
	 */
	public boolean isCallState(Context context) {
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// CALL_STATE_OFFHOOK covers dialing, active and on-hold calls; ringing returns false.
		if (telManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) {
			return true;
		}

		return false;
	}

	/**
	 * <pre>
	 * Service를 종료시킨다.
	 * </pre>
	 */
	public void stopService() {
		Intent intent = new Intent(getPackageName() + ".WMSERVICE");
		// Setting the package makes the intent explicit, which stopService needs on newer Android
		// versions.
		intent.setPackage(getPackageName());

		stopService(intent);
	}

	/**
	 * <pre>
	 * 핸들러
	 * 
	 * </pre>
	 * 
	 */
	public static class MessageHandler extends Handler {
		/**
		 * Cast to SmartARSReadyActivity in handleMessage, so only that activity can be passed.
		 */
		Activity mActivity;

		public MessageHandler(Activity a) {
			mActivity = a;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.Handler#handleMessage(android.os.Message)
		 */
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case HANDLER_MESSAGE_NETWORK_PROCESS: {
				Intent i = new Intent("kr.co.sellefen.smartars.resume_start");
				// Limits the intent to this package; LocalBroadcastManager delivers in-process
				// anyway.
				i.setPackage(mActivity.getPackageName());

				ConnectivityManager conManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);

				NetworkInfo activeNetworkInfo = conManager.getActiveNetworkInfo();
				// No active network: the dialog is shown before the "fail" broadcast is sent.
				if (activeNetworkInfo == null) {
					i.putExtra("result", "fail");

					showConfirmExitDialog(mActivity, "Wi-Fi나 모바일 네트워크 연결이 되어있지 않습니다. 연결 후 다시 시도 해 주시기 바랍니다.",
							((SmartARSReadyActivity) mActivity).isShowActivity);
					
					LocalBroadcastManager.getInstance(mActivity).sendBroadcast(i);
				} else {
					// NetworkInfo.State.CONNECTED
					if (activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
						i.putExtra("result", "success");

						LocalBroadcastManager.getInstance(mActivity).sendBroadcast(i);

						// 15초 후에 서비스 실행을 하지 못하면, Time Out
						sendEmptyMessageDelayed(HANDLER_MESSAGE_TIME_OUT, 15000);
					} else {
						i.putExtra("result", "fail");

						// BLOCKED gets its own message pointing at data saver or power-saving
						// limits; any other unconnected state gets the generic one.
						if (activeNetworkInfo.getDetailedState() == NetworkInfo.DetailedState.BLOCKED) {
							showConfirmExitDialog(mActivity, "네트워크 연결이 원활하지 않습니다. " + "백그라운드 데이터 제한 (데이터 세이버 또는 절전모드)"
									+ "등을 끄고 다시 시도 해 주시기 바랍니다.", ((SmartARSReadyActivity) mActivity).isShowActivity);

						} else {
							showConfirmExitDialog(mActivity, "네트워크 연결이 원활하지 않습니다. 다시 시도해 주시기 바랍니다.",
									((SmartARSReadyActivity) mActivity).isShowActivity);
						}

						LocalBroadcastManager.getInstance(mActivity).sendBroadcast(i);

					}
				}

			}

				break;
			// The timeout only shows a dialog; it broadcasts nothing itself.
			case HANDLER_MESSAGE_TIME_OUT: {
				// 서비스 실행 처리를 하지 못함.
				showConfirmExitDialog(mActivity, "디지털 ARS 연결을 하지 못했습니다. 다시 시도해 주시기 바랍니다.",
						((SmartARSReadyActivity) mActivity).isShowActivity);
			}
				break;

			default:
				break;
			}
		}
	}

}
