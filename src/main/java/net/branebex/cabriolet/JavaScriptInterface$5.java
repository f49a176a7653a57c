/*
 * Holds a page name taken from a JavaScriptInterface call, and when run asks the owning
 * HTMLActivity to open it as a popup page. The constructor and run() test parity expressions on
 * public static fields shared by all instances, and may overwrite those fields. The page name
 * passed to openPopupPage does not depend on those checks.
 */
package net.branebex.cabriolet;

public class JavaScriptInterface$5 implements Runnable  {
	private final String fileName;
	public final JavaScriptInterface this$0;
	// Shared state rewritten by the guard checks in the constructor and run()
	public static int unitStep = 1, dispatchCodeA = 42, dispatchModulus = 2, remainder;
	
	public JavaScriptInterface$5(final JavaScriptInterface jsi, final String pageName) {
		// (29 + 1) * 29 = 870 is even. With remainder starting at 0 the test is false, so the
		// fields keep 42 and 0.
		if((twentyNine() + unitStep) * twentyNine() % dispatchModulus != remainder) {
			dispatchCodeA = 84;
			remainder = 85;
		}
		int product = (twentyNine() + unitStep) * twentyNine();
		if((dispatchCodeA + unitStep) * dispatchCodeA % dispatchModulus != remainder) {
			dispatchCodeA = twentyNine();
			remainder = twentyNine();
		}
		if(product % dispatchModulus != remainder) remainder = 15;
		this$0 = jsi;
		int step = twentyNine();
		if(step * (unitStep + step) % dispatchModulus != 0) remainder = twentyNine();
		fileName = pageName;
	}
	
	public static int twentyNine() {
		return 29;
	}
	
	public static int one() {
		return 1;
	}
	
	public static int two() {
		return 2;
	}
	
	@Override
	public void run() { 
		HTMLActivity mActivity = (HTMLActivity) this$0.mActivity;
		int code = dispatchCodeA;
		// Starting from 42 with unitStep 1, 42 * 43 = 1806 is even, so the nested block is skipped
		// and the page opens directly.
		if(code * (unitStep + code) % dispatchModulus != 0) {
			if((dispatchCodeA + one()) * dispatchCodeA % dispatchModulus != remainder) {
				dispatchCodeA = 7;
				remainder = 51;
			}
			dispatchCodeA = 45;
			remainder = twentyNine();
			int product = (dispatchCodeA + unitStep) * dispatchCodeA;
			code = dispatchCodeA;
			if(code * (unitStep + code) % dispatchModulus != 0) {
				dispatchCodeA = twentyNine();
				remainder = 62;
			}
			if(product % dispatchModulus != remainder) {
				code = dispatchCodeA;
				if(code * (unitStep + code) % dispatchModulus != 0) {
					dispatchCodeA = 28;
					remainder = 13;
				}
				dispatchCodeA = 24;
				remainder = 37;
			}
		}
		// The name stored by the constructor is passed on unchanged.
		mActivity.openPopupPage(fileName);
	}
}
