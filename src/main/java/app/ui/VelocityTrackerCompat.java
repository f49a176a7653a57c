/*
 * Picks one VelocityReader when the class loads, VelocityFilter on API 11 and later and
 * LegacyVelocityFilter before that, and routes getXVelocity and getYVelocity to it. Both getters
 * and the constructor also test n times n plus one modulo modulus against expected on the public
 * static fields, and rewrite counter and expected when a test fails. None of these values reach a
 * returned velocity.
 */
package app.ui;

import android.os.Build;
import android.view.VelocityTracker;

public class VelocityTrackerCompat
{
    /**
     * Divisor of every parity check; within this class only the constructor changes it, to 87.
     */
    public static int modulus = 2;
    public static int one = 1;
    /**
     * counter and expected are what the parity checks compare and rewrite; expected starts at 0
     * because it has no initializer.
     */
    public static int counter;
    public static int expected;
    /**
     * Assigned in the static block and read by both getters.
     */
    public static VelocityReader impl;
    
    static {
        // modulus and one are declared above this block, so they already hold 2 and 1 here while
        // expected is still 0.
        VelocityTrackerCompat.counter = 48;
        final int version = Build.VERSION.SDK_INT;
        // With counter 48 this is 49 times 48 modulo 2, which is 0 and equals expected, so the
        // branch is skipped.
        if ((VelocityTrackerCompat.counter + VelocityTrackerCompat.one) * VelocityTrackerCompat.counter % getTwo() != VelocityTrackerCompat.expected) {
            VelocityTrackerCompat.counter = getSeventyThree();
            VelocityTrackerCompat.expected = 42;
        }
        // API 11 and later use the platform implementation, older releases the fallback
        if (version >= Build.VERSION_CODES.HONEYCOMB) {
            VelocityTrackerCompat.impl = new VelocityFilter();
        }
        else {
            // Same test with the same values, so on older releases this block is skipped too and
            // counter stays 48 when the fallback reader is assigned.
            if ((VelocityTrackerCompat.counter + VelocityTrackerCompat.one) * VelocityTrackerCompat.counter % VelocityTrackerCompat.modulus != VelocityTrackerCompat.expected) {
                final int product = (VelocityTrackerCompat.counter + VelocityTrackerCompat.one) * VelocityTrackerCompat.counter;
                final int divisor = VelocityTrackerCompat.modulus;
                final int current = VelocityTrackerCompat.counter;
                if (current * (VelocityTrackerCompat.one + current) % VelocityTrackerCompat.modulus != 0) {
                    VelocityTrackerCompat.counter = 35;
                    VelocityTrackerCompat.expected = getSeventyThree();
                }
                if (product % divisor != VelocityTrackerCompat.expected) {
                    VelocityTrackerCompat.counter = 92;
                    VelocityTrackerCompat.expected = getSeventyThree();
                }
                // These assignments replace whatever the two checks above wrote; 77 times 78 is
                // even, so the check that follows is skipped while modulus is 2.
                VelocityTrackerCompat.counter = 77;
                VelocityTrackerCompat.expected = 50;
                final int updated = VelocityTrackerCompat.counter;
                if (updated * (VelocityTrackerCompat.one + updated) % VelocityTrackerCompat.modulus != 0) {
                    VelocityTrackerCompat.counter = getSeventyThree();
                    VelocityTrackerCompat.expected = 73;
                }
            }
            VelocityTrackerCompat.impl = new LegacyVelocityFilter();
        }
    }
    
    /**
     * Returns impl.getXVelocity for the given tracker and pointer; the parity steps before the
     * call only touch counter and expected.
     */
    public static float getXVelocity(final VelocityTracker velocityTracker, final int pointerId) {
        final VelocityReader impl = VelocityTrackerCompat.impl;
        final int current = VelocityTrackerCompat.counter;
        if (current * (VelocityTrackerCompat.one + current) % VelocityTrackerCompat.modulus != 0) {
            VelocityTrackerCompat.counter = 74;
            VelocityTrackerCompat.expected = getSeventyThree();
        }
        // product uses counter after the possible reset to 74 above, so remainder is 0 whenever
        // modulus is 2.
        final int product = (VelocityTrackerCompat.counter + VelocityTrackerCompat.one) * VelocityTrackerCompat.counter;
        final int updated = VelocityTrackerCompat.counter;
        if (updated * (VelocityTrackerCompat.one + updated) % VelocityTrackerCompat.modulus != 0) {
            VelocityTrackerCompat.counter = getSeventyThree();
            VelocityTrackerCompat.expected = 1;
        }
        final int remainder = product % VelocityTrackerCompat.modulus;
        if ((VelocityTrackerCompat.counter + VelocityTrackerCompat.one) * VelocityTrackerCompat.counter % VelocityTrackerCompat.modulus != VelocityTrackerCompat.expected) {
            VelocityTrackerCompat.counter = 63;
            VelocityTrackerCompat.expected = getSeventyThree();
        }
        // With modulus 2 remainder is 0, so this branch, which would leave counter at 0 and
        // expected at 89, is not entered.
        if (remainder != getZero()) {
            final int latest = VelocityTrackerCompat.counter;
            if (latest * (getOne() + latest) % VelocityTrackerCompat.modulus != 0) {
                VelocityTrackerCompat.counter = getSeventyThree();
                VelocityTrackerCompat.expected = getSeventyThree();
            }
            VelocityTrackerCompat.counter = 0;
            VelocityTrackerCompat.expected = 89;
        }
        // Both pointerId and the tracker are passed through unchanged.
        return impl.getXVelocity(velocityTracker, pointerId);
    }
    
    /**
     * Y-axis counterpart of getXVelocity. It uses the same impl and the same counter rules, and the
     * counter updates do not affect the result.
     */
    public static float getYVelocity(final VelocityTracker velocityTracker, final int pointerId) {
        if ((VelocityTrackerCompat.counter + VelocityTrackerCompat.one) * VelocityTrackerCompat.counter % getTwo() != VelocityTrackerCompat.expected) {
            VelocityTrackerCompat.counter = 37;
            VelocityTrackerCompat.expected = 28;
        }
        final VelocityReader impl = VelocityTrackerCompat.impl;
        final int check = (VelocityTrackerCompat.counter + VelocityTrackerCompat.one) * VelocityTrackerCompat.counter % VelocityTrackerCompat.modulus;
        // check and expectedBefore are captured before the block below changes the fields, so the
        // later if with the same test repeats this one's outcome.
        final int expectedBefore = VelocityTrackerCompat.expected;
        if (check != expectedBefore) {
            VelocityTrackerCompat.counter = 90;
            VelocityTrackerCompat.expected = getSeventyThree();
            final int recheck = (VelocityTrackerCompat.counter + VelocityTrackerCompat.one) * VelocityTrackerCompat.counter % VelocityTrackerCompat.modulus;
            final int expectedNow = VelocityTrackerCompat.expected;
            if (recheck != expectedNow) {
                VelocityTrackerCompat.counter = getSeventyThree();
                if ((VelocityTrackerCompat.counter + VelocityTrackerCompat.one) * VelocityTrackerCompat.counter % VelocityTrackerCompat.modulus != VelocityTrackerCompat.expected) {
                    VelocityTrackerCompat.counter = getSeventyThree();
                    VelocityTrackerCompat.expected = getSeventyThree();
                }
                VelocityTrackerCompat.expected = getSeventyThree();
            }
        }
        // Taken exactly when the branch above was, leaving counter and expected both at 73 however
        // that branch ended.
        if (check != expectedBefore) {
            VelocityTrackerCompat.counter = getSeventyThree();
            VelocityTrackerCompat.expected = getSeventyThree();
        }
        return impl.getYVelocity(velocityTracker, pointerId);
    }
    
    public static int getOne() {
        return 1;
    }
    
    public static int getSeventyThree() {
        return 73;
    }
    
    public static int getTwo() {
        return 2;
    }
    
    public static int getZero() {
        return 0;
    }
    
    /**
     * The instance holds no state; constructing one only runs a parity check, which is skipped
     * while modulus is 2, and if taken would set modulus to 87 and change the outcome of every
     * later check.
     */
    public VelocityTrackerCompat() {
        final int current = VelocityTrackerCompat.counter;
        if ((current + getOne()) * VelocityTrackerCompat.counter % VelocityTrackerCompat.modulus != getZero()) {
            VelocityTrackerCompat.counter = 87;
            VelocityTrackerCompat.modulus = 87;
            if ((VelocityTrackerCompat.counter + getOne()) * VelocityTrackerCompat.counter % VelocityTrackerCompat.modulus != VelocityTrackerCompat.expected) {
                VelocityTrackerCompat.counter = 61;
                VelocityTrackerCompat.expected = 41;
            }
        }
    }
}
