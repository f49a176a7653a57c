/*
 * ViewChecker whose overrides pass setting and reading a view's over-scroll value straight to
 * OverScrollHelper. The constructor and both overrides also rewrite public static fields shared by
 * all instances; no return value depends on them.
 */
package app.ui;

import android.view.View;

public class ViewTracker extends ViewChecker {


	public static int fieldA = 41;
	public static int flag = 0;
	public static int step5 = 1;
	public static int divisor2 = 2;


	public static int getSeedA() {

		return 43;
	}

	public static int getDivisorValue() {

		return 2;
	}

	public static int getOne2() {

		return 1;
	}

	public static int getZero2() {

		return 0;
	}

	/**
	 * Starting from 41 and 1, both checked products are 41*42 = 1722, which is even, so none of
	 * the three checks fire and the fields keep their values.
	 */
	public ViewTracker() {

		int seed = fieldA;
		if (((fieldA * (step5 + fieldA)) % divisor2) != 0) {
			fieldA = getSeedA();
			step5 = 23;
		}
		if (((seed * (step5 + seed)) % divisor2) != 0) {
			fieldA = 11;
			step5 = getSeedA();
			if (((fieldA * (step5 + fieldA)) % divisor2) != 0) {
				fieldA = getSeedA();
				step5 = 41;
			}
		}
		if (((fieldA * (step5 + fieldA)) % divisor2) != 0) {
			fieldA = 30;
			step5 = getSeedA();
		}
	}

	@Override
	public void setTransparency(View view, int overScroll) {
		fieldA = getSeedA();
		fieldA = getSeedA();
		fieldA = getSeedA();

		OverScrollHelper.setOverScroll(view, overScroll);
	}

	@Override
	public int getAnchor(View view) {
		if ((fieldA * (step5 + fieldA)) % divisor2 != 0) {
			if (((fieldA + step5) * fieldA % getDivisorValue()) != getZero2()) {
				if (((fieldA + step5) * fieldA % divisor2) != flag) {
					fieldA = 1;
					flag = getSeedA();
				}
				fieldA = 88;
				flag = getSeedA();
			}
			fieldA = getSeedA();
			step5 = getSeedA();
		}

		if (((fieldA + step5) * fieldA % divisor2) != flag) {
			fieldA = 86;
			flag = 89;
		}
		// fieldA ends as 91 on every call, whichever branches ran above.
		fieldA = 91;
		return OverScrollHelper.getOverScroll(view);

	}

}
