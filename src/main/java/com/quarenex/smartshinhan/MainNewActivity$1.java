package com.quarenex.smartshinhan;

import android.os.Handler;
import android.os.Message;

/**
 * 메인 화면의 Handler: 101/102 는 1초 뒤에 메뉴 화면과 배치를 다시 하고, 2003 은 홈 화면을 보인다.
 */
public class MainNewActivity$1 extends Handler {

	public final MainNewActivity this$0;

	public MainNewActivity$1(MainNewActivity activity) {
		this.this$0 = activity;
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
			case 2003:
				this$0.showHomeLayout();
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
}
