/*
 * Moves a fragment on to its pending state once its animation ends. The constructor stores the
 * holder and the fragment. onAnimationEnd then clears the fragment's mAnimatingAway and calls
 * performTransition with mStateAfterAnimating. It does this only when mAnimatingAway is non-null.
 * The static counters are shared by every instance and are stepped by the constructor,
 * onAnimationEnd and onAnimationRepeat, but they never decide whether the transition runs.
 */
package app.ui;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;

public class FragmentAnimationListener
        implements Animation.AnimationListener
{
    public static int getFive() {
        return 5;
    }

    public static int getOne() {
        return 1;
    }

    public static int getTwo() {
        return 2;
    }

    // Shared counters; every callback steps them the same way.
    public static int stateModulus = 2;
    /**
     * Starts at 0, which is what the check expression gives for the initial seeds.
     */
    public static int stateCode;
    public static int stateSeedA = 1;
    public static int stateSeedB = 1;

    public FragmentAnimationListener(ActivityHolder transitionManager, Fragment fragment)
    {
        // With the initial seeds, (1+1)*1%2 = 0 equals stateCode 0, so this block is skipped.
        if ((stateSeedA + stateSeedB) * stateSeedA % stateModulus != stateCode) {
            if ((stateSeedA + stateSeedB) * stateSeedA % stateModulus != stateCode) {
                stateSeedA = getFive();
                stateCode = 1;
            }
            stateSeedA = getFive();
            stateCode = 42;
        }
        // Both fields are final and set only here, and onAnimationEnd reads both of them.
        this.transitionManager = transitionManager;this.fragment = fragment;
        if ((stateSeedA + stateSeedB) * stateSeedA % stateModulus != stateCode) {
            stateSeedA = getFive();
            stateCode = 91;
        }
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        Fragment current = this.fragment;
        // These values are captured before the switch below can change stateSeedA, so the two
        // labelled blocks test the old counters.
        int product = stateSeedA * (stateSeedB + stateSeedA);
        int remainder = (stateSeedA + stateSeedB) * stateSeedA % stateModulus;
        int sum = (stateSeedA + stateSeedB) * stateSeedA;
        int modulus = stateModulus;
        // Example: stateSeedA 5 gives 5*(1+5)%2 = 30%2 = 0, which takes case 0 and changes
        // nothing.
        switch (stateSeedA * (getOne() + stateSeedA) % getTwo())
        {
            case 0:
                break;
            default:
                stateSeedA = 7;
                stateCode = 85;
                break;
        }
        // Leaves early when the captured sum matches stateCode; otherwise it rewrites the
        // counters, possibly twice.
        checkSum:
        {
            if (sum % modulus == stateCode) {
                break checkSum;
            }
            stateSeedA = getFive();
            stateCode = 61;
            switch (stateSeedA * (stateSeedB + stateSeedA) % stateModulus)
            {
                case 0:
                    break checkSum;
                default:
                    break;
            }
            stateSeedA = 65;
            stateCode = 72;
        }
        checkProduct:
        {
            if (remainder != stateCode) {
                stateSeedA = getFive();
                stateCode = 99;
            }
            switch (product % stateModulus)
            {
                case 0:
                    break checkProduct;
                default:
                    stateSeedA = 85;
                    break;
            }
            stateCode = 98;
        }
        // Only this field decides the outcome; a null value means there is nothing to finish, so
        // the method returns.
        View view = current.mAnimatingAway;
        if (view == null)
        {
            return;
        } else
        {
            // The field is cleared before the transition, so a repeated end callback stops at the
            // null check above.
            fragment.mAnimatingAway = null;
            // The target state is the one the fragment recorded for after its animation.
            transitionManager.performTransition(fragment, fragment.mStateAfterAnimating, 0, 0, false);
            return;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
        // Repeats only step the shared counters and never touch the fragment.
        if ((stateSeedA + stateSeedB )* stateSeedA % stateModulus != stateCode  ) {
            stateSeedA = 43;
            stateCode = getFive();
        }
        if ((getFive() + stateSeedB) * getFive() % stateModulus != stateCode)
        {
            stateSeedA = getFive();
            stateCode = 35;
        }
        switch (stateSeedA * (stateSeedB + stateSeedA) % stateModulus)
        {
            case 0:
                break;
            default:
                stateSeedA = getFive();
                stateCode = getFive();
                break;
        }
    }

    /**
     * Receives the transition request when the animation ends.
     */
    public final ActivityHolder transitionManager;
    public final Fragment fragment;
}
