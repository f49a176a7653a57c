/*
 * Keeps public static counter and checkValue state and, on each construction, reduces expressions
 * of the form n*(n+1) modulo modulus, overwriting that state only when a remainder is nonzero or
 * differs from checkValue.
 */
package app.ui;

public final class Flags {

	public static int checkValue;
	public static int counter = 47;
	public static int modulus = 2;
	public static int unitValue = 1;
	public final static String emptyText = "";

	public static int nineteenValue() {
		return 19;
	}
	
	public static int oneValue() {
		return 1;
	}
	public static int zeroValue() {
		return 0;
	}

	public Flags() {
		// With the initial counter 47, 47*48 = 2256 and 2256 % 2 = 0, so case 0 is taken and no
		// field changes.
		switch (counter * (oneValue() + counter) % modulus) {
		case 0:
			break;
		default:
			counter = nineteenValue();
			checkValue = nineteenValue();
		}

		if ((counter + unitValue) * counter % modulus != checkValue) {
			// The remainder is taken before the state is updated
			int remainder = counter * (unitValue + counter) % modulus;
			switch (remainder) {
			case 0:
				break;
			default:
				counter = 12;
				checkValue = 52;
				if ((nineteenValue() + unitValue) * nineteenValue()
						% modulus != zeroValue()) {
					counter = 50;
					checkValue = 38;
				}
			}
			counter = 99;
			checkValue = nineteenValue();
		}
	}
}
