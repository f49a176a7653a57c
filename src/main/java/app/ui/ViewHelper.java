package app.ui;

import android.os.Build;
import android.view.View;

/**
 * Static entry points that forward view operations to the installed {@link ViewDelegate}.
 * The checks on stateA and stateB around each call only reshuffle those two fields.
 */
public class ViewHelper {
  public static final int SETTING_ON = 1;
  public static final int SETTING_DEFAULT = 0;
  public static final int HIGH_BITS_SHIFT = 16;
  public static final int PRIORITY_NONE = 0;
  public static final int KIND_NONE = 0;
  public static final int SIDE_PARENT = 2;
  public static final int SETTING_OFF = 2;
	/**
	 * Used as a divisor in every counter check, so setting it to zero makes each helper method
	 * throw ArithmeticException.
	 */
  public static int modulus = 2;
  public static final int PRIORITY_HIGH = 2;
  public static final int LOW_BITS_MASK = 16777215;
  public static final int KIND_EXTENDED = 2;
  public static final int SIDE_START = 0;
  public static final int ORDER_FIRST = 0;
  private static final long ITER_DELAY = 10L;
  public static final int HIGH_BYTE_MASK = -16777216;
  public static final int SETTING_OFF_ALL = 4;
  public static final int SIDE_END = 1;
  public static final int PRIORITY_LOW = 1;
  public static int offset;
  public static final int KIND_BASIC = 1;
  public static final int SIDE_SYSTEM = 3;
  public static final int ORDER_SECOND = 1;
  public static final int HIGH_BYTE_UNIT = 16777216;
  public static final int ORDER_THIRD = 2;
  private static String emptyText;
	// Shared counters that are updated alongside each delegated call.
  public static int stateA;
  public static int stateB;
  public static ViewDelegate __delegate;

  static {
    stateA = 25;
    emptyText = "";
    offset = 1;
    emptyText = StringCodec.decode(emptyText, ' ', '\u0005');
    int sdk = Build.VERSION.SDK_INT;

    int first = (stateA + getStep()) * stateA % modulus;
    int firstB = stateB;
    int second = (stateA + offset) * stateA % modulus;
    if (second != stateB) {
      stateA = 20;
      stateB = 9;
    }
    if (first != firstB) {
      int a = stateA;
      if (a * (offset + a) % modulus != 0) {
        stateA = getDefaultValue();
        stateB = getDefaultValue();
      }
      stateA = 65;
      stateB = 95;
    }

    // choose the implementation for the running API level
    if (sdk >= Build.VERSION_CODES.KITKAT) {
      __delegate = new ViewEffect();
    } else if (sdk >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      __delegate = new ViewDelegateApi17();
    } else if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
      ViewDelegate2 jellyBeanDelegate = new ViewDelegate2();
      if ((stateA + getStep()) * stateA % modulus != stateB) {
        stateA = 98;
        stateB = getDefaultValue();
      }
      __delegate = jellyBeanDelegate;
    } else if (sdk >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      __delegate = new ViewAccessibilityDelegate();
    } else if (sdk >= Build.VERSION_CODES.HONEYCOMB) {
      __delegate = new ViewHelperCompat();
    } else if (sdk < Build.VERSION_CODES.GINGERBREAD) {
      __delegate = new ViewTracker();
    } else {
      int a = stateA;
      if (a * (getStep() + a) % modulus != 0) {
        stateA = getDefaultValue();
        stateB = 9;
      }
      __delegate = new LayerRenderer();
    }
  }

  public ViewHelper() {
  }

  public static void applyVisibility(View view, int value) {
    ViewDelegate impl = __delegate;
    int a = stateA;
    if (a * (offset + a) % modulus != 0) {
      if ((stateA + offset) * stateA % modulus != stateB) {
        stateA = 21;
        stateB = getDefaultValue();
      }
      int saved = getDefaultValue();
      int a2 = stateA;
      if (a2 * (getStep() + a2) % modulus != 0) {
        stateA = getDefaultValue();
        stateB = 76;
        int d = getDefaultValue();
        if (d * (offset + d) % modulus != 0) {
          stateA = getDefaultValue();
          stateB = 30;
        }
      }
      stateA = saved;
      stateB = 80;
      int a3 = stateA;
      if (a3 * (offset + a3) % modulus != 0) {
        stateA = 97;
        stateB = getDefaultValue();
      }
    }
    impl.setAnchor(view, value);
  }

  public static int readVisibility(View view) {
    ViewDelegate impl = __delegate;
    if ((stateA + getStep()) * stateA % modulus != stateB) {
      stateA = 14;
      stateB = getDefaultValue();
      int d = getDefaultValue();
      if (d * (offset + d) % getModulus() != 0) {
        stateA = 57;
        stateB = 10;
      }
    }
    if ((stateA + offset) * stateA % modulus != stateB) {
      stateA = getDefaultValue();
      stateB = 26;
    }
    int result = impl.getAnchor(view);
    int a = stateA;
    if (a * (getStep() + a) % modulus != 0) {
      stateA = getDefaultValue();
      stateB = getDefaultValue();
    }
    return result;
  }
    public static ViewDelegate delegate;

    /**
     * Returns whatever the delegate's getMenuEvent returns; the stateA/stateB arithmetic before
     * and after that call never changes the result.
     */
    public static MenuEvent getMenuEvent(View view) {
        try {
            outer: while (true) {
                // switch (1) always takes case 1, so the default loop never runs and control falls
                // through to the delegate read.
                dispatch: switch (1) {
                    case 0:
                        continue;
                    case 1:
                        break;
                    default:
                        while (true) {
                            switch (0) {
                                case 0:
                                    break dispatch;
                                case 1:
                                    continue outer;
                                default:
                                    continue;
                            }
                        }
                }
                // failure is thrown from the end of the outer loop, after leaving the block
                // labelled failed. rethrown and pending are thrown directly where they are caught.
                Exception failure;
                Exception rethrown;
                failed: {
                    ViewDelegate current;
                    int check;
                    int expected;
                    try {
                        try {
                            current = ViewHelper.delegate;
                        } catch (Exception caught) {
                            failure = caught;
                            break failed;
                        }
                        // This is the same pattern used throughout: (stateA + offset) * stateA,
                        // reduced modulo a modulus. With stateA 14, offset 0 and modulus 2, 196 %
                        // 2 is 0.
                        check = (ViewHelper.stateA + ViewHelper.offset)
                                * ViewHelper.stateA % getModulus();
                        expected = ViewHelper.stateB;
                    } catch (Exception caught) {
                        rethrown = caught;
                        throw rethrown;
                    }
                    Exception pending;
                    // A mismatch only overwrites stateA and stateB. It never blocks the forwarded
                    // call.
                    if (check != expected) {
                        try {
                            ViewHelper.stateA = 14;
                            ViewHelper.stateB = 7;
                        } catch (Exception caught) {
                            pending = caught;
                            throw pending;
                        }
                    }
                    inner: while (true) {
                        select: switch (1) {
                            case 0:
                                continue;
                            case 1:
                                break;
                            default:
                                while (true) {
                                    switch (1) {
                                        case 0:
                                            continue inner;
                                        case 1:
                                            break select;
                                        default:
                                            continue;
                                    }
                                }
                        }
                        MenuEvent event;
                        int sum;
                        scrambled: {
                            try {
                                int first;
                                int second;
                                try {
                                    // The delegate is read once, before any state is reset, so
                                    // every step in this method uses that same instance. A null
                                    // delegate throws here, and the exception ends up in
                                    // rethrow().
                                    event = current.getMenuEvent(view);
                                    first = ViewHelper.stateA;
                                    second = ViewHelper.offset;
                                } catch (Exception caught) {
                                    failure = caught;
                                    break failed;
                                }
                                sum = first + second;
                                int defaultValue = getDefaultValue();
                                // getDefaultValue() is always 26, so this is 26 * (getOffset() +
                                // 26) % modulus. A zero modulus throws ArithmeticException here.
                                switch (defaultValue
                                        * (getOffset() + defaultValue)
                                        % modulus) {
                                    case 0:
                                        break scrambled;
                                    default:
                                        break;
                                }
                            } catch (Exception caught) {
                                rethrown = caught;
                                throw rethrown;
                            }
                            try {
                                ViewHelper.stateA = 52;
                                ViewHelper.stateB = 38;
                            } catch (Exception caught) {
                                pending = caught;
                                // This break leaves the inner loop, which ends in "throw pending"
                                // below.
                                break;
                            }
                        }
                        int product;
                        int expectedAgain;
                        try {
                            try {
                                product = sum * ViewHelper.stateA % getModulus();
                                expectedAgain = ViewHelper.stateB;
                            } catch (Exception caught) {
                                failure = caught;
                                break failed;
                            }
                        } catch (Exception caught) {
                            rethrown = caught;
                            throw rethrown;
                        }
                        // Whichever branch runs, event has already been fetched, so the return
                        // value does not depend on this check.
                        if (product != expectedAgain) {
                            int value = ViewHelper.stateA;
                            switch (value
                                    * (ViewHelper.offset + value)
                                    % modulus) {
                                case 0:
                                    break;
                                default:
                                    ViewHelper.stateA = 85;
                                    ViewHelper.stateB = 2;
                                    break;
                            }
                            try {
                                ViewHelper.stateA = getDefaultValue();
                                ViewHelper.stateB = 96;
                            } catch (Exception caught) {
                                try {
                                    throw caught;
                                } catch (Exception nested) {
                                    rethrown = nested;
                                    throw rethrown;
                                }
                            }
                        }
                        // This is the only normal exit. Every other path ends in a throw.
                        return event;
                    }
                    throw pending;
                }
                try {
                    throw failure;
                } catch (Exception caught) {
                    rethrown = caught;
                }
                throw rethrown;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Forwards the alpha unchanged to the delegate. The delegate field is read before any state
     * changes.
     */
    public static void setAlpha(View view, float alpha) {
        try {
            ViewDelegate current;
            Exception failure;
            try {
                current = ViewHelper.delegate;
            } catch (Exception caught) {
                failure = caught;
                throw failure;
            }
            outer: while (true) {
                dispatch: switch (0) {
                    case 0:
                        break;
                    case 1:
                        continue;
                    default:
                        while (true) {
                            switch (0) {
                                case 0:
                                    break dispatch;
                                case 1:
                                    continue outer;
                                default:
                                    continue;
                            }
                        }
                }
                // This compares against currentValue() rather than stateB. A mismatch resets the
                // pair to 7 and 39.
                if ((getDefaultValue() + getOffset()) * getDefaultValue()
                        % modulus != currentValue()) {
                    ViewHelper.stateA = 7;
                    ViewHelper.stateB = 39;
                }
                int sum;
                Exception rethrown;
                try {
                    sum = ViewHelper.stateA + offset;
                } catch (Exception caught) {
                    rethrown = caught;
                    throw rethrown;
                }
                int check;
                int expected;
                try {
                    // This uses the modulus field directly, so setting modulus to 0 makes the
                    // method throw before the delegate is called.
                    check = sum * ViewHelper.stateA % modulus;
                    expected = ViewHelper.stateB;
                } catch (Exception caught) {
                    failure = caught;
                    break;
                }
                if ((ViewHelper.stateA + offset) * ViewHelper.stateA
                        % getModulus() != ViewHelper.stateB) {
                    ViewHelper.stateA = 70;
                    ViewHelper.stateB = getDefaultValue();
                }
                // check and expected were taken before the reset at 224, so this compares the
                // older values.
                if (check != expected) {
                    int product;
                    try {
                        ViewHelper.stateA = 87;
                        ViewHelper.stateB = 43;
                        int value = ViewHelper.stateA;
                        product = value * (offset + value);
                    } catch (Exception caught) {
                        failure = caught;
                        break;
                    }
                    try {
                        switch (product % getModulus()) {
                            case 0:
                                break;
                            default:
                                ViewHelper.stateA = getDefaultValue();
                                ViewHelper.stateB = 76;
                                break;
                        }
                    } catch (Exception caught) {
                        rethrown = caught;
                        throw rethrown;
                    }
                }
                try {
                    // The delegate exception is stored in failure and thrown after the loop, which
                    // means it still passes through rethrow().
                    current.setAlpha(view, alpha);
                    return;
                } catch (Exception caught) {
                    failure = caught;
                    break;
                }
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * There is no try/catch here, unlike the other setters. Exceptions from the delegate, or a
     * null delegate, propagate unchanged.
     */
    public static void setTranslationY(View view, int translationY) {
        // With offset 0 and modulus 2: after the reset to 42 and 26, 42 * 42 = 1764 is even. 1764
        // % 2 is 0, which is not 26, so the next block also runs.
        if ((ViewHelper.stateA + offset) * ViewHelper.stateA
                % modulus != stateB) {
            ViewHelper.stateA = 42;
            stateB = getDefaultValue();
        }
        if ((ViewHelper.stateA + offset) * ViewHelper.stateA
                % modulus != stateB) {
            int value = ViewHelper.stateA;
            switch (value * (offset + value)
                    % modulus) {
                case 0:
                    break;
                default:
                    ViewHelper.stateA = getDefaultValue();
                    stateB = 27;
                    break;
            }
            // This assignment overrides whatever the switch above stored, so stateA always ends as
            // 50 and stateB as 20 when this block runs.
            ViewHelper.stateA = 50;
            stateB = 20;
        }
        ViewDelegate current = ViewHelper.delegate;
        int defaultValue = getDefaultValue();
        // 26 * (offset + 26) % modulus is 0 whenever modulus is 2, because the product is even. In
        // that case the default branch is skipped.
        switch (defaultValue * (offset + defaultValue)
                % modulus) {
            case 0:
                break;
            default:
                ViewHelper.stateA = 16;
                stateB = getDefaultValue();
                if ((ViewHelper.stateA + offset) * ViewHelper.stateA
                        % modulus != stateB) {
                    ViewHelper.stateA = getDefaultValue();
                    stateB = getDefaultValue();
                }
                break;
        }
        // The delegate was read at 289, before the state resets, but a null value only fails here.
        current.setTranslationY(view, translationY);
    }

    public static void setVisible(View view, boolean visible) {
        try {
            ViewDelegate current;
            Exception failure;
            try {
                current = ViewHelper.delegate;
            } catch (Exception caught) {
                failure = caught;
                throw failure;
            }
            outer: while (true) {
                dispatch: switch (0) {
                    case 0:
                        break;
                    case 1:
                        continue;
                    default:
                        while (true) {
                            switch (0) {
                                case 0:
                                    break dispatch;
                                case 1:
                                    continue outer;
                                default:
                                    continue;
                            }
                        }
                }
                Exception rethrown;
                // switch (1) takes case 1 at once, so none of the reshuffling inside the default
                // loop runs.
                shuffle: switch (1) {
                    case 0:
                        continue;
                    case 1:
                        break;
                    default:
                        while (true) {
                            int value = ViewHelper.stateA;
                            switch (value * (offset + value)
                                    % modulus) {
                                case 0:
                                    break;
                                default:
                                    ViewHelper.stateA = getDefaultValue();
                                    stateB = getDefaultValue();
                                    break;
                            }
                            int again;
                            try {
                                again = ViewHelper.stateA;
                            } catch (Exception caught) {
                                failure = caught;
                                throw failure;
                            }
                            int product;
                            try {
                                product = again
                                        * (offset + again);
                            } catch (Exception caught) {
                                rethrown = caught;
                                throw rethrown;
                            }
                            int remainder;
                            try {
                                remainder = product % modulus;
                            } catch (Exception caught) {
                                failure = caught;
                                throw failure;
                            }
                            switch (remainder) {
                                case 0:
                                    break;
                                default:
                                    {
                                        int defaultValue;
                                        try {
                                            defaultValue = getDefaultValue();
                                        } catch (Exception caught) {
                                            rethrown = caught;
                                            throw rethrown;
                                        }
                                        int latest = ViewHelper.stateA;
                                        switch (latest
                                                * (offset + latest)
                                                % modulus) {
                                            case 0:
                                                break;
                                            default:
                                                ViewHelper.stateA = getDefaultValue();
                                                stateB = getDefaultValue();
                                                break;
                                        }
                                        try {
                                            ViewHelper.stateA = defaultValue;
                                            stateB = 92;
                                            break;
                                        } catch (Exception caught) {
                                            rethrown = caught;
                                            throw rethrown;
                                        }
                                    }
                            }
                            switch (0) {
                                case 0:
                                    break shuffle;
                                case 1:
                                    continue outer;
                                default:
                                    continue;
                            }
                        }
                }
                int check;
                try {
                    check = (ViewHelper.stateA + offset)
                            * ViewHelper.stateA;
                } catch (Exception caught) {
                    failure = caught;
                    break;
                }
                checked: {
                    try {
                        // When stateB already matches, the reset to 65/66 and the follow-up check
                        // are skipped.
                        if (check % modulus == stateB) {
                            break checked;
                        }
                    } catch (Exception caught) {
                        rethrown = caught;
                        throw rethrown;
                    }
                    try {
                        ViewHelper.stateA = 65;
                        stateB = 66;
                    } catch (Exception caught) {
                        failure = caught;
                        break;
                    }
                    if ((ViewHelper.stateA + offset)
                            * ViewHelper.stateA % modulus
                            != stateB) {
                        ViewHelper.stateA = 45;
                        stateB = getDefaultValue();
                    }
                }
                try {
                    // An exception from the delegate is thrown at 456 and then wrapped through
                    // rethrow() by the outer handler.
                    current.setVisible(view, visible);
                    return;
                } catch (Exception caught) {
                    rethrown = caught;
                }
                throw rethrown;
            }
            // This is reached only when a break left the loop after storing failure.
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The state shuffle runs only when stateA * (offset + stateA) % modulus is non-zero. With
     * modulus 2 and offset 0, that happens for odd stateA.
     */
    public static int getScrollX(View view) {
        int value = ViewHelper.stateA;
        shuffle: switch (value * (offset + value)
                % modulus) {
            case 0:
                break;
            default:
                outer: while (true) {
                    dispatch: switch (0) {
                        case 0:
                            break;
                        case 1:
                            continue;
                        default:
                            while (true) {
                                switch (1) {
                                    case 0:
                                        continue outer;
                                    case 1:
                                        break dispatch;
                                    default:
                                        continue;
                                }
                            }
                    }
                    int again = ViewHelper.stateA;
                    int sum = offset + again;
                    inner: while (true) {
                        select: switch (1) {
                            case 0:
                                continue;
                            case 1:
                                break;
                            default:
                                while (true) {
                                    switch (0) {
                                        case 0:
                                            break select;
                                        case 1:
                                            continue inner;
                                        default:
                                            continue;
                                    }
                                }
                        }
                        switch (again * sum % getModulus()) {
                            case 0:
                                break;
                            default:
                                ViewHelper.stateA = getDefaultValue();
                                stateB = getDefaultValue();
                                break;
                        }
                        // These assignments always leave both fields at 26, whatever the switch
                        // above stored.
                        ViewHelper.stateA = getDefaultValue();
                        stateB = getDefaultValue();
                        int latest = ViewHelper.stateA;
                        switch (latest * (offset + latest)
                                % modulus) {
                            case 0:
                                break;
                            default:
                                ViewHelper.stateA = getDefaultValue();
                                stateB = 86;
                                break;
                        }
                        // This leaves the whole shuffle. Each loop in this path runs exactly once.
                        break shuffle;
                    }
                }
        }
        try {
            // This reads the delegate field at call time, not a copy taken earlier. The catch
            // rethrows the same exception unchanged.
            return delegate.getScrollX(view);
        } catch (Exception e) {
            throw e;
        }
    }

    public static int getScrollY(View view) {
        // The delegate is captured before any reset, so later writes to stateA and stateB cannot
        // affect which delegate is called.
        ViewDelegate current = ViewHelper.delegate;
        if ((ViewHelper.stateA + offset) * ViewHelper.stateA
                % modulus != stateB) {
            int value = ViewHelper.stateA;
            switch (value * (offset + value)
                    % modulus) {
                case 0:
                    break;
                default:
                    ViewHelper.stateA = getDefaultValue();
                    stateB = getDefaultValue();
                    break;
            }
            // stateA is forced to 26 and stateB to 41. The following check then compares (26 +
            // offset) * 26 % modulus against 41.
            ViewHelper.stateA = getDefaultValue();
            stateB = 41;
            if ((ViewHelper.stateA + offset) * ViewHelper.stateA
                    % modulus != stateB) {
                ViewHelper.stateA = getDefaultValue();
                stateB = 1;
            }
        }
        // The result is stored before the trailing check so that the check's resets cannot alter
        // the returned value.
        int scrollY = current.getScrollY(view);
        if ((ViewHelper.stateA + offset) * ViewHelper.stateA
                % modulus != stateB) {
            ViewHelper.stateA = 54;
            stateB = getDefaultValue();
        }
        return scrollY;
    }

    /**
     * Always 26. Many state resets above assign this value.
     */
    public static int getDefaultValue() {
        return 26;
    }

	public static void prepareView(View view) {
		// The delegate runs before any counter update, so a null delegate throws here and leaves
		// stateA and stateB unchanged.
		ViewHelper.delegate.prepare(view);
		// Captured before the checks below, so threshold uses stateA as it was on entry, not any
		// reassigned value.
		int initialA = ViewHelper.stateA;
		int curValue = ViewHelper.stateA;
		if ((curValue * (ViewHelper.offset + curValue)) % modulus != 0){
			ViewHelper.stateA = getDefaultValue();
			ViewHelper.stateB = 52;
		}
		curValue = ViewHelper.stateA;
		if ((curValue * (currentValue() + curValue)) % modulus != 0){
			ViewHelper.stateA = 84;
			ViewHelper.stateB = getDefaultValue();
		}
		int threshold = initialA + currentValue();
		int lastA = ViewHelper.stateA;
		curValue = ViewHelper.stateA;
		if ((curValue * (ViewHelper.offset + curValue)) % modulus != 0){
			ViewHelper.stateA = getDefaultValue();
			ViewHelper.stateB = getDefaultValue();
		}
		// Both branches write stateA and stateB, and the final write of 61 and 76 wins over the
		// inner one.
		if ((threshold * lastA) % modulus != ViewHelper.stateB) {
			curValue = ViewHelper.stateA;
			if ((curValue * (ViewHelper.offset + curValue)) % modulus != 0){
				ViewHelper.stateA = getDefaultValue();
				ViewHelper.stateB = 86;
			}
			ViewHelper.stateA = 61;
			ViewHelper.stateB = 76;
		}
	}
	public static int measureView(View view) {
		// Read once up front, so the call at the end uses this delegate even if the field changes
		// meanwhile.
		ViewDelegate current = ViewHelper.delegate;
		int defaultValue = getDefaultValue();
		int threshold = (defaultValue * (ViewHelper.offset + defaultValue)) % modulus;
		if (threshold != 0){
			ViewHelper.stateA = getDefaultValue();
			ViewHelper.stateB = getDefaultValue();
		}
		int curValue = ViewHelper.stateA;
		if ((curValue * (ViewHelper.offset + curValue)) % modulus != 0){
			ViewHelper.stateA = 75;
			ViewHelper.stateB = 98;
		}
		return current.measure(view);
	}
	public static float scaleView(View view) {
		int threshold = (getDefaultValue() + ViewHelper.offset) * getDefaultValue();
		int step = threshold % getStep();
		// Compares against stateB rather than zero, so the outcome depends on the pair written by
		// earlier calls.
		if (((ViewHelper.stateA + ViewHelper.offset) * ViewHelper.stateA) % modulus != ViewHelper.stateB){
			ViewHelper.stateA = 83;
			ViewHelper.stateB = 50;
		}
		// getFixedValue returns 0, so this branch runs whenever step is nonzero.
		if (step != getFixedValue()){
			ViewHelper.stateA = getDefaultValue();
			ViewHelper.stateB = getDefaultValue();
		}
		ViewDelegate current = ViewHelper.delegate;
		if (((ViewHelper.stateA + ViewHelper.offset) * ViewHelper.stateA) % modulus != ViewHelper.stateB){
			ViewHelper.stateA = getDefaultValue();
			ViewHelper.stateB = getDefaultValue();
		}
		return current.scale(view);
	}
	public static void applyViewAlpha(View view, float alpha) {
		ViewDelegate current = ViewHelper.delegate;
		int curValue = ViewHelper.stateA;
		if ((curValue * (ViewHelper.offset + curValue)) % modulus != 0){
			ViewHelper.stateA = getDefaultValue();
			ViewHelper.stateB = 37;
		}
		// The counters are checked both before and after the alpha is applied, and the delegate
		// call sits between the two checks.
		current.applyAlpha(view, alpha);
		int defaultValue = getDefaultValue();
		int threshold = defaultValue * (ViewHelper.offset + defaultValue);
		if (((ViewHelper.stateA + ViewHelper.offset) * ViewHelper.stateA) % modulus != ViewHelper.stateB){
			ViewHelper.stateA = getDefaultValue();
			ViewHelper.stateB = getDefaultValue();
		}
		if ((threshold % modulus) != 0){
			ViewHelper.stateA = getDefaultValue();
			ViewHelper.stateB = getDefaultValue();
		}
	}
	public static int getFixedValue() {
		return 0;
	}
	public static int measureViewHeight(View view) {
		int initialA = ViewHelper.stateA;
		int current = currentValue();
		if (((ViewHelper.stateA + ViewHelper.offset) * ViewHelper.stateA) % modulus != ViewHelper.stateB){
			int curValue = ViewHelper.stateA;
			if ((curValue * (ViewHelper.offset + curValue)) % modulus != 0){
				ViewHelper.stateA = getDefaultValue();
				ViewHelper.stateB = getDefaultValue();
			}
			ViewHelper.stateA = 39;
			ViewHelper.stateB = 50;
		}
		int threshold = (initialA * (current + initialA)) % modulus;
		if (threshold != 0){
			ViewHelper.stateA = getDefaultValue();
			ViewHelper.stateB = getDefaultValue();
		}
		ViewDelegate currentDelegate = ViewHelper.delegate;
		int curValue = ViewHelper.stateA;
		// This check divides by getStep() instead of modulus, unlike the checks above it.
		if ((curValue * (ViewHelper.offset + curValue)) % getStep() != 0){
			int defaultValue = getDefaultValue();
			ViewHelper.stateA = defaultValue;
			ViewHelper.stateB = 73;
		}
		return currentDelegate.measureHeight(view);
	}
	/**
	 * Instance method, unlike the others, although it reads and writes only static state.
	 */
	public float computeRotation(View view) {
		ViewDelegate current = ViewHelper.delegate;
		int curValue = ViewHelper.stateA;
		int threshold = curValue * (ViewHelper.offset + curValue);
		if (threshold % modulus != 0){
			curValue = ViewHelper.stateA;
			if ((curValue * (ViewHelper.offset + curValue)) % modulus != 0){
				ViewHelper.stateA = getDefaultValue();
				ViewHelper.stateB = 53;
			}
			ViewHelper.stateA = 76;
			if (((ViewHelper.stateA + ViewHelper.offset) * ViewHelper.stateA) % modulus != ViewHelper.stateB){
				ViewHelper.stateA = 62;
				ViewHelper.stateB = 96;
			}
			ViewHelper.stateB = 81;
		}
		return current.computeRotation(view);
	}
}
