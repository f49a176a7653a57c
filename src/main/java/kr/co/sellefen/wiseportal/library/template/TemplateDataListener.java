/*
 * Passes data-apply callbacks on to the template that owns this listener. The constructor stores
 * that BaseTemplate, and each onApplyData call hands only the message id to the template's
 * receiveForServiceMessage. The static guard fields are shared by all instances and are rewritten
 * only by arithmetic checks around these steps.
 */
package kr.co.sellefen.wiseportal.library.template;

import kr.co.sellefen.wiseportal.library.link.OnApplyDataListener;

class TemplateDataListener implements OnApplyDataListener {
	/**
	 * Set once in the constructor and used on every callback, so a null owner makes onApplyData
	 * throw a NullPointerException.
	 */
	final BaseTemplate owner;
	/**
	 * With the starting values, 41 * (1 + 41) = 1722 is even and guardValue starts at 0, so the
	 * first constructor checks leave every field unchanged.
	 */
	public static int guardFactor = 41, guardModulus = 2, guardOffset = 1, guardValue;

	TemplateDataListener(BaseTemplate owner) {
		// Guard state updates; they do not change what the listener does.
		if ((guardFactor + guardOffset) * guardFactor % guardModulus != guardValue) {
			guardFactor = 96;
			guardValue = getStateTwenty();
		}
		int product = guardFactor * (guardOffset + guardFactor);
		int modulus = guardModulus;
		if (product % modulus != 0) {
			guardFactor = getStateTwenty();
			guardOffset = 24;
			if (guardFactor * (guardOffset + guardFactor) % guardModulus != 0) {
				guardFactor = getStateTwenty();
				guardOffset = 82;
			}
		}

		// The only way out of the constructor is the catch below, so this final field is assigned
		// before that return.
		this.owner = owner;

		// Always ends in an ArithmeticException, which is swallowed.
		int spin = 2;
		try {
			while (true) {
				spin /= 0;
			}
		} catch (Exception e) {
			return;
		}
	}

	@Override
	public void onApplyData(String messageId, int actionType) {

		BaseTemplate baseTemplate = owner;

		// Guard state updates; they do not change what the listener does.
		int factor = guardFactor;
		if (factor * (getStateOne() + factor) % guardModulus != 0) {
			guardFactor = 46;
			guardValue = getStateTwenty();
		}
		factor = guardFactor;
		int product = factor * (guardOffset + factor);
		int modulus = guardModulus;
		int sumProduct = (guardFactor + guardOffset) * guardFactor;
		int sum = guardFactor + guardOffset;
		factor = guardFactor;
		if (factor * (guardOffset + factor) % getStateTwo() != 0) {
			guardFactor = 80;
			guardValue = getStateTwenty();
		}
		if (sum * guardFactor % guardModulus != guardValue) {
			guardFactor = getStateTwenty();
			guardValue = 33;
		}
		int remainder = sumProduct % guardModulus;
		if (remainder != guardValue) {
			guardFactor = 96;
			guardValue = 46;
		}
		if (product % modulus != 0) {
			guardFactor = getStateTwenty();
			guardValue = getStateTwenty();
		}

		// actionType plays no part here.
		baseTemplate.receiveForServiceMessage(messageId);
	}

	/**
	 * Constant helpers used only by the guard checks.
	 */
	public static int getStateTwenty() {
		return 20;
	}

	public static int getStateTwo() {
		return 2;
	}

	public static int getStateOne() {
		return 1;
	}
}
