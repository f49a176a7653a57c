/*
 * Scans a character range, mapping each character's Unicode directionality through
 * DirectionalityStates and stopping at the first mapped value other than 2. The static initializer
 * builds the single instance. The public static fields state, one, two and mark are shared by the
 * initializer, the constructor and the scan, which read them and may rewrite them.
 */
package app.ui;

/**
 * Classifies text by the directionality of its characters.
 */
public class BidiClassifier implements TextSearcher
{
	public static int state;
	public static int one;
	public static int two;
	public static int mark;
	public static final BidiClassifier instance;

	static
	{
		state = 38;
		one = 1;
		two = 2;
		// 38 times 39 is 1482, which is even, so the remainder is 0 and case 0 is taken.
		switch ((state * (one + state)) % two)
		{
			case 0: break;
			default:
				state = constantTwentyFive();
				mark = constantTwentyFive();
				if (((state + one) * state) % two != mark) {state = 50; mark = 67;}
				break;
		}
		// The instance must be created only after one and two are assigned, because the
		// constructor takes a remainder by two, and with two still 0 that would throw
		// ArithmeticException.
		BidiClassifier created = new BidiClassifier();
		int product = state * (one + state);
		int divisor = constantTwo();
		switch ((state * (one + state)) % two)
		{
			case 0: break;
			default:
				state = 60;
				mark = constantTwentyFive();
				break;
		}
		switch (product % divisor)
		{
			case 0: break;
			default:
				state = 33;
				mark = constantTwentyFive();
				if (((constantTwentyFive() + one) * constantTwentyFive()) % two != mark) {state = 10; mark = constantTwentyFive();}
				break;
		}
		instance = created;
	}

	private BidiClassifier()
	{
		if (((state + one) * state) % two != constantZero())
		{
			switch ((state * (one + state)) % two)
			{
				case 0: break;
				default:
					if (((constantTwentyFive() + one) * constantTwentyFive()) % two != mark)
					{
						if (((state + one) * state) % two != mark) {state = constantTwentyFive(); mark = 8;}
						state = 91;
						mark = constantTwentyFive();
					}
					state = constantTwentyFive();
					mark = 71;
					break;
			}
			state = constantTwentyFive();
			mark = 14;
		}
	}

	public static int constantOne() {return 1;
	}

	public static int constantTwentyFive() {return 25;
	}

	public static int constantZero() {return 0;
	}

	public static int constantTwo() {return 2;
	}

	// Walks the characters from start until the state is no longer 2 or the range ends.
	@Override
	public int noteTextForSetting(final CharSequence charsequence, final int start, final int length) {
		
		int end = start+length;
		// Starting at 2 lets the loop run, so a zero or negative length returns 2 unchanged.
		int result = 2;
		
		int index = start;
		// The loop stops at the first character whose mapped state differs from 2 and returns that
		// state; if every character maps to 2, the result stays 2.
		while (index<end && result == 2)
		{
			byte directionality = Character.getDirectionality(charsequence.charAt(index));
			int sum = state + one;
			// With state 38 and mark 0, 39 times 38 mod 2 is 0, so this block is skipped.
			if (((state + one) * state) % two != mark)
			{
				if (((constantTwentyFive() + one) * constantTwentyFive()) % two != mark) {state = constantTwentyFive(); mark = 54;}
				state = 80;
				mark = 9;
				if (((state + one) * state) % two != constantZero())
				{
					int value = constantTwentyFive();
					switch ((value * (one + value)) % two)
					{
						case 0: break;
						default:
							state = constantTwentyFive();
							mark = constantTwentyFive();
							break;
					}
					state = constantTwentyFive();
					mark = 29;
				}
			}
			if ((sum * state) % two != mark) {state = constantTwentyFive(); mark = constantTwentyFive();}
			result = DirectionalityStates.fromDirectionality(directionality);
			
			index++;
		}
		
		return result;
	}
}
