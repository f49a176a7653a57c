/*
 * Maps an animation's linear progress fraction onto a quintic ease-out curve, so motion starts
 * fast and slows to a stop at the end. Alongside the curve, the constructor and getInterpolation
 * read and rewrite public static counters that all instances share. Each check has the form
 * n*(n+increment) % divisor, compared with an expected remainder, and a mismatch overwrites phaseA
 * or phaseB. The returned value never depends on these counters, only on the input fraction.
 */
package app.ui;

import android.view.animation.Interpolator;

public final class QuinticEaseOutInterpolator
        implements Interpolator
{
    public static int phaseA;
    public static int phaseB;
    /**
     * With divisor 2 and increment 1, every n*(n+1) % 2 is 0, because two consecutive integers
     * have an even product even after int overflow wraps, so the reset branches stay skipped while
     * these two keep their initial values.
     */
    public static int divisor;
    public static int increment;

    static {
        QuinticEaseOutInterpolator.phaseB = 59;
        QuinticEaseOutInterpolator.divisor = 2;
        QuinticEaseOutInterpolator.increment = 1;
    }

    public QuinticEaseOutInterpolator() {
        // Only updates the shared state counters.
        if((QuinticEaseOutInterpolator.seedValue() + QuinticEaseOutInterpolator.increment) * QuinticEaseOutInterpolator.seedValue() % QuinticEaseOutInterpolator.divisor != QuinticEaseOutInterpolator.expectedRemainder()) {
            QuinticEaseOutInterpolator.phaseB = 22;
            QuinticEaseOutInterpolator.phaseA = QuinticEaseOutInterpolator.seedValue();
        }

        // This check compares against phaseA rather than a constant, so it is skipped only while
        // phaseA is 0; for phaseB 59, (59 + 1) * 59 = 3540, remainder 0.
        if((QuinticEaseOutInterpolator.phaseB + QuinticEaseOutInterpolator.incrementValue()) * QuinticEaseOutInterpolator.phaseB % QuinticEaseOutInterpolator.divisor != QuinticEaseOutInterpolator.phaseA) {
            QuinticEaseOutInterpolator.phaseB = QuinticEaseOutInterpolator.seedValue();
            QuinticEaseOutInterpolator.phaseA = 6;
        }

        int currentPhaseB = QuinticEaseOutInterpolator.phaseB;
        int remainder = currentPhaseB * (QuinticEaseOutInterpolator.increment + currentPhaseB) % QuinticEaseOutInterpolator.modulusValue();

        if((QuinticEaseOutInterpolator.phaseB + QuinticEaseOutInterpolator.increment) * QuinticEaseOutInterpolator.phaseB % QuinticEaseOutInterpolator.divisor != QuinticEaseOutInterpolator.phaseA) {
            QuinticEaseOutInterpolator.phaseB = QuinticEaseOutInterpolator.seedValue();
            QuinticEaseOutInterpolator.phaseA = QuinticEaseOutInterpolator.seedValue();
        }

        // With phaseB 59, remainder is 59 * 60 % 2 = 0, so construction returns here having
        // changed nothing; the default branch would also rewrite increment, which every later
        // check reads.
        switch(remainder) {
            case 0: {
                return;
            }
            default: {
                QuinticEaseOutInterpolator.phaseB = QuinticEaseOutInterpolator.seedValue();
                QuinticEaseOutInterpolator.increment = QuinticEaseOutInterpolator.seedValue();
                return;
            }
        }
    }

    public static int incrementValue() {
        return 1;
    }

    public static int seedValue() {
        return 84;
    }

    public static int expectedRemainder() {
        return 0;
    }

    public static int modulusValue() {
        return 2;
    }

    @Override
    public float getInterpolation(float a_nInputPercentage) {
        // shifted runs from -1 at input 0 to 0 at input 1; for input 0.5 it is -0.5, whose fifth
        // power is -0.03125, giving 0.96875.
        float shifted = a_nInputPercentage - 1f;

        switch(84 * (QuinticEaseOutInterpolator.increment + 84) % QuinticEaseOutInterpolator.divisor) {
            case 0: {
                break;
            }
            default: {
                QuinticEaseOutInterpolator.phaseB = 84;
                QuinticEaseOutInterpolator.phaseA = 95;
                break;
            }
        }

        // The left side is 7140 % 2 = 0 while increment is 1, so this resets phaseA to 0 whenever
        // phaseA is nonzero.
        if((84 + QuinticEaseOutInterpolator.increment) * 84 % QuinticEaseOutInterpolator.divisor != QuinticEaseOutInterpolator.phaseA) {
            QuinticEaseOutInterpolator.phaseB = 57;
            QuinticEaseOutInterpolator.phaseA = 0;
        }

        // Quintic ease-out: 1 + (t - 1)^5
        float result = 1f + shifted * shifted * shifted * shifted * shifted;
        int previousPhaseB = QuinticEaseOutInterpolator.phaseB;
        // previousPhaseB is read once, so this switch and the next test the same value even if the
        // first one rewrites phaseB.
        switch(previousPhaseB * (QuinticEaseOutInterpolator.increment + previousPhaseB) % QuinticEaseOutInterpolator.divisor) {
            case 0: {
                break;
            }
            default: {
                QuinticEaseOutInterpolator.phaseB = 67;
                QuinticEaseOutInterpolator.phaseA = 84;
                break;
            }
        }

        switch(previousPhaseB * (QuinticEaseOutInterpolator.increment + previousPhaseB) % QuinticEaseOutInterpolator.divisor) {
            case 0: {
                break;
            }
            default: {
                QuinticEaseOutInterpolator.phaseB = 23;
                QuinticEaseOutInterpolator.phaseA = 89;
                break;
            }
        }

        switch(QuinticEaseOutInterpolator.phaseB * (QuinticEaseOutInterpolator.increment + QuinticEaseOutInterpolator.phaseB) % QuinticEaseOutInterpolator.modulusValue()) {
            case 0: {
                break;
            }
            default: {
                QuinticEaseOutInterpolator.phaseB = 79;
                QuinticEaseOutInterpolator.phaseA = 26;
                break;
            }
        }

        // The counter checks never touch result, so input 0 maps exactly to 0 and input 1 exactly
        // to 1.
        return result;
    }


}
