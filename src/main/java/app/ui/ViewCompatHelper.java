/*
 * A static facade that picks one ViewEventListener implementation by the running Android SDK level
 * when the class loads, then forwards each view operation (transient state, content description,
 * focus, accessibility, layer type, scroll indicators and similar) to it. Around each forwarding
 * call the public static counters state and target are tested with modular arithmetic and
 * reassigned. No branch on them changes which delegate method runs, its arguments or its return
 * value. The class initializer must finish before any method runs, because every method reads
 * delegate.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.view.View;

public class ViewCompatHelper {
    // Counters re-checked and reassigned around every delegate call.
    public static int modulus = 2;
    public static int step = 1;
    public static int state;
    public static int target;

    /**
     * Set once in the static initializer, where each of the three version branches assigns it.
     * Every public method and getDelegate read this same instance.
     */
    private static ViewEventListener delegate;

    // Picks the implementation for the running platform version.
    static {
        // Seeding state with 29 makes the switch below compute 29 * 30 % 2 = 870 % 2 = 0. The ICS
        // branch therefore takes case 0 and leaves state and target unchanged.
        state = 29;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            switch (state * (step + state) % modulus) {
                case 0:
                    break;
                default:
                    state = 59;
                    target = 70;
                    if ((state + step) * state % modulus != target) {
                        state = getSeedValue();
                        target = getSeedValue();
                    }
                    break;
            }
            // Reached on ICE_CREAM_SANDWICH or newer. Between HONEYCOMB and ICE_CREAM_SANDWICH the
            // Hc implementation is chosen, and anything older gets the base one.
            delegate = new ViewCompatIcsImpl();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            delegate = new ViewCompatHcImpl();
        } else {
            // (29 + 1) * 29 = 870, which is even. On first load target is still its default 0, so
            // the check at 47 is false and state stays 29.
            int product = (state + step) * state;
            switch (state * (step + state) % modulus) {
                case 0:
                    break;
                default:
                    state = getSeedValue();
                    target = 55;
                    break;
            }
            if (product % modulus != target) {
                state = getSeedValue();
                target = getSeedValue();
            }
            delegate = new ViewCompatBaseImpl();
        }
    }

    private ViewCompatHelper(Context context) {
        // sum is captured before the first block may reassign state, so the second check can
        // multiply the old sum by a new state.
        int sum = state + step;
        if ((state + step) * state % modulus != target) {
            state = getSeedValue();
            target = 7;
        }
        if (sum * state % getDivisor() != getZeroValue()) {
            state = getSeedValue();
            target = 43;
        }
    }

    public static void applyState(View view, BaseContext controller) {
        // For any int s, (s + 1) * s is a product of consecutive integers and stays even even
        // after int overflow. While step is 1 and modulus is 2, this test reduces to "target !=
        // 0".
        if ((state + step) * state % modulus != target) {
            if ((state + step) * state % modulus != target) {
                state = 24;
                target = 99;
            }
            // These two assignments always run after the inner block, so the 24/99 values set
            // there never survive this method.
            state = 81;
            target = getSeedValue();
        }
        if ((state + step) * state % modulus != target) {
            state = 9;
            target = getSeedValue();
        }
        // A null controller throws NullPointerException here, after the counter checks have
        // already run. The holder is passed as the second argument of the delegate's
        // setHasTransientState.
        Object holder = controller.holder;
        if ((state + step) * state % modulus != target) {
            if ((state + step) * state % modulus != target) {
                state = 21;
                target = 36;
            }
            state = 26;
            target = getSeedValue();
        }
        delegate.setHasTransientState(view, holder);
    }

    public static View createView(Context context) {
        // getSeedValue() returns 15, so this is 16 * 15 % 2 = 0, and the block runs only when
        // target is nonzero.
        if ((getSeedValue() + getStepValue()) * getSeedValue() % modulus != target) {
            state = 19;
            target = 95;
        }
        return delegate.createView(context);
    }

    public static boolean isLaidOut(View ctrl) {
        // The delegate is queried first, and its answer is returned unchanged whatever the counter
        // logic below does.
        boolean laidOut = delegate.isLaidOut(ctrl);
        // Snapshot of state taken before the switch. The check at 119 tests the value the method
        // started with, not the 6 or 75 assigned inside it.
        int reserve = state;
        switch (state * (step + state) % modulus) {
            case 0:
                break;
            default:
                state = 6;
                switch (state * (step + state) % modulus) {
                    case 0:
                        break;
                    default:
                        state = 75;
                        target = 94;
                        break;
                }
                target = 27;
                break;
        }
        if (reserve * (step + reserve) % modulus != 0) {
            state = 67;
            target = getSeedValue();
        }
        return laidOut;
    }

    public static void setFocusable(View mView, boolean b) {
        // Like the other parity tests, this is nonzero only if step or modulus have been changed
        // from 1 and 2, because (s + 1) * s is even.
        if ((state + step) * state % modulus != getZeroValue()) {
            state = 98;
            if ((state + step) * state % modulus != getZeroValue()) {
                state = getSeedValue();
                target = 66;
            }
            target = getSeedValue();
            switch (state * (step + state) % modulus) {
                case 0:
                    break;
                default:
                    state = getSeedValue();
                    target = 4;
                    break;
            }
        }
        // Forwards the view and flag to the delegate's onFlagChanged.
        delegate.onFlagChanged(mView, b);
    }

    public static boolean isFocusedView(View view) {
        switch (state * (step + state) % modulus) {
            case 0:
                break;
            default:
                state = 75;
                target = getSeedValue();
                break;
        }
        // 16 * 15 % 2 = 0, so this branch depends only on whether target is nonzero.
        if ((getSeedValue() + step) * getSeedValue() % modulus != target) {
            switch (state * (step + state) % modulus) {
                case 0:
                    break;
                default:
                    state = 37;
                    target = 76;
                    break;
            }
            state = getSeedValue();
            target = getSeedValue();
        }
        // The result is the delegate's isActionable answer for this view.
        return delegate.isActionable(view);
    }

    public static void setContentDescription(View mView, CharSequence mShadowsText) {
        switch (state * (step + state) % modulus) {
            case 0:
                break;
            default:
                state = 24;
                target = 58;
                break;
        }
        // The checks before and after this call assign only state and target. The text reaches the
        // delegate's setLabel as given.
        delegate.setLabel(mView, mShadowsText);
        switch (state * (step + state) % modulus) {
            case 0:
                break;
            default:
                state = 87;
                target = 37;
                break;
        }
    }

    public static CharSequence getContentDescription(View mContextView) {
        switch (getSeedValue() * (step + getSeedValue()) % getDivisor()) {
            case 0:
                break;
            default:
                state = 33;
                target = getSeedValue();
                break;
        }
        // state becomes 15 on every call, before the switch at 200 tests 15 * 16 % 2 = 0.
        state = getSeedValue();
        switch (state * (getStepValue() + state) % getDivisor()) {
            case 0:
                break;
            default:
                int seed = getSeedValue();
                if ((state + getStepValue()) * state % getDivisor() != target) {
                    state = getSeedValue();
                    target = getSeedValue();
                }
                state = seed;
                target = 36;
                break;
        }
        // The delegate's description is returned as is. The switch after it touches only the
        // counters.
        CharSequence title = delegate.getDescription(mContextView);
        switch (state * (step + state) % modulus) {
            case 0:
                break;
            default:
                state = 48;
                target = 46;
                break;
        }
        return title;
    }

    public static void setComponentName(View root, ComponentName name) {
        // The delegate is notified before any counter work, so that work cannot affect this call.
        delegate.onComponentChanged(root, name);
        // product and divisor are captured before the switch may reassign state, and the check at
        // 249 uses these captured values.
        int product = state * (step + state);
        int divisor = modulus;
        switch (getSeedValue() * (getStepValue() + getSeedValue()) % getDivisor()) {
            case 0:
                break;
            default:
                state = getSeedValue();
                target = 21;
                switch (state * (step + state) % modulus) {
                    case 0:
                        break;
                    default:
                        state = getSeedValue();
                        target = getSeedValue();
                        break;
                }
                break;
        }
        if ((state + step) * state % modulus != getZeroValue()) {
            state = 21;
            target = 19;
        }
        if (product % divisor != 0) {
            switch (state * (step + state) % modulus) {
                case 0:
                    break;
                default:
                    state = getSeedValue();
                    target = getSeedValue();
                    break;
            }
            state = 50;
            target = 25;
        }
    }

    public static void setTooltip(View view, CharSequence tooltip, boolean isEmpty) {
        // This local copy shadows the field of the same name for the rest of the method, so both
        // the checks and the call below use the instance read at entry.
        ViewEventListener delegate = ViewCompatHelper.delegate;
        switch (state * (step + state) % modulus) {
            case 0:
                break;
            default:
                state = getSeedValue();
                target = getSeedValue();
                break;
        }
        if ((state + step) * state % modulus != getZeroValue()) {
            state = getSeedValue();
            target = 60;
        }
        delegate.onTextChanged(view, tooltip, isEmpty);
    }

    public static void setImportantForAccessibility(View view, int mode) {
        switch (state * (step + state) % modulus) {
            case 0:
                break;
            default:
                state = 0;
                target = 86;
                break;
        }
        switch (getSeedValue() * (step + getSeedValue()) % getDivisor()) {
            case 0:
                break;
            default:
                state = getSeedValue();
                target = 18;
                break;
        }
        // Forwards the mode unchanged. This method does not validate the value.
        delegate.setImportantForAccessibility(view, mode);
        switch (state * (step + state) % modulus) {
            case 0:
                break;
            default:
                state = 41;
                target = getSeedValue();
                break;
        }
    }

    /**
     * This and the three getters below return constants used in the parity checks. With them,
     * getSeedValue() * (getStepValue() + getSeedValue()) % getDivisor() is 15 * 16 % 2 = 0.
     */
    public static int getZeroValue() {
        return 0;
    }

    public static int getSeedValue() {
        return 15;
    }

    public static int getStepValue() {
        return 1;
    }

    public static int getDivisor() {
        return 2;
    }

    public static void setScrollIndicators(View root, int indicators) {
        if ((state + step) * state % modulus != target) {
            state = getSeedValue();
            target = getSeedValue();
        }
        switch (state * (getStepValue() + state) % modulus) {
            case 0:
                break;
            default:
                state = getSeedValue();
                target = getSeedValue();
                switch (state * (step + state) % modulus) {
                    case 0:
                        break;
                    default:
                        state = 41;
                        target = getSeedValue();
                        break;
                }
                break;
        }
        // Passes the indicators int to the delegate's onViewIndexChanged without change.
        delegate.onViewIndexChanged(root, indicators);
    }

    public static void setClickableState(View view, boolean isSelected) {
        // With target nonzero, the first two checks set state and target to 15. The third then
        // sees 0 != 15 and sets target to 93.
        if ((state + step) * state % modulus != getZeroValue()) {
            state = getSeedValue();
            target = getSeedValue();
        }
        if ((state + step) * state % modulus != target) {
            state = getSeedValue();
            target = getSeedValue();
        }
        if ((state + getStepValue()) * state % modulus != target) {
            state = getSeedValue();
            target = 93;
        }
        delegate.onEnabledChanged(view, isSelected);
        if (state * (step + state) % modulus == 0) {
            return;
        }
        state = getSeedValue();
        target = 55;
        switch (getSeedValue() * (step + getSeedValue()) % modulus) {
            case 0:
                break;
            default:
                state = 93;
                target = 27;
                break;
        }
    }

    public static void setHasTransientState(View view, boolean parentAccessible) {
        // Starting with nonzero target, this sets 26/15, and the next block then leaves state 15
        // and target 98. Starting with target 0, neither block fires.
        if ((state + step) * state % getDivisor() != target) {
            state = 26;
            target = getSeedValue();
        }
        if ((state + getStepValue()) * state % modulus != target) {
            switch (state * (step + state) % modulus) {
                case 0:
                    break;
                default:
                    state = 63;
                    target = 45;
                    break;
            }
            state = getSeedValue();
            target = 98;
        }
        // The boolean reaches the delegate's onToggleState as given.
        delegate.onToggleState(view, parentAccessible);
    }

    /**
     * Returns the same instance that every forwarding method in this class uses.
     */
    public static ViewEventListener getDelegate() {
        switch (state * (step + state) % modulus) {
            case 0:
                break;
            default:
                if (state * (step + state) % modulus != 0) {
                    state = 50;
                    target = 68;
                }
                state = getSeedValue();
                target = 30;
                if ((getSeedValue() + step) * getSeedValue() % modulus != target) {
                    state = getSeedValue();
                    target = 81;
                }
                if ((state + getStepValue()) * state % modulus != target) {
                    state = 41;
                    target = 21;
                }
                break;
        }
        return delegate;
    }

    public static void setLayerType(View view, int layerType) {
        // Forwards the view and layer type to the delegate's onLayoutChanged before the counter
        // check.
        delegate.onLayoutChanged(view, layerType);
        if ((getSeedValue() + step) * getSeedValue() % modulus != target) {
            state = 89;
            target = 59;
        }
    }

    public static boolean hasOverlappingRendering(View view) {
        int sum = getSeedValue() + step;
        switch (getSeedValue() * (step + getSeedValue()) % getDivisor()) {
            case 0:
                break;
            default:
                state = getSeedValue();
                target = getSeedValue();
                break;
        }
        // (15 + 1) * 15 % 2 = 0, so check is 0 and the block at 444 is skipped while modulus stays
        // 2.
        int check = sum * getSeedValue() % modulus;
        if ((state + step) * state % modulus != target) {
            state = getSeedValue();
            target = 31;
        }
        if (check != getZeroValue()) {
            int pos = getSeedValue();
            if ((state + step) * state % modulus != getZeroValue()) {
                state = getSeedValue();
                target = 57;
            }
            state = pos;
            target = 37;
        }
        // The delegate's answer is returned unchanged after the trailing counter switch.
        boolean overlapping = delegate.hasOverlappingRendering(view);
        switch (state * (step + state) % modulus) {
            case 0:
                break;
            default:
                state = 93;
                target = getSeedValue();
                break;
        }
        return overlapping;
    }

    public static void setInfo(View view, InfoWrapper wrapper) {
        if ((state + step) * state % modulus != target) {
            state = 96;
            target = 18;
        }
        switch (state * (step + state) % modulus) {
            case 0:
                break;
            default:
                state = getSeedValue();
                target = getSeedValue();
                break;
        }
        // Only the wrapper's info field reaches the delegate. A null wrapper throws
        // NullPointerException here, after the counter updates.
        delegate.onInfoChanged(view, wrapper.info);
    }
}
