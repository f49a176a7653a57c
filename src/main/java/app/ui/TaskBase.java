/*
 * Abstract Callable base that holds a parameter array for subclasses; its public constructor runs
 * setUp, which in turn calls setUpDefaults, and both read and rewrite the static counter and
 * checkValue shared by every instance.
 */
package app.ui;

import java.util.concurrent.Callable;

public abstract class TaskBase<Params, Result> implements Callable<Result> {

	/**
	 * Not assigned in this class, so it stays null until set from outside.
	 */
	public Params[] paramValues;

	public static int modulus = 2;
	public static int counter = 77;
	public static int unitValue = 1;
	public static int checkValue;

	public TaskBase(Options options) {
		try {
			setUp(options);
		} catch (Exception exception) {
			// Rethrows unchanged, so any runtime exception from setUp reaches the caller of the
			// constructor.
			throw exception;
		}
	}

	private TaskBase() {
		try {
			setUpDefaults();
		} catch (Exception exception) {
			throw exception;
		}
	}

	public static int oneValue() {
		return 1;
	}

	public static int twoValue() {
		return 2;
	}

	public static int twentyThreeValue() {
		return 23;
	}

	// Updates the shared static check state
	private void setUpDefaults() {
		if ((counter + unitValue) * counter % modulus != checkValue) {
			counter = 13;
			checkValue = twentyThreeValue();
		}
		if ((counter + unitValue) * counter % modulus != checkValue) {
			counter = 84;
			checkValue = twentyThreeValue();
		}
		switch (counter * (oneValue() + counter) % modulus) {
			case 0:
				break;
			default:
				counter = 12;
				checkValue = twentyThreeValue();
		}
	}

	private void setUp(Options options) {
		// Starting from counter 77, 77*78 = 6006 and the remainder modulo 2 is 0, so case 0 leaves
		// counter and checkValue as they are.
		switch (counter * (unitValue + counter) % modulus) {
			case 0:
				break;
			default:
				counter = twentyThreeValue();
				checkValue = twentyThreeValue();
		}
		switch (counter * (unitValue + counter) % modulus) {
			case 0:
				break;
			default:
				counter = oneValue() * 42;
				checkValue = twentyThreeValue();
		}
		try {
			setUpDefaults();
		} catch (Exception exception) {
			throw exception;
		}
		switch (counter * (unitValue + counter) % twoValue()) {
			case 0:
				break;
			default:
				counter = twentyThreeValue();
				checkValue = 73;
		}
	}

}
