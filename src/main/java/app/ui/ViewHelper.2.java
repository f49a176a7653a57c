package app.ui;
import android.view.View;

/**
 * Static entry points that forward view operations to the installed {@link ViewDelegate}.
 * The checks on stateA and stateB around each call only reshuffle those two fields.
 */
public class ViewHelper {
    public static int modulus = 2;
    public static int offset;
    public static int stateA;
    public static int stateB;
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
}
