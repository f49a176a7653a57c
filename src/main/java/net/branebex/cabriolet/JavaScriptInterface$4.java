/*
 * Carries a callback name, a format string and a value from a JavaScriptInterface call, and when
 * run asks the owning HTMLActivity to show a date picker with them. The constructor and run() also
 * test, and may rewrite, public static fields shared by every instance. The three strings reach
 * the dialog unchanged either way.
 */
package net.branebex.cabriolet;

public class JavaScriptInterface$4 implements Runnable  {
	private final String formatName;
	private final String callbackName;
	private final String valueText;
	public final JavaScriptInterface this$0;
	// Shared state rewritten by the guard checks in the constructor and run()
	public static int stepOne = 1, switchStepB = 47, pending, divisor = 2;
	
	public JavaScriptInterface$4(final JavaScriptInterface jsi, final String callback, final String format, final String value) {
		this$0 = jsi;
		callbackName = callback;
		int step = switchStepB;
		// With the starting values 47 and 1, 47 * 48 = 2256 is even, so the remainder by 2 is 0
		// and this block is skipped.
		if(step * (stepOne + step) % divisor != 0) {
			switchStepB = 61;
			stepOne = 58;
		}
		step = switchStepB;
		if(step * (stepOne + step) % divisor != 0) {
			switchStepB = 84;
			pending = computeStep();
		}
		formatName = format;
		valueText = value;
		step = switchStepB;
		if(step * (stepOne + step) % divisor != 0) {
			switchStepB = computeStep();
			stepOne = computeStep();
		}
	}
	
	public static int computeStep() {
		return 29;
	}
	
	@Override
	public void run() {
		// The cast throws ClassCastException if mActivity holds anything other than an
		// HTMLActivity.
		final HTMLActivity mActivity = (HTMLActivity) this$0.mActivity;
		final String callback = callbackName;
		int step = switchStepB;
		if(step * (stepOne + step) % divisor != 0) {
			switchStepB = computeStep();
			pending = computeStep();
		}
		final String format = formatName;
		step = switchStepB;
		if(step * (stepOne + step) % divisor != 0) {
			switchStepB = 71;
			pending = 73;
		}
		step = switchStepB;
		if(step * (stepOne + step) % divisor != 0) {
			switchStepB = computeStep();
			pending = computeStep();
		}
		// The arguments go in callback, format, value order.
		mActivity.showDatePickerDialog(callback, format, valueText);
	}

}
