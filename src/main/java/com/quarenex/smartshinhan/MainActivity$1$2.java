package com.quarenex.smartshinhan;

/**
 * 메세지 102: 화면 배치를 다시 한다.
 */
public class MainActivity$1$2 implements Runnable {

	public final MainActivity$1 this$1;

	public MainActivity$1$2(MainActivity$1 outer) {
		this.this$1 = outer;
	}

	@Override
	public void run() {
		this$1.this$0.autoLayout();
	}
}
