/*
 * Wraps single Android View property getters and setters, ValueAnimator's frame delay and
 * View.resolveSizeAndState in static methods; the View methods return or apply the platform value
 * unchanged. Around many of those calls the methods read and rewrite four public static int
 * fields, state, modulus, step and target, through expressions such as state * (step + state) %
 * modulus and (state + step) * state % modulus. With modulus 2 and step 1 those expressions are 0
 * for any int state, because two consecutive integers give an even product, and an overflowing
 * product wraps but stays even. So case 0 is taken, and a comparison against target matches while
 * target is 0. The fields are shared across all calls and threads without locking, so their values
 * depend on the order of earlier calls and on any outside writes to them.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.view.View;

/**
 * Static accessors for {@link View} properties. Every accessor also updates
 * the shared public counters below.
 */
public class ViewPropertyCompat {
    /**
     * Divisor for the counter expressions. It starts at 2, and the constructor is the only method
     * here that reassigns it, doing so only when its check gives a nonzero remainder.
     */
    public static int modulus = 2;
    /**
     * Counter that many branches overwrite with small constants or 27. From its start value, 83 *
     * 84 = 6972 and 6972 % 2 = 0, so a first state * (step + state) % modulus check takes case 0.
     */
    public static int state = 83;
    /**
     * Added to state in most checks and never reassigned in this class. Keeping it at 1 makes
     * state and state + step consecutive, so their product stays even.
     */
    public static int step = 1;
    /**
     * Comparison value for the (state + step) * state % modulus checks. It starts at 0 as an unset
     * static int, which is why those checks match while modulus is 2 and nothing has set target to
     * a nonzero value.
     */
    public static int target;

    /**
     * Changes state and modulus only when state * (1 + state) % modulus is nonzero. With modulus 2
     * that product of consecutive integers is even, for example 83 * 84 % 2 = 0, so both fields
     * are left as they are.
     */
    public ViewPropertyCompat() {
        switch (state * (getOne() + state) % modulus) {
            case 0:
                break;
            default:
                state = 13;
                modulus = getTwentySeven();
                break;
        }
    }

    /**
     * Returns View.resolveSizeAndState(size, measureSpec, childMeasuredState) unchanged. The
     * counter steps before it only write state and target and never touch the arguments or the
     * result.
     */
    public static int resolveViewSizeAndState(int size, int measureSpec, int childMeasuredState) {
        switch (state * (step + state) % modulus) {
            case 0:
                break;
            default:
                state = 2;
                target = getTwentySeven();
                break;
        }
        // check is taken before the next switch may reassign state, so the final switch tests this
        // earlier value, not the one left by the nested branch.
        int check = state * (step + state) % modulus;
        switch (state * (step + state) % modulus) {
            case 0:
                break;
            default:
                state = 0;
                target = getTwentySeven();
                switch (state * (step + state) % modulus) {
                    case 0:
                        break;
                    default:
                        state = getTwentySeven();
                        target = getTwentySeven();
                        break;
                }
                break;
        }
        switch (check) {
            case 0:
                break;
            default:
                state = 86;
                target = 26;
                // Reached only when check was nonzero. With state 86 and step 1, 87 * 86 = 7482 is
                // even, so with modulus 2 the remainder 0 differs from target 26, and state
                // becomes 53.
                if ((state + step) * state % modulus != target) {
                    state = 53;
                    target = getTwentySeven();
                }
                break;
        }
        return View.resolveSizeAndState(size, measureSpec, childMeasuredState);
    }

    /**
     * Returns the constant 27 that the counter code assigns to state and target and uses in its
     * fixed-value checks.
     */
    public static int getTwentySeven() {
        return 27;
    }

    /**
     * Applies the layer type and its optional Paint to the view after one counter check. That
     * check rewrites state and target only when (state + step) * state % modulus differs from
     * target.
     */
    public static void setViewLayerType(View view, int layerType, Paint paint) {
        if ((state + step) * state % modulus != target) {
            state = 44;
            target = getTwentySeven();
        }
        view.setLayerType(layerType, paint);
    }

    /**
     * Reads the view's measured state bits before the last counter check, so that check cannot
     * affect the returned value.
     */
    public static int getViewMeasuredState(View view) {
        if ((state + step) * state % modulus != target) {
            state = getTwentySeven();
            target = 86;
        }
        // Reads the fields as the first block left them. After state 27 and target 86 it compares
        // 28 * 27 % modulus with 86, and with modulus 2 those differ (0 against 86).
        if ((state + step) * state % modulus != target) {
            switch (state * (getOne() + state) % modulus) {
                case 0:
                    break;
                default:
                    state = 30;
                    target = 72;
                    break;
            }
            // These values replace whatever the switch above wrote, so that switch changes only
            // what exists until this line.
            state = 38;
            target = getTwentySeven();
            switch (state * (getOne() + state) % modulus) {
                case 0:
                    break;
                default:
                    state = getTwentySeven();
                    target = 18;
                    break;
            }
        }
        int measuredState = view.getMeasuredState();
        if ((state + step) * state % modulus != target) {
            state = 82;
            target = 88;
        }
        return measuredState;
    }

    /**
     * Returns 1. Some checks use it in place of step, so those checks stay on consecutive integers
     * whatever step holds.
     */
    public static int getOne() {
        return 1;
    }

    /**
     * Returns the measured width combined with the measured state bits in one int. The inner test
     * repeats the outer one with nothing changed in between, so when the outer branch runs the
     * inner one does too, and then both fields are overwritten with 37 and 1.
     */
    public static int getViewMeasuredWidthAndState(View view) {
        if ((state + step) * state % modulus != target) {
            if ((state + step) * state % modulus != target) {
                state = getTwentySeven();
                target = 93;
            }
            state = 37;
            target = 1;
        }
        return view.getMeasuredWidthAndState();
    }

    public static void setViewAlpha(View view, float alpha) {
        // initialState keeps the entry value so that the last check can mix it with the state the
        // switches may have rewritten.
        int initialState = state;
        switch (state * (step + state) % modulus) {
            case 0:
                break;
            default:
                state = getTwentySeven();
                target = getTwentySeven();
                break;
        }
        switch (state * (getOne() + state) % modulus) {
            case 0:
                break;
            default:
                state = getTwentySeven();
                target = getTwentySeven();
                break;
        }
        // If the switches left state alone, this is (s + 1) * s for the entry value s, which is
        // even. If they set state to 27, it becomes (s + 1) * 27 % modulus, which is 1 with
        // modulus 2 when s is even.
        if ((initialState + step) * state % modulus != target) {
            state = 64;
            target = 99;
        }
        view.setAlpha(alpha);
    }

    /**
     * Returns 0, the remainder that several checks compare against instead of target.
     */
    public static int getZero() {
        return 0;
    }

    public static void setViewRotationX(View view, float rotationX) {
        // check keeps state * (1 + state) before the next block may reassign state, so the later
        // switch on check % modulus reflects the entry value.
        int check = state * (getOne() + state);
        if ((state + step) * state % modulus != target) {
            state = getTwentySeven();
            target = getTwentySeven();
        }
        switch (check % modulus) {
            case 0:
                break;
            default:
                state = 8;
                target = getTwentySeven();
                break;
        }
        // Uses only the constant 27: (27 + step) * 27 = 756 when step is 1, and 756 % 2 = 0, so
        // with modulus 2 this branch runs only if target is nonzero.
        if ((getTwentySeven() + step) * getTwentySeven() % modulus != target) {
            if ((getTwentySeven() + step) * getTwentySeven() % modulus != target) {
                state = 64;
                target = getTwentySeven();
            }
            state = 91;
            target = 0;
        }
        view.setRotationX(rotationX);
        // Runs after the rotation has been applied, so its writes affect only later calls.
        if ((state + step) * state % modulus != target) {
            state = 52;
            target = 91;
        }
    }

    /**
     * Sets the vertical translation and rethrows any exception from the call as is. No counter
     * fields are touched.
     */
    public static void setViewTranslationY(View view, float translationY) {
        try {
            view.setTranslationY(translationY);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Reads the measured height and state first, so the counter steps that follow cannot change
     * the returned value.
     */
    public static int getViewMeasuredHeightAndState(View view) {
        int measuredHeightAndState = view.getMeasuredHeightAndState();
        int check = state * (step + state);
        // Divides by getTwo() rather than modulus, so this is a plain parity test. With step 1,
        // state * (step + state) is even and the default branch does not run.
        switch (check % getTwo()) {
            case 0:
                break;
            default:
                if ((state + step) * state % modulus != getZero()) {
                    switch (state * (step + state) % modulus) {
                        case 0:
                            break;
                        default:
                            state = 37;
                            target = getTwentySeven();
                            break;
                    }
                    state = getTwentySeven();
                    target = 4;
                }
                switch (state * (step + state) % modulus) {
                    case 0:
                        break;
                    default:
                        state = 20;
                        target = getTwentySeven();
                        break;
                }
                // Ends the branch whichever inner cases ran, leaving state 66 and target 27.
                state = 66;
                target = getTwentySeven();
                break;
        }
        // Switches on check from entry, not on the state left by the branch above.
        switch (check % modulus) {
            case 0:
                break;
            default:
                state = 83;
                target = 66;
                break;
        }
        return measuredHeightAndState;
    }

    /**
     * Returns the horizontal scale factor straight from the view with no counter steps.
     */
    public static float getViewScaleX(View view) {
        return view.getScaleX();
    }

    /**
     * Reads y before the counter steps, so later writes to state and target do not affect the
     * returned value.
     */
    public static float getViewY(View view) {
        float y = view.getY();
        // Depends only on 27, step and modulus: 27 * 28 = 756 is even, so with step 1 and modulus
        // 2 this switch takes case 0 whatever state holds.
        switch (getTwentySeven() * (step + getTwentySeven()) % modulus) {
            case 0:
                break;
            default:
                state = getTwentySeven();
                target = 21;
                break;
        }
        if ((state + step) * state % modulus != target) {
            if ((getTwentySeven() + step) * getTwentySeven() % modulus != target) {
                switch (state * (step + state) % modulus) {
                    case 0:
                        break;
                    default:
                        state = getTwentySeven();
                        target = 73;
                        break;
                }
                state = getTwentySeven();
                target = 26;
                if ((state + step) * state % modulus != target) {
                    state = 65;
                    target = 88;
                }
            }
            // Set whenever the outer condition held, replacing whatever the nested block wrote.
            state = 86;
            target = 25;
        }
        return y;
    }

    /**
     * Returns the pivot x. The outer test adds getOne() where the inner one adds step, so the two
     * tests agree while step is 1.
     */
    public static float getViewPivotX(View view) {
        if ((state + getOne()) * state % modulus != target) {
            if ((state + step) * state % modulus != target) {
                state = getTwentySeven();
                target = 85;
            }
            state = getTwentySeven();
            target = getTwentySeven();
        }
        return view.getPivotX();
    }

    public static float getViewTranslationX(View view) {
        float translationX = view.getTranslationX();
        // Holds (state + step) * state before the first block may set state to 27, so the second
        // test uses the entry value.
        int check = (state + step) * state;
        if ((state + step) * state % modulus != target) {
            state = getTwentySeven();
            target = getTwentySeven();
        }
        if (check % modulus != target) {
            state = getTwentySeven();
            // nextTarget is 27 and is written to target after the nested block, so target ends at
            // 27 whenever this branch runs, whatever the inner assignments did.
            int nextTarget = getTwentySeven();
            if ((state + step) * state % modulus != getZero()) {
                if ((state + step) * state % modulus != target) {
                    if ((state + step) * state % modulus != getZero()) {
                        state = getTwentySeven();
                        target = 43;
                    }
                    state = 1;
                    target = getTwentySeven();
                }
                state = getTwentySeven();
                target = getTwentySeven();
            }
            target = nextTarget;
        }
        return translationX;
    }

    /**
     * Inside the branch, state is set to 13 first, so the switch evaluates 13 * 14 = 182, which is
     * even and gives case 0 with modulus 2. Target then becomes 27 in either case.
     */
    public static void setViewX(View view, float x) {
        if ((state + step) * state % modulus != target) {
            state = 13;
            switch (state * (step + state) % modulus) {
                case 0:
                    break;
                default:
                    state = 29;
                    target = 96;
                    break;
            }
            target = getTwentySeven();
        }
        view.setX(x);
    }

    /**
     * The counter switch and the pivot call sit in separate try blocks that rethrow any exception
     * unchanged, so a failure in the first block stops the pivot from being set.
     */
    public static void setViewPivotX(View view, float pivotX) {
        try {
            switch (state * (getOne() + state) % modulus) {
                case (0):
                    break;
                default:
                    state = getTwentySeven();
                    target = 30;
                    break;
            }
        } catch (Exception e) {
            throw e;
        }
        try {
            view.setPivotX(pivotX);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Applies the scale first, then returns early when state * (step + state) % modulus is 0. Only
     * a nonzero remainder makes it rewrite the fields, ending with both at 27.
     */
    public static void setViewScaleX(View view, float scaleX) {
        try {
            view.setScaleX(scaleX);
            switch (state * (step + state) % modulus) {
                case 0:
                    return;
                default:
                    break;
            }
            switch (state * (step + state) % modulus) {
                case 0:
                    break;
                default:
                    state = 33;
                    target = getTwentySeven();
                    break;
            }
            state = getTwentySeven();
            target = getTwentySeven();
        } catch (Exception e) {
            // The catch may update the fields, then rethrows the same exception so callers still
            // see the failure.
            if ((state + getOne()) * state % modulus != target) {
                state = getTwentySeven();
                target = 25;
            }
            throw e;
        }
    }

    /**
     * Sets the y pivot after one counter check that may set state to 27 and target to 30.
     */
    public static void setViewPivotY(View view, float pivotY) {
        if ((state + step) * state % modulus != target) {
            state = getTwentySeven();
            target = 30;
        }
        view.setPivotY(pivotY);
    }

    /**
     * The first check compares with getZero() rather than target, and the second divides by
     * getTwo() rather than modulus. With step 1 and modulus 2 both give 0 and leave the fields
     * alone, so only the third check depends on target.
     */
    public static void setViewRotation(View view, float rotation) {
        if ((state + step) * state % modulus != getZero()) {
            state = getTwentySeven();
            target = getTwentySeven();
        }
        switch (state * (step + state) % getTwo()) {
            case 0:
                break;
            default:
                state = getTwentySeven();
                target = getTwentySeven();
                break;
        }
        if ((state + step) * state % modulus != target) {
            state = 81;
            target = getTwentySeven();
        }
        view.setRotation(rotation);
    }

    /**
     * Returns ValueAnimator.getFrameDelay(), the animation frame interval in milliseconds, which
     * is read before the counter steps.
     */
    public static long getFrameDelay() {
        long frameDelay = ValueAnimator.getFrameDelay();
        // check is computed once and drives both switches, so either both branches run or neither
        // does, even though the first one rewrites state.
        int check = state * (step + state) % modulus;
        switch (check) {
            case 0:
                break;
            default:
                state = getTwentySeven();
                target = getTwentySeven();
                if ((getTwentySeven() + step) * getTwentySeven() % modulus != getZero()) {
                    state = getTwentySeven();
                    target = getTwentySeven();
                }
                break;
        }
        switch (check) {
            case 0:
                break;
            default:
                state = getTwentySeven();
                int nextTarget = getTwentySeven();
                if ((state + step) * state % modulus != target) {
                    state = 47;
                    target = 6;
                }
                // Within this branch target ends at 27, replacing the 6 that the inner test may
                // have set.
                target = nextTarget;
                break;
        }
        return frameDelay;
    }

    public static float getViewPivotY(View view) {
        // check and expected keep the entry values, so the later test compares them even after the
        // switch below rewrites state and target.
        int check = (state + step) * state % modulus;
        int expected = target;
        switch (state * (step + state) % modulus) {
            case 0:
                break;
            default:
                state = getTwentySeven();
                target = getTwentySeven();
                break;
        }
        if (check != expected) {
            state = 64;
            target = 11;
            int base = getTwentySeven() + step;
            if ((state + getOne()) * state % modulus != target) {
                state = getTwentySeven();
                target = getTwentySeven();
            }
            // base is 28 with step 1, and 28 * 27 = 756 is even, so this test against 0 fails and
            // its branch is skipped unless step makes 27 + step odd.
            if (base * getTwentySeven() % getTwo() != getZero()) {
                if ((getTwentySeven() + step) * getTwentySeven() % modulus != target) {
                    state = 68;
                    target = getTwentySeven();
                }
                state = 36;
                target = 0;
            }
        }
        return view.getPivotY();
    }

    /**
     * Sets state unconditionally, first to 80 and then to 88, so any earlier state is lost on each
     * call. The returned translation is read last.
     */
    public static float getViewTranslationY(View view) {
        state = 80;
        if ((state + step) * state % modulus != target) {
            switch (state * (step + state) % modulus) {
                case 0:
                    break;
                default:
                    state = getTwentySeven();
                    target = getTwentySeven();
                    break;
            }
            state = getTwentySeven();
            target = 60;
        }
        state = 88;
        // Divides by getTwo(): 88 * 89 = 7832 is even, so with step 1 this switch takes case 0 and
        // state stays 88.
        switch (state * (step + state) % getTwo()) {
            case 0:
                break;
            default:
                state = getTwentySeven();
                target = 39;
                break;
        }
        return view.getTranslationY();
    }

    /**
     * Returns 2, the fixed divisor of the parity tests that do not use modulus.
     */
    public static int getTwo() {
        return 2;
    }

    /**
     * Reads the rotation between the first switch and the rest, so no counter write affects the
     * returned angle.
     */
    public static float getViewRotation(View view) {
        switch (state * (step + state) % modulus) {
            case 0:
                break;
            default:
                state = 30;
                target = getTwentySeven();
                break;
        }
        float rotation = view.getRotation();
        // Taken before the next test may set state to 27, and it decides the final switch.
        int check = state * (step + state) % modulus;
        if ((state + step) * state % modulus != target) {
            state = getTwentySeven();
            target = 30;
        }
        switch (check) {
            case 0:
                break;
            default:
                state = getTwentySeven();
                target = getTwentySeven();
                if (state * (step + state) % modulus != 0) {
                    state = getTwentySeven();
                    switch (state * (step + state) % modulus) {
                        case 0:
                            break;
                        default:
                            state = getTwentySeven();
                            target = 72;
                            break;
                    }
                    target = getTwentySeven();
                }
                break;
        }
        return rotation;
    }

    public static float getViewScaleY(View view) {
        switch (state * (step + state) % modulus) {
            case 0:
                break;
            default:
                state = getTwentySeven();
                target = getTwentySeven();
                break;
        }
        if ((state + step) * state % modulus != target) {
            state = getTwentySeven();
            // Writes the literal 27, the same value getTwentySeven() returns, so the nested checks
            // start from state 27 and target 27.
            target = 27;
            switch (state * (step + state) % modulus) {
                case 0:
                    break;
                default:
                    switch (state * (step + state) % modulus) {
                        case 0:
                            break;
                        default:
                            state = 37;
                            target = getTwentySeven();
                            break;
                    }
                    state = 64;
                    target = 27;
                    break;
            }
        }
        return view.getScaleY();
    }

    /**
     * Returns the alpha after one counter check that may set state to 27 and target to 39.
     */
    public static float getViewAlpha(View view) {
        if ((state + step) * state % modulus != target) {
            state = getTwentySeven();
            target = 39;
        }
        return view.getAlpha();
    }

    /**
     * All three switches evaluate the entry value of state * (step + state) % modulus, so either
     * all three branches run or none does. When they run, target ends at 8 or 52 depending on the
     * nested switch.
     */
    public static void setViewRotationY(View view, float rotationY) {
        int check = state * (step + state);
        switch (state * (step + state) % modulus) {
            case 0:
                break;
            default:
                state = getTwentySeven();
                target = 79;
                break;
        }
        switch (check % modulus) {
            case 0:
                break;
            default:
                state = getTwentySeven();
                target = 64;
                break;
        }
        switch (check % modulus) {
            case 0:
                break;
            default:
                state = getTwentySeven();
                target = 52;
                switch (state * (step + state) % modulus) {
                    case 0:
                        break;
                    default:
                        state = getTwentySeven();
                        target = 8;
                        break;
                }
                break;
        }
        view.setRotationY(rotationY);
    }

    public static float getViewX(View view) {
        float x = view.getX();
        int check = (state + step) * state;
        switch (state * (step + state) % modulus) {
            case 0:
                break;
            default:
                state = getTwentySeven();
                target = getTwentySeven();
                break;
        }
        // Returns early when the entry value of (state + step) * state % modulus equals target.
        // Otherwise state and target both end at 27.
        if (check % modulus == target) {
            return x;
        }
        state = getTwentySeven();
        target = getTwentySeven();
        switch (state * (step + state) % modulus) {
            case 0:
                break;
            default:
                state = getTwentySeven();
                target = getTwentySeven();
                break;
        }
        return x;
    }

    /**
     * The two identical tests run in turn. After the first branch the second sees 63 * 62 = 3906,
     * which gives 0 with modulus 2 and differs from 27, so state then becomes 58.
     */
    public static void setViewScaleY(View view, float scaleY) {
        if ((state + step) * state % modulus != target) {
            state = 62;
            target = getTwentySeven();
        }
        if ((state + step) * state % modulus != target) {
            state = 58;
            target = getTwentySeven();
        }
        view.setScaleY(scaleY);
    }

    /**
     * When the outer branch runs it ends with state 27 and target 87. The last test then compares
     * 28 * 27 % modulus with 87, so with modulus 2 it also runs and sets target to 17.
     */
    public static float getViewRotationY(View view) {
        if ((state + step) * state % modulus != target) {
            if ((state + step) * state % modulus != target) {
                state = 34;
                target = getTwentySeven();
            }
            if ((state + step) * state % modulus != target) {
                state = 95;
                target = getTwentySeven();
            }
            state = getTwentySeven();
            target = 87;
        }
        if ((state + step) * state % modulus != target) {
            state = getTwentySeven();
            target = 17;
        }
        return view.getRotationY();
    }

    /**
     * Returns the view's current layer type straight from the platform call.
     */
    public static int getViewLayerType(View view) {
        return view.getLayerType();
    }

    public static void setViewTranslationX(View view, float translationX) {
        // Uses only 27, step and modulus: 27 * 28 % 2 = 0 with the starting values, so this branch
        // depends on neither state nor target.
        switch (getTwentySeven() * (step + getTwentySeven()) % modulus) {
            case 0:
                break;
            default:
                state = getTwentySeven();
                target = 80;
                if (getTwentySeven() * (step + getTwentySeven()) % modulus != 0) {
                    state = 76;
                    target = getTwentySeven();
                    // With state 76, 76 * 77 = 5852 is even, so this test gives 0 and the
                    // assignment under it does not run.
                    if (state * (getOne() + state) % getTwo() != 0) {
                        state = getTwentySeven();
                        target = getTwentySeven();
                    }
                }
                break;
        }
        if ((state + step) * state % modulus != target) {
            switch (state * (getOne() + state) % getTwo()) {
                case 0:
                    break;
                default:
                    state = 76;
                    target = getTwentySeven();
                    break;
            }
            state = 38;
            target = getTwentySeven();
        }
        view.setTranslationX(translationX);
    }

    public static float getViewRotationX(View view) {
        switch (getTwentySeven() * (getOne() + getTwentySeven()) % modulus) {
            case 0:
                break;
            default:
                state = 26;
                target = 15;
                break;
        }
        int base = getTwentySeven() + step;
        switch (state * (step + state) % modulus) {
            case 0:
                break;
            default:
                state = getTwentySeven();
                target = 10;
                break;
        }
        // base * 27 % 2 is 0 when step is 1 (28 * 27 = 756), so this compares 0 with target and
        // resets both fields to 27 only when target is nonzero.
        if (base * getTwentySeven() % getTwo() != target) {
            state = getTwentySeven();
            target = getTwentySeven();
        }
        float rotationX = view.getRotationX();
        int check = (getTwentySeven() + step) * getTwentySeven() % modulus;
        switch (state * (step + state) % modulus) {
            case 0:
                break;
            default:
                state = 19;
                target = 55;
                break;
        }
        // check depends on 27, step and modulus alone. With step 1 and modulus 2 it is 0 and the
        // method returns here; otherwise state becomes 12 and target 27.
        if (check == getZero()) {
            return rotationX;
        }
        state = 12;
        target = getTwentySeven();
        return rotationX;
    }

    public static void setViewY(View view, float y) {
        switch (state * (step + state) % modulus) {
            case 0:
                break;
            default:
                state = 79;
                target = 95;
                break;
        }
        view.setY(y);
        // Read after the first switch and the setY call, so the final switch uses the state left
        // by that switch, not the values written by the next three.
        int initialState = state;
        switch (state * (step + state) % modulus) {
            case 0:
                break;
            default:
                state = 31;
                target = 58;
                break;
        }
        switch (state * (step + state) % modulus) {
            case 0:
                break;
            default:
                state = getTwentySeven();
                target = 37;
                break;
        }
        switch (state * (getOne() + state) % modulus) {
            case 0:
                break;
            default:
                state = getTwentySeven();
                target = 59;
                break;
        }
        switch (initialState * (step + initialState) % modulus) {
            case 0:
                return;
            default:
                break;
        }
        // Reached only when that product is nonzero, leaving state 27 and target 2 for later
        // calls.
        state = getTwentySeven();
        target = 2;
    }
}
