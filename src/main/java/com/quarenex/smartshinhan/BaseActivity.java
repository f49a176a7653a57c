package com.quarenex.smartshinhan;

import android.app.Activity;

/**
 * 앱 화면들의 기본 Activity.
 */
public class BaseActivity extends Activity {

	// 다이얼로그를 보이고 있는지 여부 (다이얼로그 리스너가 닫을 때 false 로 돌린다)
	public boolean isDialogShow = false;
}
