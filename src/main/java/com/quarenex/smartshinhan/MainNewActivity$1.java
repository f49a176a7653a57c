package com.quarenex.smartshinhan;

import android.os.Handler;
import android.os.Message;

/**
 * 메인 화면의 Handler: 101/102 는 1초 뒤에 메뉴 화면과 배치를 다시 하고, 다른 메세지는
 * MainNewActivityHandler 가 처리한다.
 */
public class MainNewActivity$1 extends Handler {

	public final MainNewActivity this$0;

	private final MainNewActivityHandler messages;

	public MainNewActivity$1(MainNewActivity activity) {
		this.this$0 = activity;
		this.messages = new MainNewActivityHandler(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 101:
				postDelayed(new MainNewActivity$1$1(this), 1000L);
				break;
			case 102:
				postDelayed(new MainNewActivity$1$2(this), 1000L);
				break;
			default:
				messages.handleMessage(msg);
				return;
		}
		super.handleMessage(msg);
	}
}
