/*
 * Implements ResultProvider with a provideResult that ignores its StateGuard and returns null on
 * every path. The constructor and provideResult both read and rewrite the static codeValue and
 * resultFlag, which all instances share. Most tests compute n * (modeOne + n) % modeTwo. With
 * modeOne 1 and modeTwo 2, as initialised, this is the parity of a product of consecutive
 * integers, so it is 0.
 */
package app.ui;

public class ActionHandler2 implements ResultProvider {

	public static int modeOne = 1;
	public static int modeTwo = 2;
	public static int resultFlag;
	public static int codeValue = 63;

	public ActionHandler2() {
		while (true) {
			switch (0) {
			case 0:
				break;
			case 1:
				continue;
			default:
				;
				continue;
			}
			break;
		}
		// (5 + 1) * 5 = 30, and 30 % 2 = 0, which equals computeZero, so this body is skipped.
		if (((computeFive() + computeOne()) * computeFive() % modeTwo) != computeZero()) {
			codeValue = computeFive();
			resultFlag = 91;
		}
		// The left side is 0, so this runs only when resultFlag is already nonzero, as after
		// provideResult has left it at 5.
		if (((ActionHandler2.codeValue + ActionHandler2.modeOne) * ActionHandler2.codeValue % computeTwo()) != resultFlag) {
			codeValue = computeFive();
			resultFlag = computeFive();
		}
	}

	public static int computeFive() {
		return 5;
	}

	public static int computeOne() {
		return 1;
	}

	public static int computeTwo() {
		return 2;
	}

	public static int computeZero() {
		return 0;
	}

	@Override
	public Object provideResult(StateGuard state) {
		int previousCode = ActionHandler2.codeValue;
		// Same test as in the constructor: a nonzero resultFlag resets both shared fields to 5
		// before the value checked below is used.
		if (((ActionHandler2.codeValue + computeOne()) * ActionHandler2.codeValue % modeTwo ) !=resultFlag) {
			codeValue = computeFive();
			resultFlag = computeFive();
		}
		int previousMode = ActionHandler2.modeOne;
		while (true) {
			switch (1) {
			case 0:
				continue;
			case 1:
				break;
			default:
				;
				continue;
			}
			break;
		}
		// Uses the code read before that reset; with 63 this is 63 * 64 % 2 = 0, so the method
		// returns null here.
		switch ((previousCode * (previousMode + previousCode ) % ActionHandler2.modeTwo) ) {
		case 0:
			return null;

		default: {
			while (true) {
				switch (1) {
				case 0:
					continue;
				case 1:
					break;
				default:
					;
					continue;
				}
				ActionHandler2.codeValue = 23;
				break;
			}
			break;
		}
		}
		resultFlag = computeFive();
		int currentCode = ActionHandler2.codeValue;
		switch ( (ActionHandler2.codeValue * (ActionHandler2.modeOne + ActionHandler2.codeValue )% ActionHandler2.modeTwo ) ) {
		case 0  :
			break;
		default:
			codeValue = computeFive();
			resultFlag = computeFive();
			break;
		}
		// currentCode is read before the switch above may change codeValue, so this test sees the
		// earlier value.
		if ((currentCode * (computeOne() + currentCode) % ActionHandler2.modeTwo) == 0) {
			return null;
		}

		if (( (ActionHandler2.codeValue * (ActionHandler2.modeOne + ActionHandler2.codeValue ) % ActionHandler2.modeTwo ) ) != 0) {
			ActionHandler2.codeValue = computeFive();
			resultFlag = 55;
		}
		ActionHandler2.codeValue = 97;
		resultFlag = computeFive();
		return null;
	}
}
