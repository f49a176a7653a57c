package com.quarenex.smartshinhan;

/**
 * 메세지 101: 메뉴 화면을 다시 보인다.
 */
public class MainActivity$1$1 implements Runnable {

	public final MainActivity$1 this$1;

	public MainActivity$1$1(MainActivity$1 outer) {
		this.this$1 = outer;
	}

	@Override
	public void run() {
		this$1.this$0.showMainMenuLayout();
	}
}
