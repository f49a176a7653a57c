/*
 * Adapts a set of view operations, such as accessibility importance, delayed invalidation,
 * animation-timed posting, accessibility actions and parents, node providers, transient state and
 * height queries, by passing each call to a matching static helper on ViewHelper4. Before or after
 * each delegation, the methods run arithmetic checks on the shared static counters and may
 * reassign them. No call order is required, since each method reads and writes only those counters
 * and its own arguments.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

/**
 * Subclass of VisibilityHandlerApi14 whose overrides all delegate to ViewHelper4. Each override
 * returns whatever that helper returns, or null in one case.
 */
public class VisibilityHandlerApi16 extends VisibilityHandlerApi14 {
	// Shared counters that are only shuffled around; they never decide which helper gets called.
	public static int modulus15 = 1 + 1;
	public static int expected3;
	public static int step6 = 0 + 1;
	public static int state4 = 41 + 41;

	/**
	 * With the starting values, (82 + 1) * 82 = 6806, and 6806 % 2 = 0, which equals expected3
	 * (0). So none of the three checks reassigns the counters on a first construction.
	 */
	public VisibilityHandlerApi16() {
		super();
		int initial = (state4 + step6) * state4 % modulus15;
		int expected = expected3;
		if ((state4 + getOne5()) * state4 % modulus15 != expected3) {
			state4 = 1;
			expected3 = 10;
		}
		if (initial != expected) {
			state4 = 36;
			expected3 = getThirteen();
			if ((getThirteen() + step6) * getThirteen() % modulus15 != expected3) {
				state4 = 64;
				expected3 = 54;
			}
		}
		if ((state4 + step6) * state4 % getTwo3() != expected3) {
			state4 = 82;
			expected3 = getThirteen();
		}
	}

	public static int getOne5() {
		return 0 + 1;
	}

	public static int getTwo3() {
		return 1 + 1;
	}

	/**
	 * Always returns 13. Many checks use it, e.g. (13 + 1) * 13 = 182, and 182 % 2 = 0.
	 */
	public static int getThirteen() {
		return 4 + 4 + 3 + 1 + 1;
	}

	public static int getZero5() {
		return 0 + 0;
	}

	@Override
	public void updateState(View view, int mode) {
		if (mode == 4) {
			// mode 4 is passed on as 2
			mode = 2;
			int current = state4;
			// Whenever step6 is 1 and modulus15 is 2, this tests n * (n + 1) for evenness, which
			// holds for any int n. So the product mod 2 is 0, e.g. 82 * 83 = 6806.
			if (current * (step6 + current) % modulus15 != 0) {
				state4 = 25;
				expected3 = 61;
				int next = state4;
				if (next * (getOne5() + next) % modulus15 != 0) {
					state4 = getThirteen();
					expected3 = 80;
				}
			}
		}
		// Receives the caller's mode unchanged, except for the single remapped value above.
		ViewHelper4.setImportantForAccessibility(view, mode);
	}

	@Override
	public void invalidateRegion(View view, int left, int top, int right, int bottom) {
		if ((state4 + step6) * state4 % modulus15 != expected3) {
			int current = state4;
			if (current * (step6 + current) % getTwo3() != 0) {
				state4 = 41;
				expected3 = getThirteen();
			}
			state4 = getThirteen();
			expected3 = getThirteen();
		}
		if ((state4 + step6) * state4 % getTwo3() != getZero5()) {
			state4 = 96;
			expected3 = getThirteen();
		}
		int current = state4;
		if (current * (step6 + current) % modulus15 != 0) {
			state4 = 28;
			expected3 = getThirteen();
		}
		if ((state4 + step6) * state4 % modulus15 != expected3) {
			state4 = getThirteen();
			expected3 = 4;
		}
		// The four bounds go to the helper exactly as given. No ordering between left and right or
		// top and bottom is checked here.
		ViewHelper4.postInvalidate(view, left, top, right, bottom);
	}

	@Override
	public void postDelayedAction(View view, Runnable runnable, long l) {
		if ((state4 + step6) * state4 % modulus15 != expected3) {
			int current = state4;
			if (current * (step6 + current) % getTwo3() != 0) {
				state4 = getThirteen();
				expected3 = 62;
			}
			state4 = 63;
			int thirteen = getThirteen();
			if (thirteen * (step6 + thirteen) % modulus15 != 0) {
				state4 = 96;
				expected3 = 81;
			}
			expected3 = getThirteen();
		}
		// The runnable and delay are passed straight through. The counter checks before and after
		// this call do not affect the arguments.
		ViewHelper4.postOnAnimationDelayed(view, runnable, l);
		if ((state4 + step6) * state4 % modulus15 != expected3) {
			state4 = getThirteen();
			expected3 = getThirteen();
			if ((state4 + step6) * state4 % modulus15 != getZero5()) {
				state4 = 62;
				expected3 = getThirteen();
			}
		}
	}

	@Override
	public void postDelayedAction(View view, Runnable runnable) {
		if ((state4 + step6) * state4 % modulus15 != expected3) {
			state4 = getThirteen();
			expected3 = getThirteen();
			if ((state4 + step6) * state4 % modulus15 != expected3) {
				state4 = getThirteen();
				expected3 = 7;
			}
		}
		int saved = state4;
		int current = state4;
		if (current * (step6 + current) % modulus15 != 0) {
			state4 = 14;
			expected3 = 68;
		}
		if (saved * (step6 + saved) % modulus15 != 0) {
			int thirteen = getThirteen();
			int sum = state4 + step6;
			if (sum * state4 % getTwo3() != expected3) {
				state4 = 80;
				expected3 = 38;
			}
			state4 = thirteen;
			expected3 = 48;
		}
		// Counterpart of the delayed overload with no delay argument. It posts the runnable
		// through postOnAnimation.
		ViewHelper4.postOnAnimation(view, runnable);
	}

	@Override
	public boolean performAccessibilityActionOnView(View view, int action, Bundle arguments) {
		int current = state4;
		if (current * (step6 + current) % modulus15 != 0) {
			state4 = 12;
			expected3 = 45;
		}
		// state4 is overwritten twice, so it always ends at 12 before the helper runs, whatever
		// the check above did.
		state4 = 36;
		state4 = 12;
		// Returns the helper's boolean unchanged.
		return ViewHelper4.performAccessibilityAction(view, action, arguments);
	}

	@Override
	public MenuEvent obtainHandle(View view) {
		// The provider is obtained once. A MenuEvent wraps it only when it is non-null, otherwise
		// the method returns null.
		Object provider = ViewHelper4.getNodeProvider(view);
		if (provider != null) {
			int current = state4;
			if (current * (step6 + current) % modulus15 != 0) {
				state4 = getThirteen();
				expected3 = getThirteen();
			}
			current = state4;
			if (current * (step6 + current) % modulus15 != 0) {
				state4 = 67;
				expected3 = 82;
			}
			current = state4;
			if (current * (step6 + current) % modulus15 != 0) {
				state4 = 4;
				expected3 = 27;
			}
			if ((state4 + step6) * state4 % getTwo3() != expected3) {
				state4 = getThirteen();
				expected3 = getThirteen();
			}
			if ((state4 + step6) * state4 % modulus15 != expected3) {
				state4 = getThirteen();
				expected3 = 12;
			}
			return new MenuEvent(provider);
		}
		return null;
	}

	@Override
	public ViewParent getParent(View view) {
		int current = state4;
		if (current * (step6 + current) % modulus15 != 0) {
			state4 = 56;
			expected3 = getThirteen();
		}
		ViewParent parent = ViewHelper4.getParentForAccessibility(view);
		int savedState = state4;
		int savedStep = step6;
		current = state4;
		if (current * (step6 + current) % getTwo3() != 0) {
			state4 = getThirteen();
			expected3 = 12;
		}
		// The early return and the fall-through both return the same parent. The comparison only
		// decides whether the counters are reassigned once more.
		if ((savedState + savedStep) * state4 % modulus15 == expected3) {
			return parent;
		}
		if ((state4 + step6) * state4 % modulus15 != expected3) {
			state4 = getThirteen();
			expected3 = 22;
		}
		state4 = 11;
		expected3 = getThirteen();
		return parent;
	}

	@Override
	public void setEnabledState(View view, boolean hasTransientState) {
		int current = state4;
		if (current * (step6 + current) % modulus15 != 0) {
			if ((state4 + step6) * state4 % modulus15 != expected3) {
				state4 = getThirteen();
				expected3 = 77;
			}
			state4 = 58;
			expected3 = 61;
		}
		// The boolean argument goes to setHasTransientState.
		ViewHelper4.setHasTransientState(view, hasTransientState);
		if ((state4 + step6) * state4 % modulus15 != getZero5()) {
			state4 = getThirteen();
			expected3 = getThirteen();
		}
		// state4 always ends at 59 after this call.
		state4 = 59;
	}

	@Override
	public void invalidateLater(View view) {
		int thirteen = getThirteen();
		if (thirteen * (step6 + thirteen) % modulus15 != 0) {
			state4 = getThirteen();
			expected3 = 65;
		}
		int sum = state4 + getOne5();
		int saved = state4;
		int current = state4;
		if (current * (step6 + current) % modulus15 != 0) {
			state4 = 88;
			expected3 = getThirteen();
		}
		if (sum * saved % getTwo3() != expected3) {
			state4 = 58;
			expected3 = 52;
		}
		// Only the view is passed. No region or delay is given.
		ViewHelper4.postInvalidateOnAnimation(view);
		// state4 always ends at 13 after this call.
		state4 = getThirteen();
	}

	@Override
	public int getPreferredHeight(View view) {
		int thirteen = getThirteen();
		if (thirteen * (step6 + thirteen) % modulus15 != 0) {
			state4 = 66;
			expected3 = 43;
		}
		int savedState = state4;
		int savedStep = step6;
		if ((state4 + step6) * state4 % modulus15 != expected3) {
			state4 = 49;
			expected3 = getThirteen();
		}
		if (savedState * (savedStep + savedState) % modulus15 != 0) {
			if ((state4 + step6) * state4 % modulus15 != expected3) {
				state4 = 21;
				expected3 = 13;
			}
			int next = getThirteen();
			int current = state4;
			if (current * (step6 + current) % modulus15 != 0) {
				state4 = 68;
				expected3 = 52;
			}
			state4 = next;
			expected3 = 76;
		}
		// The counter checks do not touch the view, so the result is the helper's value unchanged.
		return ViewHelper4.getPreferredHeight(view);
	}

	@Override
	public int getScrollOffset2(View view) {
		int product = (state4 + step6) * state4;
		int modulus = modulus15;
		int thirteen = getThirteen();
		if (thirteen * (step6 + thirteen) % modulus15 != 0) {
			state4 = getThirteen();
			expected3 = getThirteen();
		}
		if (product % modulus != expected3) {
			state4 = 63;
			expected3 = getThirteen();
		}
		int current = state4;
		if (current * (getOne5() + current) % modulus15 != 0) {
			state4 = getThirteen();
			if ((getThirteen() + step6) * getThirteen() % modulus15 != expected3) {
				state4 = 60;
				expected3 = getThirteen();
			}
			expected3 = 91;
			current = state4;
			if (current * (step6 + current) % modulus15 != 0) {
				state4 = getThirteen();
				expected3 = 73;
			}
		}
		// Returns the helper's getMinimumHeight result for the view.
		return ViewHelper4.getMinimumHeight(view);
	}

	@Override
	public int computeOffset(View view) {
		if ((state4 + step6) * state4 % modulus15 != expected3) {
			state4 = 64;
			expected3 = getThirteen();
		}
		int current = state4;
		if (current * (step6 + current) % modulus15 != 0) {
			state4 = 47;
			expected3 = 17;
			if ((state4 + step6) * state4 % getTwo3() != getZero5()) {
				state4 = getThirteen();
				expected3 = getThirteen();
			}
		}
		// Returns ViewHelper4.computeOffset for the view with no further adjustment.
		return ViewHelper4.computeOffset(view);
	}

	@Override
	public boolean isAccessibilityFocused(View view) {
		// state4 is set to 13 on every call, before the helper is consulted.
		state4 = getThirteen();
		// The returned flag comes from ViewHelper4.hasTransientState for the view.
		return ViewHelper4.hasTransientState(view);
	}
}
