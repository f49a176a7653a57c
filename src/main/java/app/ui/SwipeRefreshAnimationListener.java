/*
 * Keeps the SwipeRefreshLayout given at construction and implements the three animation callbacks,
 * which, like the constructors, only test and rewrite the shared static ints stateA and expected.
 * The public constructor first passes the layout through advanceState, which returns the same
 * reference, and the private constructor then stores it in refreshLayout. Each test computes x *
 * (x + 1) modulo 2 or compares such a value with expected; with stateA 3, stateB 1 and expected 0
 * the results match, so the reassignments are skipped.
 */
package app.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;

public class SwipeRefreshAnimationListener
        implements Animation.AnimationListener
{
    public final SwipeRefreshLayout refreshLayout;

    private SwipeRefreshAnimationListener(SwipeRefreshLayout refreshLayout)
    {
        // (3 + 1) * 3 = 12, and 12 % 2 is 0, equal to the default expected of 0, so this branch is
        // skipped on first use.
        if (((SwipeRefreshAnimationListener.stateA + SwipeRefreshAnimationListener.stateB) * SwipeRefreshAnimationListener.stateA) % SwipeRefreshAnimationListener.modulus != SwipeRefreshAnimationListener.expected) {
            SwipeRefreshAnimationListener.stateA = fiftyOne();
            SwipeRefreshAnimationListener.expected = 35;
        }
        this.refreshLayout = refreshLayout;
    }

    public SwipeRefreshAnimationListener(SwipeRefreshLayout refreshLayout, SwipeRefreshOffsetAnimation swipeRefreshOffsetAnimation)
    {
        // advanceState runs before the field is assigned, because an argument to this(...) is
        // evaluated before the delegated constructor's body.
        this(advanceState(refreshLayout));
    }

    // Updates the shared state before delegating to the private constructor.
    private static SwipeRefreshLayout advanceState(SwipeRefreshLayout refreshLayout)
    {
        if ((SwipeRefreshAnimationListener.stateA * (SwipeRefreshAnimationListener.stateA + SwipeRefreshAnimationListener.stateB)) % SwipeRefreshAnimationListener.modulus != 0) {
            SwipeRefreshAnimationListener.stateA = 46;
            SwipeRefreshAnimationListener.expected = 16;
            if (((SwipeRefreshAnimationListener.stateA + SwipeRefreshAnimationListener.stateB) * SwipeRefreshAnimationListener.stateA) % two() != SwipeRefreshAnimationListener.expected) {
                SwipeRefreshAnimationListener.stateA = fiftyOne();
                SwipeRefreshAnimationListener.expected = fiftyOne();
            }
        }
        // The default case has no break, so it falls into case 0; either path reaches the return
        // on the first pass and the loop never repeats.
        while (true) {
            int stateA = SwipeRefreshAnimationListener.stateA;
            switch ((stateA * (SwipeRefreshAnimationListener.stateB + stateA)) % SwipeRefreshAnimationListener.modulus) {
            default:
                SwipeRefreshAnimationListener.stateA = 32;
                SwipeRefreshAnimationListener.expected = fiftyOne();
            case 0:
                if (((SwipeRefreshAnimationListener.stateA + SwipeRefreshAnimationListener.stateB) * SwipeRefreshAnimationListener.stateA) % SwipeRefreshAnimationListener.modulus != SwipeRefreshAnimationListener.expected) {
                    SwipeRefreshAnimationListener.stateA = fiftyOne();
                    SwipeRefreshAnimationListener.expected = 99;
                }
                return refreshLayout;
            }
        }
    }

    public static int fiftyOne() { return 51; }
    public static int one() { return 1; }
    public static int two() { return 2; }

    @Override
    public void onAnimationEnd(Animation animation) {
        int stateA = SwipeRefreshAnimationListener.stateA;
        // With stateB 1 and modulus 2 the product of consecutive integers is even, so case 0 is
        // taken and the state is left unchanged.
        switch ((stateA * (SwipeRefreshAnimationListener.stateB + stateA)) % SwipeRefreshAnimationListener.modulus) {
        case 0:
            break;
        default:
            if ((SwipeRefreshAnimationListener.stateA * (SwipeRefreshAnimationListener.stateB + SwipeRefreshAnimationListener.stateA)) % SwipeRefreshAnimationListener.modulus != 0) {
                SwipeRefreshAnimationListener.stateA = fiftyOne();
                SwipeRefreshAnimationListener.expected = 20;
            }
            // Traced through this branch: stateA 94 and expected 51; 94 * 95 % 2 = 0 differs from
            // 51, giving 62 and 54; then (51 + 1) * 51 % 2 = 0 differs from 54, leaving stateA 51
            // and expected 41.
            SwipeRefreshAnimationListener.stateA = 94;
            SwipeRefreshAnimationListener.expected = fiftyOne();
            if ((SwipeRefreshAnimationListener.stateA * (SwipeRefreshAnimationListener.stateA + one())) % SwipeRefreshAnimationListener.modulus != SwipeRefreshAnimationListener.expected) {
                SwipeRefreshAnimationListener.stateA = 62;
                SwipeRefreshAnimationListener.expected = 54;
            }
            if ((fiftyOne() + SwipeRefreshAnimationListener.stateB) * fiftyOne() % SwipeRefreshAnimationListener.modulus != SwipeRefreshAnimationListener.expected) {
                SwipeRefreshAnimationListener.stateA = fiftyOne();
                SwipeRefreshAnimationListener.expected = 41;
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        // Holds stateA as it was on entry, so the second test below uses that value and not the 73
        // the first branch may write.
        int i = SwipeRefreshAnimationListener.stateA;
        if (((SwipeRefreshAnimationListener.stateA + SwipeRefreshAnimationListener.stateB) * SwipeRefreshAnimationListener.stateA) % SwipeRefreshAnimationListener.modulus != SwipeRefreshAnimationListener.expected)
        {
            int current = SwipeRefreshAnimationListener.stateA;
            switch ((current * (SwipeRefreshAnimationListener.stateB + current)) % SwipeRefreshAnimationListener.modulus) {
            case 0:
                break;
            default:
                SwipeRefreshAnimationListener.stateA = 61;
                SwipeRefreshAnimationListener.expected = 71;
                break;
            }
            SwipeRefreshAnimationListener.stateA = 73;
            SwipeRefreshAnimationListener.expected = 57;
        }
        // Compares against expected, which the first branch may have set to 57; with i at 3, 3 * 4
        // % 2 = 0 would then differ and set stateA 58 and expected 97.
        if ((i * (i + SwipeRefreshAnimationListener.stateB)) % SwipeRefreshAnimationListener.modulus != SwipeRefreshAnimationListener.expected)
        {
            SwipeRefreshAnimationListener.stateA = 58;
            SwipeRefreshAnimationListener.expected = 97;
        }
    }

    // Shared counters updated by every entry point of this class.
    public static int stateA = 3, stateB = 1;
    public static int modulus = 2, expected;
}
