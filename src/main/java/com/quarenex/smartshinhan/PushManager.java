package com.quarenex.smartshinhan;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.ui.StringDecoder;

/**
 * 푸시 알림(또는 푸시 팝업)을 눌렀을 때 열린다: 알림을 지우고 푸시 메세지를 넘겨 앱을 띄운다.
 */
public class PushManager extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// PushImageTask 가 넣은 이름 그대로 읽는다
		String messageName = StringDecoder.decode("", '>', '\u0004');
		String message = getIntent().getStringExtra(messageName);
		int notificationId = getIntent().getIntExtra(StringDecoder.decode("", 'M', '\u00cf', '\u0003'), 0);

		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(notificationId);

		Intent intent = new Intent(this, StartupActivity.class);
		intent.putExtra(messageName, message);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
