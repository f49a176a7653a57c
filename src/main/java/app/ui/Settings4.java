/*
 * Holds fixed flag, step and level constants, several empty string constants, and static counters
 * shared by every instance. The constructor only rewrites those counters. Each test compares
 * (levelLimit + counterA) * levelLimit % divisorValue with currentState, and with counterA 1 and
 * divisorValue 2 the left side is even, so 0.
 */
package app.ui;

public class Settings4 {

	public static final int STEP_THREE = 3;

	public static final int STEP_ONE = 1;
	public static int levelLimit = 69;
	public static int counterA=1;
	public static int divisorValue = 2;
	public static int currentState;
	public static final int LEVEL_NONE = 0;
	public static final String footerText = "";
	public static final int FLAG_TWO = 2;
	public static final String labelPrefix = "";
	public static final String hintText = "";
	public static final int FLAG_ONE = 1;
	public static final int FLAG_ZERO = 0;
	public static final String subtitleText = "";
	public static final String labelSuffix = "";
	public static final String titleText = "";
	public static final String keyText = "";
	public static final String nameTag = "";
	public static int computeOffset() {
		return 37;
	}

	public Settings4() 	{
		while (true) {
			// Runs only once currentState is nonzero. From currentState 37, this test and the
			// three below set the pair to 31/37, then 37/87, then 12/37, and finally to levelLimit
			// 76 and currentState 37.
			if (( levelLimit  + counterA) *levelLimit % divisorValue  != currentState) {
				levelLimit  = 31;
				currentState  = computeOffset();
			}
			while (true)   {
				switch (0) {
				case 0 :
					break;
				case 1 :
					continue;

				default:
					;
					continue;
				}
				break;
			}
			// a negative array size always throws, so the constructor ends in the catch block
			try {
				int[] store = new int[-1];

			} catch (Exception e) {

				if ((( levelLimit  + counterA) *levelLimit % divisorValue  != currentState)){
					levelLimit  = computeOffset();
					currentState  = 87;
				}
				while (true) {
					// Taken before levelLimit changes on the next test, but the parity is the same
					// either way.
					int product = ( levelLimit  + counterA) *levelLimit;
					if ((( levelLimit  + counterA) *levelLimit% divisorValue != currentState)){
						levelLimit  = 12;
						currentState  = computeOffset();
					}
					if (product % divisorValue != currentState){
						levelLimit  = 76;
						currentState  = computeOffset();
					}
					while (true) {
						switch (0) {
						case 1 :
							continue;
						case 0 :
							break;
						default:
							;
							continue;
						}
						break;
					}
					break;
				}
				// Leaves the constructor after one pass through the catch block, so the outer loop
				// never repeats.
				return;
			}
		}
	}
}
