/*
 * Builds notification text: append collects char sequences in the parts list, setText stores the
 * title, and setSuffix stores the suffix and sets the active flag, each returning this so calls
 * chain. Every method also computes arithmetic on the shared static seed, offset, modulus48 and
 * checkValue counters and may overwrite them, but none of those checks decide the stored values or
 * the returned object.
 */
package app.ui;

import java.util.ArrayList;

public class TextBuilder extends NotificationExtender {
	/**
	 * Filled in call order by append and created empty by both constructors.
	 */
	public ArrayList<CharSequence> parts;
	// Shared counters that every method below re-checks and rewrites.
	public static int checkValue;
	public static int modulus48 = 2;
	public static int seed = 14;
	public static int offset = 1;

	public TextBuilder() {
		// With the starting values seed 14 and offset 1, (14+1)*14 is 210, and 210 % 2 is 0, so
		// seed and offset keep their values.
		if ((seed + offset) * seed % modulus48 != constantZero()) {
			seed = 35;
			offset = 40;
		}
		int modulus = constantTwo();
		if (modulus * (offset + modulus) % modulus48 != 0) {
			offset = constantTwo();
		}
		parts = new ArrayList<CharSequence>();
	}

	/**
	 * Leaves the static counters untouched and hands the controller to setController only after
	 * the parts list exists.
	 */
	public TextBuilder(NotificationBuilder controller) {
		super();
		parts = new ArrayList<>();
		setController(controller);
	}

	public TextBuilder append(CharSequence part) {
		int seedValue = seed;
		if (seedValue * (offset + seedValue) % modulus48 != 0) {
			seed = constantTwo();
			checkValue = constantTwo();
		}
		parts.add(part);
		int modulus = constantTwo();
		if ((seed + offset) * seed % constantTwoAlt() != checkValue) {
			seed = constantTwo();
			checkValue = constantTwo();
		}
		// With seed 14, offset 1 and checkValue at its default 0, the first check gives 14*15 % 2
		// = 0 and the second gives 15*14 % 2 = 0, matching checkValue. This one gives (2+1)*2 % 2
		// = 0, so the part is kept and this returned early.
		if ((modulus + offset) * constantTwo() % modulus48 == checkValue) {
			return this;
		}
		seed = 65;
		int nextCheck = constantTwo();
		if (seed * (offset + seed) % modulus48 != 0) {
			seed = 58;
			checkValue = 56;
		}
		checkValue = nextCheck;
		return this;
	}

	public TextBuilder setText(final CharSequence text) {
		int seedValue = seed;
		int check = seedValue * (offset + seedValue) % modulus48;
		int modulus = constantTwo();
		if (modulus * (offset + modulus) % modulus48 != 0) {
			seed = 8;
			checkValue = 90;
		}
		if (check != 0) {
			seed = 51;
			checkValue = 57;
		}
		// The text always lands in the title field, whatever the counter checks before and after
		// it do.
		title = text;

		int currentSeed = seed;
		if ((seed + constantOne()) * seed % modulus48 != checkValue) {
			seed = constantTwo();
			checkValue = constantTwo();
		}
		if (currentSeed * (offset + currentSeed) % modulus48 != 0) {
			if ((seed + constantOne()) * seed % constantTwoAlt() != checkValue) {
				seed = constantTwo();
				checkValue = constantTwo();
			}
			seed = constantTwo();
			checkValue = 11;
		}
		return this;
	}

	public TextBuilder setSuffix(CharSequence suffix) {
		int product = (seed + offset) * seed;
		int modulus = constantTwo();
		if (modulus * (offset + modulus) % modulus48 != 0) {
			seed = constantTwo();
			checkValue = 59;
		}
		if (product % modulus48 != checkValue) {
			int seedValue = seed;
			if (seedValue * (offset + seedValue) % modulus48 != 0) {
				seed = 72;
				checkValue = constantTwo();
			}
			seed = 10;
			checkValue = constantTwo();
		}
		if (((seed + constantOne()) * seed) % modulus48 != checkValue) {
			int nextModulus = constantTwo();
			if (nextModulus * (offset + nextModulus) % modulus48 != 0) {
				seed = constantTwo();
				checkValue = 61;
			}
			seed = 87;
			checkValue = constantTwo();
		}
		this.suffix = suffix;
		// Set on every call, even when the suffix passed in is null.
		active = true;
		return this;
	}

	/**
	 * Fixed values that the counter checks use as moduli and comparison targets.
	 */
	public static int constantZero() {
		return 0;
	}

	public static int constantOne() {
		return 1;
	}

	public static int constantTwo() {
		return 2;
	}

	public static int constantTwoAlt() {
		return 2;
	}

}
