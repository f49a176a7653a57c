package com.quarenex.smartshinhan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;

import app.ui.PushPopupClickListener;
import app.ui.PushPopupClickListener2;
import app.ui.StringDecoder;
import app.ui.Translator2;

/**
 * 푸시 팝업 (앱이 떠 있지 않을 때 PushImageTask 가 띄운다): 푸시 메세지를 알림 다이얼로그로 보이고,
 * 확인을 누르면 PushManager 로 메세지를 넘긴다.
 */
public class PushPopupActivity extends Activity {

	public static Activity act;						// 떠 있는 푸시 팝업

	private String message;							// 푸시 메세지
	private int notificationId;						// 알림 id
	private PushPopupActivity$3 closeReceiver;		// 앱 종료 브로드캐스트를 받으면 팝업을 닫는다

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		act = this;

		// PushImageTask 가 넣은 이름 그대로 읽는다
		Intent intent = getIntent();
		message = intent.getStringExtra(StringDecoder.decode("", '\u0097', '\u0015', '\0'));
		notificationId = intent.getIntExtra(StringDecoder.decode("", '\u0010', '\0'), 0);

		closeReceiver = new PushPopupActivity$3(this);
		IntentFilter filter = new IntentFilter(Translator2.translateInterned("", '\u00de', '\u008c', '\u0002'));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(closeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(closeReceiver, filter);
		}

		CAlertDialog dialog = new CAlertDialog(this).setMessage(message, -99)
				.setBtn01OnClickListener(getString(R.string.custom_dialog_text_btn_1), new PushPopupClickListener(this));
		// 뒤로 가기로 닫으면 팝업도 닫는다
		dialog.setOnCancelListener(d -> new PushPopupClickListener2(this).onClick(dialog, 0));
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(closeReceiver);
		if (act == this) {
			act = null;
		}
		super.onDestroy();
	}

	// 다이얼로그가 닫힌 뒤: 팝업을 닫는다
	public static void access$400(PushPopupActivity activity) {
		activity.finish();
	}

	public static String access$500(PushPopupActivity activity) {
		return activity.message;
	}

	public static int access$600(PushPopupActivity activity) {
		return activity.notificationId;
	}
}
