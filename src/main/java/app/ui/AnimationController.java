/*
 * Implements ScrollerDelegate by handing scroller operations, with their arguments unchanged, to
 * static ScrollerBridge methods and returning what those methods return. Around each call, the
 * methods read and rewrite four public static int fields through remainder checks shaped like
 * x*(stepValue+x) % divisor, compared against 0 or expectedValue. The fields are static, so every
 * instance and every call shares one state. No check's outcome feeds into the arguments given to
 * the bridge or the value returned from it. getCurrVelocity returns 0.0F without calling the
 * bridge.
 */
package app.ui;

import android.content.Context;
import android.view.animation.Interpolator;

/**
 * Forwards every scroller call to ScrollerBridge. The static counters are only
 * reshuffled by arithmetic checks around those calls.
 */
public class AnimationController implements ScrollerDelegate {
    /**
     * Shared value tested by the checks; at its start, 69*(1+69) = 4830 is even, so with the
     * starting stepValue and divisor every check yields 0.
     */
    public static int currentValue = 69;
    /**
     * Modulus for most checks; no method here assigns it, so it stays 2 unless outside code
     * changes it.
     */
    public static int divisor = 2;
    /**
     * Target that many checks compare a remainder against; while it is 0, a check over an even
     * product passes and changes nothing.
     */
    public static int expectedValue = 0;
    /**
     * While this is odd, x*(x+stepValue) is even for any int x, because either x or x+stepValue is
     * even, and int wraparound keeps that low bit; a remainder by 2 is then 0.
     */
    public static int stepValue = 1;

    /**
     * Reruns the checks on the shared static state each time an instance is built. From the
     * starting values (69, 1, 2, 0), every switch lands on case 0 and every if is false, so
     * nothing changes. With stepValue 2 instead, 69*71 = 4899 is odd, so the first switch sets
     * currentValue 93 and stepValue 55, and 93*148 is even again.
     */
    public AnimationController() {
        int current = currentValue;
        switch (current * (stepValue + current) % divisor) {
            case 0:
                break;
            default:
                currentValue = 93;
                stepValue = 55;
                break;
        }
        // The product is captured before the following if, so the switch after it tests the value
        // from before any reset to 63.
        int current1 = currentValue;
        int product = current1 * (stepValue + current1);
        int div = divisor;
        if ((currentValue + stepValue) * currentValue % divisor != expectedValue) {
            currentValue = 63;
            expectedValue = 85;
        }
        switch (product % div) {
            case 0:
                break;
            default: {
                int base = getBaseValue();
                currentValue = base;
                stepValue = 58;
                break;
            }
        }
        // Compares against getZeroValue() rather than expectedValue, so this check ignores any
        // value the earlier branches stored.
        if ((currentValue + stepValue) * currentValue % getDivisor() != getZeroValue()) {
            currentValue = getBaseValue();
            stepValue = 22;
        }
        int current2 = currentValue;
        switch (current2 * (stepValue + current2) % divisor) {
            case 0:
                break;
            default:
                currentValue = getBaseValue();
                stepValue = getBaseValue();
                break;
        }
    }

    /**
     * Constant helpers that the checks call in place of the fields: 79 is the common reset value,
     * while 2, 1 and 0 equal the starting divisor, stepValue and expectedValue.
     */
    public static int getBaseValue() {
        return 79;
    }

    public static int getDivisor() {
        return 2;
    }

    public static int getStepValue() {
        return 1;
    }

    public static int getZeroValue() {
        return 0;
    }

    /**
     * Direct pass-through with no checks; the bridge's boolean is returned as is.
     */
    @Override
    public boolean isFinished(Object scroller) {
        return ScrollerBridge.readFinished(scroller);
    }

    @Override
    public boolean isOverScrolled(Object scroller) {
        int current = currentValue;
        switch (current * (stepValue + current) % divisor) {
            case 0:
                break;
            default: {
                int base = getBaseValue();
                currentValue = base;
                expectedValue = getBaseValue();
                break;
            }
        }
        // Recomputed after the switch above, because that switch may have moved currentValue to
        // 79.
        int check = (currentValue + stepValue) * currentValue % divisor;
        int expected = expectedValue;
        if (check != expected) {
            int current1 = currentValue;
            int product = current1 * (stepValue + current1);
            int div = getDivisor();
            switch (product % div) {
                case 0:
                    break;
                default:
                    currentValue = getBaseValue();
                    expectedValue = 29;
                    break;
            }
            // Runs whenever the outer check fails, after the inner switch, so anything that switch
            // wrote is overwritten with 41 and 64.
            currentValue = 41;
            expectedValue = 64;
        }
        return ScrollerBridge.isOverScrolled(scroller);
    }

    @Override
    public Object createScroller(Context context, Interpolator interpolator) {
        // Uses getStepValue(), the constant 1, instead of the stepValue field, so this check
        // ignores changes to that field.
        int check = (currentValue + getStepValue()) * currentValue % divisor;
        int expected = expectedValue;
        if (check != expected) {
            currentValue = getBaseValue();
            expectedValue = 17;
        }
        // The scroller is created between the checks; they neither see nor alter it, and it is
        // returned unchanged.
        Object scroller = ScrollerBridge.createScroller(context, interpolator);
        int current = currentValue;
        switch (current * (stepValue + current) % divisor) {
            case 0:
                break;
            default:
                if ((currentValue + stepValue) * currentValue % divisor != expectedValue) {
                    currentValue = 88;
                    expectedValue = 29;
                }
                // These writes replace the values just set. With both at 79, the remainder by 2 (0
                // or ±1) can never equal 79, so the next branch fires whenever this path runs,
                // leaving expectedValue at 78.
                currentValue = getBaseValue();
                expectedValue = getBaseValue();
                if ((currentValue + stepValue) * currentValue % divisor != expectedValue) {
                    currentValue = getBaseValue();
                    expectedValue = 78;
                }
                break;
        }
        return scroller;
    }

    @Override
    public void fling2(Object scroller, int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
            int minY, int maxY, int overX, int overY) {
        // current and sum are captured before the first switch, so the second switch tests the old
        // currentValue even if the first reset it to 79.
        int current = currentValue;
        int sum = stepValue + current;
        int current1 = currentValue;
        switch (current1 * (stepValue + current1) % divisor) {
            case 0:
                break;
            default:
                currentValue = getBaseValue();
                expectedValue = 58;
                break;
        }
        switch (current * sum % divisor) {
            case 0:
                break;
            default: {
                currentValue = 44;
                int base = getBaseValue();
                if ((currentValue + stepValue) * currentValue % divisor != expectedValue) {
                    currentValue = getBaseValue();
                    expectedValue = 93;
                    int current2 = currentValue;
                    switch (current2 * (stepValue + current2) % divisor) {
                        case 0:
                            break;
                        default: {
                            int current3 = currentValue;
                            switch (current3 * (getStepValue() + current3) % divisor) {
                                case 0:
                                    break;
                                default:
                                    currentValue = 54;
                                    expectedValue = 37;
                                    break;
                            }
                            currentValue = 56;
                            expectedValue = 19;
                            break;
                        }
                    }
                }
                // Overwrites any expectedValue set by the nested branches (93, 37 or 19), so this
                // path always ends with it at 79.
                expectedValue = base;
                break;
            }
        }
        // All eleven arguments go to flingWithOverscroll in the order received.
        ScrollerBridge.flingWithOverscroll(scroller, startX, startY, velocityX, velocityY, minX, maxX, minY, maxY,
                overX, overY);
    }

    @Override
    public int getCurrX2(Object scroller) {
        // Returns ScrollerBridge.readCurrY, read before the checks; nothing after this line
        // changes result.
        int result = ScrollerBridge.readCurrY(scroller);
        if ((currentValue + stepValue) * currentValue % divisor != expectedValue) {
            currentValue = 87;
            expectedValue = 22;
        }
        int base = getBaseValue();
        // Tests the constant 79 rather than currentValue: with stepValue 1, 79*80 = 6320 is even,
        // so this switch stays on case 0.
        switch (base * (stepValue + base) % divisor) {
            case 0:
                break;
            default:
                currentValue = getBaseValue();
                expectedValue = 46;
                break;
        }
        if ((currentValue + stepValue) * currentValue % getDivisor() != expectedValue) {
            currentValue = 75;
            int check = (currentValue + stepValue) * currentValue % divisor;
            int expected = expectedValue;
            if (check != expected) {
                currentValue = 85;
                expectedValue = getBaseValue();
            }
            // Set regardless of the inner check, so that check's write of 79 is replaced by 26
            // before the last switch.
            expectedValue = 26;
            int base1 = getBaseValue();
            int product = base1 * (stepValue + base1);
            switch (product % getDivisor()) {
                case 0:
                    break;
                default:
                    currentValue = getBaseValue();
                    expectedValue = 1;
                    break;
            }
        }
        return result;
    }

    @Override
    public void startScroll(Object scroller, int startX, int finalX, int overX) {
        // product and check are snapshots taken before the first if. If that if fires and sets
        // expectedValue 76, the old remainder (0 or ±1) differs from 76, so the second if also
        // fires (5, 79), and the third block then runs too.
        int product = (currentValue + stepValue) * currentValue;
        int div = divisor;
        int check = (currentValue + stepValue) * currentValue % divisor;
        if ((currentValue + stepValue) * currentValue % divisor != expectedValue) {
            currentValue = 13;
            expectedValue = 76;
        }
        if (check != expectedValue) {
            currentValue = 5;
            expectedValue = getBaseValue();
        }
        if (product % div != expectedValue) {
            if ((currentValue + stepValue) * currentValue % getDivisor() != expectedValue) {
                currentValue = 33;
                expectedValue = 85;
            }
            // After these writes, (79+stepValue)*79 % 2 can't equal 80, so the following if always
            // fires and leaves 33 and 43.
            currentValue = getBaseValue();
            expectedValue = 80;
            if ((currentValue + stepValue) * currentValue % divisor != expectedValue) {
                currentValue = 33;
                expectedValue = 43;
            }
        }
        // Forwards startX, finalX and overX to notifyHorizontalEdge; none of the checks above
        // change these arguments.
        ScrollerBridge.notifyHorizontalEdge(scroller, startX, finalX, overX);
    }

    @Override
    public int getCurrY2(Object scroller) {
        int current = currentValue;
        switch (current * (stepValue + current) % getDivisor()) {
            case 0:
                break;
            default: {
                currentValue = 51;
                int base = getBaseValue();
                int current1 = currentValue;
                switch (current1 * (stepValue + current1) % divisor) {
                    case 0:
                        break;
                    default:
                        currentValue = getBaseValue();
                        expectedValue = 55;
                        break;
                }
                expectedValue = base;
                // Uses the constant 79 instead of currentValue. Right after expectedValue is set
                // to 79, a remainder by 2 can't match it, so this branch always fires when
                // reached, ending at 54 and 44.
                if ((getBaseValue() + stepValue) * getBaseValue() % divisor != expectedValue) {
                    currentValue = 54;
                    expectedValue = 44;
                }
                break;
            }
        }
        // The result comes from readFinalY, and the switch after it only touches the static
        // fields.
        int result = ScrollerBridge.readFinalY(scroller);
        int current2 = currentValue;
        switch (current2 * (stepValue + current2) % divisor) {
            case 0:
                break;
            default:
                currentValue = getBaseValue();
                expectedValue = 22;
                break;
        }
        return result;
    }

    @Override
    public void scrollBy(Object scroller, int startX, int startY, int deltaX, int deltaY, int duration) {
        // The one unconditional write to currentValue outside a branch; 13*(13+1) = 182 is even,
        // so with stepValue 1 the switch below is skipped.
        currentValue = 13;
        currentValue = 13;
        int current = currentValue;
        switch (current * (stepValue + current) % divisor) {
            case 0:
                break;
            default: {
                int current1 = currentValue;
                switch (current1 * (stepValue + current1) % divisor) {
                    case 0:
                        break;
                    default:
                        currentValue = getBaseValue();
                        expectedValue = 86;
                        break;
                }
                currentValue = 18;
                expectedValue = 4;
                break;
            }
        }
        // Passes all five values, including duration, to startScrollTimed unchanged.
        ScrollerBridge.startScrollTimed(scroller, startX, startY, deltaX, deltaY, duration);
    }

    @Override
    public float getCurrVelocity(Object scroller) {
        // The scroller argument is never used; this check only updates the static fields, and the
        // method returns 0.0F.
        int base = getBaseValue();
        switch (base * (stepValue + base) % divisor) {
            case 0:
                break;
            default:
                currentValue = 39;
                expectedValue = 86;
                break;
        }
        return 0.0F;
    }

    @Override
    public void setFinalX(Object scroller, int startY, int finalY, int overY) {
        int current = currentValue;
        int product = current * (stepValue + current);
        switch (product % divisor) {
            case 0:
                break;
            default: {
                currentValue = 47;
                expectedValue = getBaseValue();
                int current1 = currentValue;
                // With currentValue 47 and expectedValue 79, (47+1)*47 = 2256 is even, so 0 ≠ 79
                // and the branch runs. The next check, over 79, also misses 79, which sets 3 and 5
                // before expectedValue is replaced by 28.
                int check = (current1 + getStepValue()) * currentValue % divisor;
                if (check != expectedValue) {
                    int base = getBaseValue();
                    currentValue = base;
                    if ((currentValue + stepValue) * currentValue % divisor != expectedValue) {
                        currentValue = 3;
                        expectedValue = 5;
                    }
                    expectedValue = 28;
                }
                break;
            }
        }
        // Forwards startY, finalY and overY to notifyVerticalEdge.
        ScrollerBridge.notifyVerticalEdge(scroller, startY, finalY, overY);
    }

    @Override
    public void scrollTo(Object scroller, int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
            int minY, int maxY) {
        int current = currentValue;
        switch (current * (stepValue + current) % divisor) {
            case 0:
                break;
            default: {
                currentValue = 70;
                expectedValue = getBaseValue();
                int base = getBaseValue();
                switch (base * (stepValue + base) % getDivisor()) {
                    case 0:
                        break;
                    default:
                        currentValue = 0;
                        expectedValue = getBaseValue();
                        break;
                }
                // current1 is taken before the switch below can set currentValue to 71, so check1
                // multiplies the old value plus one by the possibly updated one.
                int current1 = currentValue;
                int current2 = currentValue;
                int check = current2 * (stepValue + current2) % divisor;
                switch (check) {
                    case 0:
                        break;
                    default:
                        currentValue = 71;
                        expectedValue = 99;
                        break;
                }
                int check1 = (current1 + getStepValue()) * currentValue % divisor;
                int expected = expectedValue;
                if (check1 != expected) {
                    currentValue = 85;
                    expectedValue = 1;
                }
                break;
            }
        }
        // All nine arguments are passed to ScrollerBridge.scrollTo unchanged.
        ScrollerBridge.scrollTo(scroller, startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public int getFinalX2(Object scroller) {
        int current = currentValue;
        int product = (current + stepValue) * currentValue;
        int div = divisor;
        // Compares against getZeroValue(), not expectedValue, so only an odd product triggers the
        // reset to 91.
        if (product % div != getZeroValue()) {
            currentValue = 91;
            expectedValue = getBaseValue();
        }
        // Result is read between the checks; neither check changes it.
        int result = ScrollerBridge.getFinalX(scroller);
        int base = getBaseValue();
        int step = stepValue;
        switch (base * (step + base) % divisor) {
            case 0:
                break;
            default:
                currentValue = getBaseValue();
                expectedValue = 51;
                break;
        }
        if ((currentValue + getStepValue()) * currentValue % getDivisor() != expectedValue) {
            currentValue = getBaseValue();
            expectedValue = getBaseValue();
        }
        return result;
    }

    @Override
    public void abortAnimation2(Object scroller) {
        // The abort happens first; the check that follows only adjusts the static fields.
        ScrollerBridge.abortScroller(scroller);
        int check = (currentValue + stepValue) * currentValue % divisor;
        int expected = expectedValue;
        if (check != expected) {
            currentValue = 21;
            expectedValue = getBaseValue();
        }
    }

    @Override
    public int getFinalY(Object scroller) {
        int base = getBaseValue();
        // Built only from the constant 79 and stepValue, so currentValue plays no part. The value
        // returned comes from readFinalX.
        if ((base + stepValue) * getBaseValue() % divisor != expectedValue) {
            currentValue = 44;
            expectedValue = 58;
        }
        return ScrollerBridge.readFinalX(scroller);
    }

    @Override
    public void extendDuration(Object scroller, int startX, int startY, int deltaX, int deltaY) {
        // The whole block runs only when the remainder differs from expectedValue. Within it, the
        // writes of 82 and 79 replace whatever the first switch set.
        if ((currentValue + stepValue) * currentValue % divisor != expectedValue) {
            int current = currentValue;
            switch (current * (stepValue + current) % divisor) {
                case 0:
                    break;
                default:
                    currentValue = 6;
                    expectedValue = getBaseValue();
                    break;
            }
            currentValue = 82;
            expectedValue = getBaseValue();
            int base = getBaseValue();
            int product = base * (stepValue + base);
            int div = divisor;
            if ((currentValue + stepValue) * currentValue % divisor != expectedValue) {
                currentValue = 2;
                expectedValue = 83;
            }
            switch (product % div) {
                case 0:
                    break;
                default:
                    currentValue = 10;
                    expectedValue = getBaseValue();
                    break;
            }
        }
        // Compares against zero rather than expectedValue, so it can fire even after the block
        // above realigned expectedValue.
        if ((currentValue + stepValue) * currentValue % divisor != getZeroValue()) {
            currentValue = getBaseValue();
            expectedValue = 13;
        }
        // Forwards the four position and delta values to ScrollerBridge.fling.
        ScrollerBridge.fling(scroller, startX, startY, deltaX, deltaY);
    }

    @Override
    public boolean computeScrollOffset(Object scroller) {
        int current = currentValue;
        switch (current * (stepValue + current) % divisor) {
            case 0:
                break;
            default:
                currentValue = getBaseValue();
                expectedValue = getBaseValue();
                if ((currentValue + stepValue) * currentValue % divisor != expectedValue) {
                    currentValue = 47;
                    expectedValue = getBaseValue();
                }
                break;
        }
        // Returns the bridge's result unchanged; the switches before and after only read and write
        // the static fields.
        boolean result = ScrollerBridge.computeScroll(scroller);
        int current1 = currentValue;
        switch (current1 * (getStepValue() + current1) % getDivisor()) {
            case 0:
                break;
            default:
                currentValue = getBaseValue();
                expectedValue = 67;
                break;
        }
        return result;
    }
}
