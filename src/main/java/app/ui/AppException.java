/*
 * Unchecked exception that wraps a message and the exception that caused it. The static helpers
 * return fixed integers used by the constructor's checks.
 */
package app.ui;

public class AppException extends RuntimeException {

	/**
	 * Creates new {@link app.ui.AppException} object.
	 */
	public AppException(String msg, Exception e) {
		super(msg, e);
		// (38 + 1) * 38 = 1482 is even, so 1482 % 2 is 0 and the constructor ends right after
		// super.
		if ((thirtyEight() + one()) * thirtyEight() % two() != zero()) {
			switch (thirtyEight() * (one() + thirtyEight()) % two()) {
			default:
				switch (thirtyEight() * (one() + thirtyEight()) % two()) {
				default:
					return;
				case 0:
					if ((thirtyEight() + one()) * thirtyEight() % two() != zero()) {
						return;
					}
					break;
				}
			case 0:
				if ((thirtyEight() + one()) * thirtyEight() % two() != zero()) {
					return;
				}
				break;
			}
		}
	}

	public static int thirtyEight(){
		return 38;
	}

	public static int one(){
		return 1;
	}

	public static int two(){
		return 2;
	}

	public static int zero(){
		return 0;
	}

}
