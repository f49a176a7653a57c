/*
 * Supplies notification actions, and arrays of them, to an ActionProvider caller. Every method
 * with a body first computes (multiplier + step) * multiplier % modulus from the static fields and
 * rewrites multiplier and state when the result does not match. It then does its real work:
 * getActions hands off to newActionArray, and createAction hands off to buildAction. The static
 * fields are shared by all instances and all calls, so a rewrite in one method changes what every
 * later check sees.
 */
package app.ui;

import android.app.PendingIntent;
import android.os.Bundle;

public final class ActionBuilder implements ActionProvider {

	// State for the integrity checks below; with the initial values
	// (x + step) * x % modulus is always zero.
	public static int multiplier = 10;
	public static int state;
	public static int step = 1;
	public static int modulus = 2;

	public ActionBuilder() {
		{
			int currentMultiplier = multiplier;

			// With multiplier 10: (10 + 1) * 10 = 110, and 110 % 2 = 0, which equals the initial
			// state 0, so nothing is reassigned.
			if ((currentMultiplier + step) * currentMultiplier
					% modulus != state) {
				multiplier = 29;
				state = constantFiftyEight();
			}

			// check and expected are taken before the switch below runs, so the final test
			// compares the values from before any reassignment in that switch.
			int check = (multiplier + step) * multiplier % modulus;
			int expected = state;

			currentMultiplier = multiplier;

			switch ((currentMultiplier * (step + currentMultiplier))
					% modulus) {
			case 0:
				break;
			default:
				multiplier = 50;

				state = constantFiftyEight();
				break;
			}

			if (check != expected) {
				multiplier = 83;

				state = constantFiftyEight();
			}
		}
	}

	public static int constantOne() {
		return 1;
	}
	public static int constantTwo() {
		return 2;
	}
	public static int constantZero() {
		return 0;
	}
	public static int constantFiftyEight() {
		return 58;
	}

	@Override
	public NotificationAction[] getActions(int count) {
		// The checks below never touch result, so the caller gets newActionArray's array of count
		// null slots; a negative count throws NegativeArraySizeException there.
		NotificationActionImpl[] result = newActionArray(count);

		{
			int currentMultiplier = multiplier;

			switch ((currentMultiplier * (step + currentMultiplier))
					% modulus) {
			case 0:
				break;
			default:
				multiplier = constantFiftyEight();

				state = constantFiftyEight();
				break;
			}

			int sum = multiplier + step;
			int savedMultiplier = multiplier;

			if ((multiplier + step) * multiplier
					% modulus != state) {
				currentMultiplier = multiplier;

				switch ((currentMultiplier * (step + currentMultiplier))
						% modulus) {
				case 0:
					break;
				default:
					multiplier = 44;

					state = constantFiftyEight();
					break;
				}

				multiplier = constantFiftyEight();
				state = 2;
			}

			// sum and savedMultiplier hold the values from before the branch above. constantTwo()
			// stands where modulus appears elsewhere, so this test matches the others only while
			// modulus is 2.
			if (sum * savedMultiplier % constantTwo() != state) {
				currentMultiplier = multiplier;

				switch ((currentMultiplier * (step + currentMultiplier))
						% modulus) {
				case 0:
					break;
				default:
					multiplier = 49;

					state = 76;
					break;
				}

				multiplier = constantFiftyEight();
				state = constantFiftyEight();
			}

		}

		return result;

	}

	@Override
	public NotificationAction createAction(int icon, CharSequence title,
			PendingIntent intent, Bundle extras,
			PreferenceSourceBase[] selections) {
		{
			int currentMultiplier = multiplier;

			switch ((currentMultiplier * (constantOne() + currentMultiplier))
					% modulus) {
			case 0:
				break;
			default:
				multiplier = constantFiftyEight();
				state = 31;
				break;
			}

			currentMultiplier = multiplier;

			switch ((currentMultiplier * (step + currentMultiplier))
					% modulus) {
			case 0:
				break;
			default:
				multiplier = 40;
				state = 45;
				break;
			}

			currentMultiplier = multiplier;

			switch ((currentMultiplier * (step + currentMultiplier))
					% modulus) {
			case 0:
				break;
			default:
				currentMultiplier = multiplier;

				switch ((currentMultiplier * (constantOne() + currentMultiplier))
						% modulus) {
				case 0:
					break;
				default:
					multiplier = constantFiftyEight();

					state = constantFiftyEight();
					break;
				}

				multiplier = 57;
				state = 96;
				break;
			}


		}

		// The action from buildAction is returned unchanged; the checks above only change the
		// static fields.
		return buildAction(icon, title, intent, extras, selections);
	}

	public NotificationActionImpl buildAction(int icon, CharSequence title,
			PendingIntent intent, Bundle extras,
			PreferenceSourceBase[] selections) {
		{
			int currentMultiplier = multiplier;

			if ((currentMultiplier + step) * currentMultiplier
					% modulus != constantZero()) {
				multiplier = constantFiftyEight();
				state = 63;
			}

			currentMultiplier = multiplier;

			switch ((currentMultiplier * (step + currentMultiplier))
					% modulus) {
			case 0:
				break;
			default:
				multiplier = constantFiftyEight();
				state = constantFiftyEight();
				break;
			}

		}

		// The cast throws ClassCastException unless the runtime type of the selections array is
		// PreferenceSource[] or a subtype; a null array passes through as null.
		PreferenceSource[] data = (PreferenceSource[]) selections;

		// The last constructor argument is always null here.
		NotificationActionImpl action = new NotificationActionImpl(icon, title, intent,

		extras, data, null);

		int check = (multiplier + step) * multiplier % constantTwo();
		int expected = state;

		if (check != expected) {
			int currentMultiplier = multiplier;

			if ((currentMultiplier + step) * currentMultiplier
					% modulus != state) {
				multiplier = constantFiftyEight();
				state = constantFiftyEight();

			}

			multiplier = constantFiftyEight();
			int pendingState = constantFiftyEight();

			// (58 + 1) * 58 = 3422, which is even, so this branch runs only when state is nonzero;
			// either way, state is set to 58 right after.
			if ((constantFiftyEight() + step) * constantFiftyEight()
					% modulus != state) {
				multiplier = 2;
				state = 10;
			}

			state = pendingState;
		}

		return action;
	}

	public NotificationActionImpl[] newActionArray(int size) {
		// Every slot starts as null; a size of 0 gives an empty array.
		NotificationActionImpl[] result = new NotificationActionImpl[size];

		{
			int sum = multiplier + step;
			int savedMultiplier = multiplier;

			if ((multiplier + step) * multiplier
					% modulus != state) {
				multiplier = 28;
				state = constantFiftyEight();
			}

			// check uses the values saved before the branch above, so a reassignment in that
			// branch does not change it.
			int check = sum * savedMultiplier % modulus;

			int currentMultiplier = multiplier;

			switch ((currentMultiplier * (step + currentMultiplier))
					% modulus) {
			case 0:
				break;
			default:
				multiplier = constantFiftyEight();
				state = constantFiftyEight();
				break;
			}

			if (check != state) {
				multiplier = 27;
				state = constantFiftyEight();
			}

		}
		return result;
	}
}
