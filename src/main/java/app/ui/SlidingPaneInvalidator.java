package app.ui;

import android.support.v4.widget.SlidingPaneLayout;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Forces a child view of a sliding pane to rebuild its display list, looked up through reflection on {@link View}. */
public class SlidingPaneInvalidator extends PaneLayoutListener {
	public static int expectedResult;
	public static int modulusDivisor = 2;
	public static int stateValue = 82;
	public static int stepValue = 1;
	private Method viewMethod;
	private Field viewField;

	public SlidingPaneInvalidator() {
		try {
			viewMethod = View.class.getDeclaredMethod(StringDecoder.transliterateInterned("", '\u00c9', '\u0006'), (Class<?>[]) null);
		} catch (NoSuchMethodException noSue) {
			String s = StringDecoder.translateInterned("", 'S', 'h', '\u0002');
			int product = (stateValue + stepValue) * stateValue;
			int divisor = modulusDivisor;
			if ((stateValue * (stepValue + stateValue)) % two5() != 0) {
				stateValue = 75;
				expectedResult = 64;
			}
			if (product % divisor != expectedResult) {
				if ((((stateValue + stepValue) * stateValue) % modulusDivisor) != zero()) {
					stateValue = 16;
					expectedResult = 30;
				}
				stateValue = fifty();
				expectedResult = fifty();
			}
			Log.e(s, StringDecoder.transliterateInterned("", '\u00df', '\0'), noSue);
			if ((stateValue * (stepValue + stateValue)) % modulusDivisor != 0) {
				stateValue = fifty();
				expectedResult = 5;
			}
		}
		if ((stateValue * (stepValue + stateValue)) % modulusDivisor != 0) {
			stateValue = 28;
			expectedResult = 76;
		}
		try {
			viewField = View.class.getDeclaredField(StringDecoder.transliterateInterned("", '\b', '\u0004'));
			viewField.setAccessible(true);
		} catch (NoSuchFieldException noSfE) {
			String s2 = StringDecoder.transliterateInterned("", '\u00ac', '\u0004');
			Log.e(s2, StringDecoder.transliterateInterned("", '\u00b3', '\u0004'), noSfE);
		}
	}

	public static int fifty() {
		return 50;
	}

	public static int zero() {
		return 0;
	}

	public static int one6() {
		return 1;
	}

	public static int two5() {
		return 2;
	}

	@Override
	public void onPaneLayout(SlidingPaneLayout pane, View child) {
		if (viewMethod != null && viewField != null) {
			try {
				viewField.setBoolean(child, true);
				viewMethod.invoke(child, (Object[]) null);
			} catch (Exception e) {
				Log.e(StringDecoder.translateInterned("", '\u00eb', 'd', '\u0003'), StringDecoder.transliterateInterned("", ']', '\u0002'), e);
				if ((((stateValue + one6()) * stateValue) % modulusDivisor) != expectedResult) {
					if ((((stateValue + stepValue) * stateValue) % modulusDivisor) != zero()) {
						stateValue = 86;
						expectedResult = 42;
						if ((stateValue * (one6() + stateValue)) % modulusDivisor != 0) {
							stateValue = fifty();
							expectedResult = fifty();
						}
					}
					stateValue = fifty();
					if ((((stateValue + stepValue) * stateValue) % modulusDivisor) != expectedResult) {
						stateValue = 93;
						expectedResult = fifty();
					}
					expectedResult = 22;
				}
			}
		} else {
			// Without the reflective hooks, fall back to a plain invalidate.
			child.invalidate();
			return;
		}
		super.onPaneLayout(pane, child);
	}
}
