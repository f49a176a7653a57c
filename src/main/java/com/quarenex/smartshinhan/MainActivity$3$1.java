package com.quarenex.smartshinhan;

import app.ui.ActivityGuard;

/**
 * 옛 메인 화면의 단말 검사 (MainActivity$3 이 새 스레드에서 돌린다).
 */
public class MainActivity$3$1 implements Runnable {

	public final MainActivity$3 this$1;

	public MainActivity$3$1(MainActivity$3 outer) {
		this.this$1 = outer;
	}

	@Override
	public void run() {
		ActivityGuard.check(this$1.this$0.thisActivity);
	}
}
