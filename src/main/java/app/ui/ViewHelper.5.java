package app.ui;
import android.view.View;

public class ViewHelper {
	/**
	 * Used as a divisor in every counter check, so setting it to zero makes each helper method
	 * throw ArithmeticException.
	 */
	public static int modulus = 2;
	public static int offset;
	// Shared counters that are updated alongside each delegated call.
	public static int stateA;
	public static int stateB;
	public static ViewDelegate delegate;

	public static void prepareView(View view) {
		// The delegate runs before any counter update, so a null delegate throws here and leaves
		// stateA and stateB unchanged.
		ViewHelper.delegate.prepare(view);
		// Captured before the checks below, so threshold uses stateA as it was on entry, not any
		// reassigned value.
		int initialA = ViewHelper.stateA;
		int curValue = ViewHelper.stateA;
		if ((curValue * (ViewHelper.offset + curValue)) % modulus != 0){
			ViewHelper.stateA = getDefaultValue();
			ViewHelper.stateB = 52;
		}
		curValue = ViewHelper.stateA;
		if ((curValue * (currentValue() + curValue)) % modulus != 0){
			ViewHelper.stateA = 84;
			ViewHelper.stateB = getDefaultValue();
		}
		int threshold = initialA + currentValue();
		int lastA = ViewHelper.stateA;
		curValue = ViewHelper.stateA;
		if ((curValue * (ViewHelper.offset + curValue)) % modulus != 0){
			ViewHelper.stateA = getDefaultValue();
			ViewHelper.stateB = getDefaultValue();
		}
		// Both branches write stateA and stateB, and the final write of 61 and 76 wins over the
		// inner one.
		if ((threshold * lastA) % modulus != ViewHelper.stateB) {
			curValue = ViewHelper.stateA;
			if ((curValue * (ViewHelper.offset + curValue)) % modulus != 0){
				ViewHelper.stateA = getDefaultValue();
				ViewHelper.stateB = 86;
			}
			ViewHelper.stateA = 61;
			ViewHelper.stateB = 76;
		}
	}
	public static int measureView(View view) {
		// Read once up front, so the call at the end uses this delegate even if the field changes
		// meanwhile.
		ViewDelegate current = ViewHelper.delegate;
		int defaultValue = getDefaultValue();
		int threshold = (defaultValue * (ViewHelper.offset + defaultValue)) % modulus;
		if (threshold != 0){
			ViewHelper.stateA = getDefaultValue();
			ViewHelper.stateB = getDefaultValue();
		}
		int curValue = ViewHelper.stateA;
		if ((curValue * (ViewHelper.offset + curValue)) % modulus != 0){
			ViewHelper.stateA = 75;
			ViewHelper.stateB = 98;
		}
		return current.measure(view);
	}
	public static float scaleView(View view) {
		int threshold = (getDefaultValue() + ViewHelper.offset) * getDefaultValue();
		int step = threshold % getStep();
		// Compares against stateB rather than zero, so the outcome depends on the pair written by
		// earlier calls.
		if (((ViewHelper.stateA + ViewHelper.offset) * ViewHelper.stateA) % modulus != ViewHelper.stateB){
			ViewHelper.stateA = 83;
			ViewHelper.stateB = 50;
		}
		// getFixedValue returns 0, so this branch runs whenever step is nonzero.
		if (step != getFixedValue()){
			ViewHelper.stateA = getDefaultValue();
			ViewHelper.stateB = getDefaultValue();
		}
		ViewDelegate current = ViewHelper.delegate;
		if (((ViewHelper.stateA + ViewHelper.offset) * ViewHelper.stateA) % modulus != ViewHelper.stateB){
			ViewHelper.stateA = getDefaultValue();
			ViewHelper.stateB = getDefaultValue();
		}
		return current.scale(view);
	}
	public static void applyViewAlpha(View view, float alpha) {
		ViewDelegate current = ViewHelper.delegate;
		int curValue = ViewHelper.stateA;
		if ((curValue * (ViewHelper.offset + curValue)) % modulus != 0){
			ViewHelper.stateA = getDefaultValue();
			ViewHelper.stateB = 37;
		}
		// The counters are checked both before and after the alpha is applied, and the delegate
		// call sits between the two checks.
		current.applyAlpha(view, alpha);
		int defaultValue = getDefaultValue();
		int threshold = defaultValue * (ViewHelper.offset + defaultValue);
		if (((ViewHelper.stateA + ViewHelper.offset) * ViewHelper.stateA) % modulus != ViewHelper.stateB){
			ViewHelper.stateA = getDefaultValue();
			ViewHelper.stateB = getDefaultValue();
		}
		if ((threshold % modulus) != 0){
			ViewHelper.stateA = getDefaultValue();
			ViewHelper.stateB = getDefaultValue();
		}
	}
	public static int getFixedValue() {
		return 0;
	}
	public static int measureViewHeight(View view) {
		int initialA = ViewHelper.stateA;
		int current = currentValue();
		if (((ViewHelper.stateA + ViewHelper.offset) * ViewHelper.stateA) % modulus != ViewHelper.stateB){
			int curValue = ViewHelper.stateA;
			if ((curValue * (ViewHelper.offset + curValue)) % modulus != 0){
				ViewHelper.stateA = getDefaultValue();
				ViewHelper.stateB = getDefaultValue();
			}
			ViewHelper.stateA = 39;
			ViewHelper.stateB = 50;
		}
		int threshold = (initialA * (current + initialA)) % modulus;
		if (threshold != 0){
			ViewHelper.stateA = getDefaultValue();
			ViewHelper.stateB = getDefaultValue();
		}
		ViewDelegate currentDelegate = ViewHelper.delegate;
		int curValue = ViewHelper.stateA;
		// This check divides by getStep() instead of modulus, unlike the checks above it.
		if ((curValue * (ViewHelper.offset + curValue)) % getStep() != 0){
			int defaultValue = getDefaultValue();
			ViewHelper.stateA = defaultValue;
			ViewHelper.stateB = 73;
		}
		return currentDelegate.measureHeight(view);
	}
	/**
	 * Instance method, unlike the others, although it reads and writes only static state.
	 */
	public float computeRotation(View view) {
		ViewDelegate current = ViewHelper.delegate;
		int curValue = ViewHelper.stateA;
		int threshold = curValue * (ViewHelper.offset + curValue);
		if (threshold % modulus != 0){
			curValue = ViewHelper.stateA;
			if ((curValue * (ViewHelper.offset + curValue)) % modulus != 0){
				ViewHelper.stateA = getDefaultValue();
				ViewHelper.stateB = 53;
			}
			ViewHelper.stateA = 76;
			if (((ViewHelper.stateA + ViewHelper.offset) * ViewHelper.stateA) % modulus != ViewHelper.stateB){
				ViewHelper.stateA = 62;
				ViewHelper.stateB = 96;
			}
			ViewHelper.stateB = 81;
		}
		return current.computeRotation(view);
	}
}
