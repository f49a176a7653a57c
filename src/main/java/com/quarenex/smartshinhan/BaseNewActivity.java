package com.quarenex.smartshinhan;

import android.support.v4.app.FragmentActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import app.ui.Translator2;

/**
 * 새 화면들의 기본 Activity: 앱 종료 방송을 받으면 onExit() 후 화면을 닫는다.
 */
public class BaseNewActivity extends FragmentActivity {

	public static Context mContext;

	// 다이얼로그를 보이고 있는지 여부
	public boolean isDialogShow = false;

	// 이 화면에서 연 하위 화면들의 경로 번호
	public int MAIN_PATH = 0;

	private Handler mBaseHandler;
	private BroadcastReceiver mExitReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mBaseHandler = new BaseNewActivity$1(this);

		// 종료 다이얼로그(ExitDialogListener)가 보내는 방송
		mExitReceiver = new BaseNewActivity$7(this);
		IntentFilter filter = new IntentFilter(Translator2.translateInterned("", '\u00de', '\u008c', '\u0002'));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mExitReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mExitReceiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mExitReceiver);
		super.onDestroy();
	}

	/**
	 * 하위 화면을 결과를 받는 요청으로 연다.
	 */
	public void startForwardActivityForResult(Intent intent, int path, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 앱 종료 직전에 불린다. 하위 화면이 정리할 일을 여기에 둔다.
	 */
	public void onExit() {
	}

	// 메세지 0: 화면을 닫는다
	public static void access$000(BaseNewActivity activity) {
		activity.finish();
	}

	public static Handler access$100(BaseNewActivity activity) {
		return activity.mBaseHandler;
	}
}
