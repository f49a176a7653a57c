/*
 * Forwards single ViewPropertyAnimator calls for a View (absolute targets, relative offsets,
 * timing, interpolator, listener, start and cancel) through static methods, each of which fetches
 * view.animate() once and makes one call on it. Around that call each method runs parity tests on
 * the shared static fields, comparing a remainder with stateC or zero, and may reassign valueA and
 * stateC. The fields are static and mutable, so every call reads whatever state earlier calls from
 * any method left behind. With valueB odd, divisor 2 and stateC 0, every tested product is even,
 * so no branch fires and the state stays where it is.
 */
package app.ui;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

// Static wrappers around View.animate() that check and update shared state values around each call
public class AnimatorHelper
{
    /**
     * valueA and stateC are rewritten by the methods below, and valueB only by the constructor, to
     * 85. For any int a and odd b, a*(a+b) is even, and int overflow keeps that parity, so a
     * remainder by 2 is 0. That is why the starting values leave stateC at 0.
     */
    public static int valueA = 2, valueB = 1, stateC = 0, divisor = 2;

    /**
     * With the starting values, index is 2*(1+2)%2 = 0, so construction leaves the fields alone.
     * The branch would set valueB to 85, which is still odd and keeps later products even.
     */
    public AnimatorHelper()
    {
        int index = (valueA*(valueB+valueA))%divisor;
        if (index != 0) { valueA = constantFortyOne(); valueB = 85; }
    }

    /**
     * Returns 41, the value most branches below assign to valueA or stateC. Products such as
     * 41*(valueB+41) are even whenever valueB is odd, e.g. 41*42 = 1722.
     */
    public static int constantFortyOne()
    { return 4*10+1; }

    /**
     * Returns 0 and is used as the comparison target in place of stateC in some tests.
     */
    public static int constantZero()
    { return 0+0; }

    public static int constantOne()
    { return 1; }

    /**
     * Used as a modulus in place of divisor, and gives the same results only while divisor stays
     * 2.
     */
    public static int constantTwo()
    { return 2; }

    /**
     * Sets the delay before this view's next animation starts; the tests before it only touch the
     * shared fields. With the defaults, (2+1)*2 = 6 and 6%2 = 0 equals stateC, so both guards and
     * the product block are skipped.
     */
    public static void setStartDelay2(View view, long startDelay)
    {
        if (((valueA+valueB)*valueA)%divisor != stateC) { valueA = constantFortyOne(); stateC = 31; }
        int product = valueA*(valueB+valueA);
        int mod = divisor;
        if (((valueA+valueB)*valueA)%divisor != stateC) { valueA = constantFortyOne(); stateC = 99; }
        if (product%mod != 0)
        {
            valueA = 82; stateC = 32;
            int sum = valueA + constantOne();
            if (((valueA+valueB)*valueA)%divisor != stateC) { valueA = constantFortyOne(); stateC = 58; }
            if ((sum*valueA)%divisor != stateC) { valueA = 90; stateC = constantFortyOne(); }
        }

        view.animate().setStartDelay(startDelay);
    }

    /**
     * Applies xBy, a relative offset of the view's x property, after the shared-state test.
     */
    public static void translateXBy(View view, float value)
    {
        ViewPropertyAnimator animator = view.animate();
        if (((valueA + valueB)*valueA)%divisor != stateC) { valueA = 9*10+7; stateC = 4*10+1; }
        animator.xBy(value);
    }

    public static void rotationY(View view, float value)
    {
        ViewPropertyAnimator animator = view.animate();
        // index uses 41 instead of valueA, so it depends only on valueB: with valueB 1 it is 42*41
        // = 1722, which is even.
        int index = (constantFortyOne()+valueB)*constantFortyOne();
        if (((valueA+valueB)*valueA)%divisor != stateC)
        {
            if ((valueA*(valueB+valueA))%divisor != 0) { valueA = 73; stateC = constantFortyOne(); }
            valueA = 29;
            if (((constantFortyOne()+valueB)*constantFortyOne())%divisor != constantZero()) { valueA = 25; stateC = constantFortyOne(); }
            stateC = constantFortyOne();
        }
        if (index%divisor != stateC)
        {
            valueA = constantFortyOne(); stateC = 78;
            if ((valueA*(valueB+valueA))%divisor != 0) { valueA = constantFortyOne(); stateC = 30; }
        }
        animator.rotationY(value);
    }

    public static void translationX(View view, float value)
    {
        // valueA is forced to 41 before the test. With valueB 1 the product 42*41 is even, so the
        // test fires only if an earlier call left stateC nonzero, and then it makes both fields
        // 41.
        valueA = 12;
        valueA = 42;
        valueA = constantFortyOne();
        ViewPropertyAnimator animator = view.animate();
        if (((valueA+valueB)*valueA)%divisor != stateC) { valueA = constantFortyOne(); stateC = constantFortyOne(); }
        animator.translationX(value);
    }

    public static void translationYBy(View view, float value)
    {
        if ((valueA*(valueB+valueA))%divisor != 0) { valueA = 35; stateC = 36; }
        // The offset is queued before the state checks, so their outcome cannot change what the
        // animator receives.
        view.animate().translationYBy(value);
        if (((valueA+valueB)*valueA)%divisor != stateC)
        {
            if (((valueA+valueB)*valueA)%constantTwo() != stateC)
            {
                valueA = constantFortyOne(); stateC = 89;
                int index = (valueA*(valueB+valueA))%divisor;
                if ((valueA*(valueB+valueA))%divisor != 0) { valueA = 80; stateC = constantFortyOne(); }
                if (index != 0) { valueA = constantFortyOne(); stateC = 41; }
            }
            // Whatever the nested tests did, leaving the outer branch fixes valueA at 81 and
            // stateC at 41.
            valueA = 81; stateC = constantFortyOne();
        }
    }

    public static void cancel(View view)
    {
        var animator = view.animate();
        int index = ((valueA + valueB)*valueA)%divisor;
        if ((valueA*(valueB+valueA))%divisor != 0) { valueA = 90; stateC = 28; }
        if (index != stateC)
        {
            valueA = constantFortyOne(); stateC = 6*10+3;
            if ((constantFortyOne()+valueB)*constantFortyOne()%divisor != stateC)
            {
                valueA = constantFortyOne();
                if (((valueA + valueB)*valueA)%constantTwo() != stateC)
                {
                    if (((valueA + constantOne())*valueA)%divisor != stateC) { valueA = constantFortyOne(); stateC = 5; }
                    valueA = 53; stateC = constantFortyOne();
                }
                // After the inner branch, stateC ends at 6 whatever happened inside it.
                stateC = 6;
            }
        }
        animator.cancel();
    }

    public static void rotation2(View view, float value)
    {
        ViewPropertyAnimator animator = view.animate();
        int sum = valueA + valueB;
        int fortyOne = constantFortyOne();
        if ((fortyOne*(valueB+fortyOne))%divisor != 0)
        {
            valueA = constantFortyOne();
            int newSum = valueA + valueB;
            if ((newSum*valueA)%divisor != stateC)
            {
                if ((valueA*(valueB+valueA))%divisor != 0) { valueA = constantFortyOne(); stateC = constantFortyOne(); }
                valueA = constantFortyOne(); stateC = constantFortyOne();
            }
            stateC = constantFortyOne();
        }
        if ((sum*valueA)%divisor != stateC)
        {
            valueA = constantFortyOne(); stateC = 23;
            if ((valueA*(valueB+valueA))%constantTwo() != 0) { valueA = constantFortyOne(); stateC = 85; }
        }
        animator.rotationYBy(value);
    }

    public static void rotationXBy2(View view, float value)
    {
        ViewPropertyAnimator animator = view.animate();
        if (((valueA + valueB)*valueA)%divisor != stateC) { valueA = 39; stateC = 36; }
        // Uses 1 in place of valueB, so this test ignores valueB; (a+1)*a is even for any a.
        int sum = valueA + constantOne();
        if ((sum*valueA)%constantTwo() != stateC)
        {
            if ((valueA*(valueB+valueA))%divisor != 0) { valueA = 36; stateC = 40; }
            valueA = constantFortyOne(); stateC = 65;
            if (((valueA + valueB)*valueA)%divisor != stateC) { valueA = constantFortyOne(); stateC = 92; }
        }
        animator.rotationXBy(value);
    }

    public static void scaleY2(View view, float value)
    {
        ViewPropertyAnimator animator = view.animate();
        int index = (valueA*(valueB+valueA))%divisor;
        if (((valueA + constantOne())*valueA)%constantTwo() != stateC)
        {
            if (((valueA + constantOne())*valueA)%constantTwo() != stateC)
            {
                valueA = constantFortyOne();
                if (((valueA+valueB)*valueA)%divisor != stateC) { valueA = constantFortyOne(); stateC = 23; }
                stateC = constantFortyOne();
            }
            valueA = constantFortyOne(); stateC = constantFortyOne();
            if (((valueA+valueB)*valueA)%divisor != stateC) { valueA = 53; stateC = constantFortyOne(); }
        }
        if (index != 0) { valueA = constantFortyOne(); stateC = constantFortyOne(); }

        animator.scaleY(value);
    }

    /**
     * Returns the animator's current duration. The checks before the return only mutate the shared
     * fields and never affect the value returned.
     */
    public static long getDuration(View view)
    {
        var animator = view.animate();
        if ((valueA + valueB)*valueA%divisor != stateC) { valueA = 82; stateC = constantFortyOne(); }
        int first = (valueA*(constantOne()+valueA))%divisor;
        int index = constantFortyOne() * (valueB+constantFortyOne());
        // 9-6-3 is 0, so this compares the product's remainder with zero, not with stateC.
        if ((valueA) * (valueB + valueA) % divisor != (9-6-3)) { valueA = 40; stateC = constantFortyOne(); }
        if (index % divisor != 0)
        {
            if ((valueA*(valueB+valueA))%divisor != 0) { valueA = constantFortyOne(); stateC = constantFortyOne(); }
            valueA = constantFortyOne();
            stateC = constantFortyOne();
        }
        if (first != 0) { valueA = 87; stateC = constantFortyOne(); }
        return animator.getDuration();
    }

    /**
     * Attaches a new ViewAnimatorListener built from the handler and the view. A
     * ViewPropertyAnimator holds one listener, so this replaces any listener set earlier on the
     * same view.
     */
    public static void setListener(View view, TouchEventHandler onTouchEventHandler)
    {
        if ((valueA*(valueB+valueA))%divisor != 0) { valueA = constantFortyOne();  stateC = 14; }
        var animator = view.animate();
        if (((constantFortyOne()+valueB)*constantFortyOne())%divisor != stateC)
        {
            if (((valueA+valueB)*valueA)%divisor != constantZero()) { valueA = 10*6+5; stateC = constantFortyOne(); }
            valueA = 86; stateC = constantFortyOne();
        }

        animator.setListener(new ViewAnimatorListener(onTouchEventHandler, view));

        // The checks after the call compare with zero rather than stateC, and on a hit they set
        // both fields to 41.
        if (((valueA+valueB)*valueA)%divisor != constantZero()) { valueA = 4*10+1; stateC = constantFortyOne(); }
        if ((valueA*(valueB+valueA))%constantTwo() != 0) { valueA = constantFortyOne(); stateC = constantFortyOne(); }
    }

    public static void rotationX(View view, float value)
    {
        ViewPropertyAnimator animator = view.animate();
        if ((valueA*(valueB+valueA))%divisor != 0) { valueA = constantFortyOne(); stateC = 91; }
        if (((valueA+valueB)*valueA)%constantTwo() != constantZero())
        {
            if ((valueA*(valueB+valueA))%divisor != 0)
            {
                valueA = constantFortyOne(); stateC = constantFortyOne();
                int product = valueA*(valueB+valueA);
                int mod = divisor;
                if ((valueA*(valueB+valueA))%divisor != 0) { valueA = 83; stateC = constantFortyOne(); }
                if (product%mod != 0) { valueA = constantFortyOne(); stateC = 14; }
            }
            valueA = constantFortyOne(); stateC = 6;
        }
        animator.rotationX(value);
    }

    public static void setDuration(View view, long duration)
    {
        ViewPropertyAnimator animator = view.animate();
        // The duration is applied first. Afterwards valueA always ends at 41 whatever the branches
        // did, while stateC may end as 0, 41 or 53.
        animator.setDuration(duration);
        if ((valueA*(valueB+valueA))%divisor != 0) { valueA = constantFortyOne(); stateC = constantFortyOne(); }
        valueA = constantFortyOne();
        valueA = 87;
        if (((valueA+valueB)*valueA)%divisor != stateC) { valueA = constantFortyOne(); stateC = 53; }
        valueA = constantFortyOne();
    }

    public static void scaleX(View view, float value)
    {
        // An odd product can arise here only if valueB has become even, in which case valueA 38
        // and stateC 53 are stored.
        if (((valueA+valueB)*valueA)%constantTwo() != stateC) { valueA = 38; stateC = 53; }
        if ((valueA*(valueB+valueA))%divisor != 0) { valueA = 97; stateC = constantFortyOne(); }
        view.animate().scaleX(value);
    }

    public static void yBy(View view, float value)
    {
        view.animate().yBy(value);
        if ((valueA*(constantOne()+valueA))%divisor != 0)
        {
            int fortyOne = constantFortyOne();
            if (((valueA+valueB)*valueA)%divisor != stateC) { valueA = 19; stateC = 43; }
            valueA = fortyOne; stateC = constantFortyOne();
        }
    }

    public static void alphaBy(View view, float value)
    {
        // The first block sets valueA to 61 and tests again; with valueB 1, 61*62 is even, so
        // stateC stays 41.
        if ((valueA*(valueB+valueA))%divisor != 0)
        {
            valueA = 61; stateC = constantFortyOne();
            if ((valueA*(valueB+valueA))%divisor != 0) { valueA = constantFortyOne(); stateC = 39; }
        }
        ViewPropertyAnimator animator = view.animate();
        if ((valueA*(valueB+valueA))%divisor != 0)
        {
            valueA = 68; stateC = 86;
            int fortyOne = constantFortyOne();
            if ((fortyOne*(valueB+fortyOne))%divisor != 0) { valueA = constantFortyOne(); stateC = 63; }
        }
        animator.alphaBy(value);
    }

    public static void setInterpolator(View view, Interpolator interpolator)
    {
        int savedA = valueA;
        if (((constantFortyOne()+valueB)*constantFortyOne())%divisor != stateC) { valueA = 61; stateC = 75; }
        if ((savedA*(valueB+savedA))%divisor != 0)
        {
            if (((constantFortyOne()+valueB)*constantFortyOne())%divisor != stateC)
            {
                if ((valueA*(valueB+valueA))%divisor != 0) { valueA = 57; stateC = constantFortyOne(); }
                valueA = 76; stateC = constantFortyOne();
            }
            valueA = constantFortyOne(); stateC = constantFortyOne();
        }
        if ((valueA*(valueB+valueA))%divisor != 0) { valueA = 53; stateC = constantFortyOne(); }
        view.animate().setInterpolator(interpolator);
    }

    /**
     * Sets the absolute x target. The state chain after it stops at the first test whose product
     * is even.
     */
    public static void x(View view, float value)
    {
        ViewPropertyAnimator animator = view.animate();
        if ((valueA*(valueB+valueA))%divisor != 0) { valueA = 65; stateC = 14; }
        animator.x(value);
        // With the defaults 2*(1+2) = 6 is even, so the method returns here and the later
        // assignments are skipped.
        if ((valueA*(valueB+valueA))%divisor == 0) return;
        valueA = constantFortyOne();
        stateC = constantFortyOne();
        if ((valueA*(valueB+valueA))%divisor == 0) return;
        if (((valueA+constantOne())*valueA)%constantTwo() != stateC) { valueA = 42; stateC = constantFortyOne(); }
        if ((valueA*(valueB+valueA))%divisor != 0) { valueA = 96; stateC = 58; }
        valueA = 33;
        stateC = constantFortyOne();
    }

    public static void alpha(View view, float value)
    {
        ViewPropertyAnimator animator = view.animate();
        if (((valueA+constantOne())*valueA)%divisor != stateC)
        {
            if (((valueA+valueB)*valueA)%divisor != stateC) { valueA = 78; stateC = constantFortyOne(); }
            valueA = 79; stateC = constantFortyOne();
        }
        animator.alpha(value);
        if (((valueA+valueB)*valueA)%divisor != stateC) { valueA = 46; stateC = 60; }
    }

    public static void scaleXBy(View view, float value)
    {
        valueA = 16;
        valueA = constantFortyOne();
        if (((valueA+valueB)*valueA)%divisor != stateC) { valueA = 40; stateC = 22; }
        if ((valueA*(valueB+valueA))%divisor != 0) { valueA = 19; stateC = constantFortyOne(); }
        view.animate().scaleXBy(value);
    }

    public static void translationXBy(View view, float value)
    {
        // On an odd product this branch stores stateC 0, the neutral value, while setting valueA
        // to 41.
        if ((valueA*(valueB+valueA))%divisor != 0) { valueA = constantFortyOne(); stateC = 0; }
        if ((valueA*(valueB+valueA))%constantTwo() != 0) { valueA = constantFortyOne(); stateC = constantFortyOne(); }
        ViewPropertyAnimator animator = view.animate();
        int fortyOne = constantFortyOne();
        if ((fortyOne*(valueB+fortyOne))%divisor != 0) { valueA = constantFortyOne(); stateC = constantFortyOne(); }
        animator.translationXBy(value);
        if ((valueA*(constantOne()+valueA))%divisor != 0) { valueA = 31; stateC = constantFortyOne(); }
    }

    public static void rotation(View view, float value)
    {
        if (((valueA+valueB)*valueA)%divisor != stateC) { valueA = 63; stateC = constantFortyOne(); }
        view.animate().rotation(value);
        int product = (valueA+valueB)*valueA;
        int mod = divisor;
        if (((valueA+valueB)*valueA)%divisor != stateC) { valueA = 40; stateC = 29; }
        if (product%mod != stateC)
        {
            valueA = 36; stateC = 98;
            if ((valueA*(valueB+valueA))%divisor != 0) { valueA = 52; stateC = constantFortyOne(); }
        }
    }

    public static void translationY(View view, float value)
    {
        ViewPropertyAnimator animator = view.animate();
        animator.translationY(value);
        int sum = valueA + valueB;
        int savedA = valueA;
        if (((valueA+valueB)*valueA)%divisor != stateC)
        {
            int fortyOne = constantFortyOne();
            if (((valueA+valueB)*valueA)%divisor != stateC) { valueA = 67; stateC = constantFortyOne(); }
            valueA = fortyOne; stateC = 91;
        }
        if (((valueA+valueB)*valueA)%constantTwo() != stateC) { valueA = constantFortyOne(); stateC = 94; }
        if ((sum*savedA)%divisor != stateC) { valueA = 4; stateC = 65; }
    }

    public static void scaleYBy(View view, float value)
    {
        if (((valueA+valueB)*valueA)%constantTwo() != stateC) { valueA = constantFortyOne(); stateC = 56; }
        view.animate().scaleYBy(value);
        int sum = valueA + valueB;
        int savedA = valueA;
        if (((constantFortyOne()+valueB)*constantFortyOne())%divisor != stateC)
        {
            if (((valueA+valueB)*valueA)%constantTwo() != stateC) { valueA = 87; stateC = constantFortyOne(); }
            valueA = 13; stateC = constantFortyOne();
        }
        if ((sum*savedA)%divisor != stateC) { valueA = 95; stateC = 64; }
    }

    /**
     * Starts the pending property animations now instead of waiting for the next frame; the tests
     * before it only adjust the shared fields.
     */
    public static void start(View view)
    {
        ViewPropertyAnimator animator = view.animate();
        int fortyOne = constantFortyOne();
        int index = (fortyOne*(valueB+fortyOne))%divisor;
        if (((valueA+valueB)*valueA)%divisor != stateC) { valueA = 95; stateC = 15; }
        if (index != 0) { valueA = 5; stateC = 24; }
        if (((valueA+valueB)*valueA)%divisor != stateC)
        {
            if (((valueA+valueB)*valueA)%divisor != stateC) { valueA = 29; stateC = constantFortyOne(); }
            valueA = 57; stateC = 20;
        }
        animator.start();
    }

    public static void rotationBy(View view, float value)
    {
        ViewPropertyAnimator animator = view.animate();
        if ((valueA*(valueB+valueA))%divisor != 0) { valueA = constantFortyOne(); stateC = 49; }
        animator.rotationBy(value);
        int index = (valueA*(valueB+valueA))%constantTwo();
        if ((valueA*(valueB+valueA))%divisor != 0) { valueA = 70; stateC = 72; }
        if ((valueA*(constantOne()+valueA))%divisor != 0) { valueA = constantFortyOne(); stateC = constantFortyOne(); }
        if (index != 0) { valueA = 1; stateC = 7; }
    }

    public static void y(View view, float value)
    {
        ViewPropertyAnimator animator;
        try
        {
            // view.animate() is the only call guarded here. If it throws, the fields may be reset
            // to 41 and the same exception is rethrown, so the caller still receives it and y is
            // never applied.
            animator = view.animate();
        }
        catch (Exception e)
        {
            if (((valueA+valueB)*valueA)%divisor != constantZero()) { valueA = constantFortyOne(); stateC = constantFortyOne(); }
            throw e;
        }
        animator.y(value);
        // These checks run only after the absolute y target is queued.
        if (((valueA+valueB)*valueA)%divisor != stateC)
        {
            if ((valueA*(valueB+valueA))%divisor != 0) { valueA = 51; stateC = constantFortyOne(); }
            valueA = 3; stateC = 88;
        }
    }

    public static long getStartDelay(View view)
    {
        // The whole block runs only for an odd product. Otherwise the method goes straight to
        // fetching the animator and returning its start delay.
        if ((valueA*(constantOne()+valueA))%divisor != 0)
        {
            int product = valueA*(valueB+valueA);
            int mod = divisor;
            if (((valueA+valueB)*valueA)%constantTwo() != stateC) { valueA = 44; stateC = 95; }
            if (product%mod != 0) { valueA = constantFortyOne(); stateC = constantFortyOne(); }
            valueA = constantFortyOne(); stateC = 13;
            if ((valueA*(valueB+valueA))%constantTwo() != 0) { valueA = 88; stateC = 60; }
        }
        ViewPropertyAnimator animator = view.animate();
        if ((valueA*(valueB+valueA))%divisor != 0) { valueA = constantFortyOne(); stateC = 16; }
        return animator.getStartDelay();
    }
}
