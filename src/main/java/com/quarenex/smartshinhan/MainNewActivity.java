package com.quarenex.smartshinhan;

import android.app.Activity;
import android.os.Bundle;

/**
 * 메인 화면. (이 파일은 [app-web] 의 푸시 메세지 처리(CSConnectionManager$3)가 쓰는 부분만 둔다:
 * 화면 전체는 [app-main] 이 쓴다.)
 */
public class MainNewActivity extends BaseNewActivity {

	private static MainNewActivity instance;

	public Activity thisActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		thisActivity = this;
	}

	public static MainNewActivity getInstance() {
		return instance;
	}
}
