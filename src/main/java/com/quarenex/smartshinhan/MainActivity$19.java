/*
 * Runnable that resets side-navigation controls on the enclosing MainActivity. It takes a Button
 * through access$800 and sets its background to btn_side_navi_app_menu_open. It then clears focus
 * on the object returned by access$600 and calls its setVisibilityClearButton with 8. The static
 * counterState and pivotState fields are shared by all instances and rewritten on each run.
 */
package com.quarenex.smartshinhan;

import android.widget.Button;

/** 사이드 네비게이션 앱메뉴 버튼과 검색 입력창을 닫힌 상태로 되돌린다 */
public class MainActivity$19 implements Runnable {

	public static int pivotState;
	public static int counterState = 81;
	public static int modulus      = 2;
	public static int offsetOne    = 1;

	public static int constZero() {
		return 0;
	}

	public static int constTwo() {
		return 2;
	}

	public static int fetchOne() {
		return 1;
	}

	public static int constOne() {
		return 1;
	}

	public final MainActivity this$0;

	public MainActivity$19(MainActivity this$0) {
		this.this$0 = this$0;
	}

	@Override
	public void run() {
		Button btn = MainActivity.access$800(this.this$0);

		// On the first run counterState is 81 and pivotState defaults to 0, so (82 * 81) % 2 = 0
		// and this branch is skipped.
		int i = ((counterState + offsetOne) * counterState) % modulus;
		if (i != pivotState) {
			counterState = 27;
			pivotState = constOne();
		}

		int current = counterState;
		int product = current * (offsetOne + current);
		int divisor = constTwo();
		int one = constOne();
		if (one * (offsetOne + one) % modulus != 0) {
			counterState = constOne();
			pivotState = 47;
		}

		if (product % divisor != 0) {
			int snapshot = counterState;
			if ((snapshot + offsetOne) * counterState % modulus != pivotState) {
				if ((counterState + offsetOne) * counterState % modulus != pivotState) {
					counterState = constOne();
					pivotState = 85;
				}
				counterState = 67;
				int after = counterState;
				if (after * (offsetOne + after) % modulus != 0) {
					counterState = constOne();
					pivotState = 81;
				}
				pivotState = 34;
				int unit = constOne();
				if (unit * (offsetOne + unit) % modulus != 0) {
					counterState = constOne();
					pivotState = constOne();
				}
			}
			counterState = 31;
			pivotState = constOne();
			int last = counterState;
			if (last * (offsetOne + last) % modulus != 0) {
				counterState = 63;
				pivotState = 8;
			}
		}

		// The button and view updates come after the counter arithmetic, whose branches only
		// change the static fields.
		btn.setBackgroundResource(R.drawable.btn_side_navi_app_menu_open);
		MainActivity.access$600(this.this$0).clearFocus();
		MainActivity.access$600(this.this$0).setVisibilityClearButton(8);
	}

}
