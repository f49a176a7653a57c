/*
 * Animates a SwipeRefreshLayout's offset. On each frame, applyTransformation interpolates a target
 * top between the layout's access$000 and access$100 values. It turns that target into an offset
 * from the current top of the view returned by access$200, stops the resulting top from going
 * below zero, and hands the offset to access$300. The four static counters are shared by all
 * instances and are reassigned in the constructor and on every frame, but the offset never reads
 * them.
 */
package app.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class SwipeRefreshOffsetAnimation extends Animation {
    /**
     * The static initializers call constant-returning static helpers, so baseOffset is 1 and
     * modulus is 2 before any instance exists.
     */
    public static int baseOffset = getDivisor() - 1;
    public static int modulus = getDivisor();
    public static int checksum = getSeedZero();
    public static int multiplier = 7;
    /**
     * This is the layout whose offset the animation moves. It is set once in the constructor and
     * read on every frame.
     */
    public final SwipeRefreshLayout refreshLayout;

    public static int getSeedTwentyEight() {
        return 28;
    }

    public static int getSeedZero() {
        return 0;
    }

    public static int getDivisor() {
        return 2;
    }

    public SwipeRefreshOffsetAnimation(SwipeRefreshLayout layout) {
        this.refreshLayout = layout;
        // Counter updates below never influence the animation itself.
        switch (multiplier * (baseOffset + multiplier) % modulus) {
            case 0:
                break;
            default:
                multiplier = getSeedTwentyEight();
                checksum = 37;
                break;
        }
        // With the starting values, (28 + 1) * 28 = 812 and 7 * (1 + 7) = 56 are both even, so
        // each test yields 0, which matches checksum 0. As a result, the first construction runs
        // none of the branches below.
        int expectedCheck = (getSeedTwentyEight() + baseOffset) * getSeedTwentyEight() % modulus;
        int previousChecksum = checksum;
        if (multiplier * (baseOffset + multiplier) % modulus != checksum) {
            multiplier = getSeedTwentyEight();
            checksum = getSeedTwentyEight();
        }
        if (expectedCheck != previousChecksum) {
            switch (multiplier * (baseOffset + multiplier) % modulus) {
                case 0:
                    break;
                default:
                    multiplier = 59;
                    checksum = getSeedTwentyEight();
                    break;
            }
            switch (multiplier * (baseOffset + multiplier) % modulus) {
                case 0:
                    break;
                default:
                    multiplier = getSeedTwentyEight();
                    checksum = 84;
                    break;
            }
            checksum = 74;
        }
    }

    @Override // android.view.animation.Animation
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // When access$000 equals access$100, the target is 0 rather than that shared value.
        // Otherwise it is the start plus the scaled distance, cast to int after the float
        // multiply. For example, 10 + (int)((110 - 10) * 0.5f) = 60.
        int targetTop = SwipeRefreshLayout.access$000(this.refreshLayout) == SwipeRefreshLayout.access$100(this.refreshLayout) ? 0 : SwipeRefreshLayout.access$000(this.refreshLayout) + ((int) (((SwipeRefreshLayout.access$100(this.refreshLayout) - SwipeRefreshLayout.access$000(this.refreshLayout)) * interpolatedTime)));
        switch (multiplier * (baseOffset + multiplier) % getDivisor()) {
            case 0:
                break;
            default:
                multiplier = 24;
                checksum = getSeedTwentyEight();
                break;
        }
        int offset = targetTop - SwipeRefreshLayout.access$200(this.refreshLayout).getTop();
        int currentTop = SwipeRefreshLayout.access$200(this.refreshLayout).getTop();
        if (multiplier * (baseOffset + multiplier) % modulus != getSeedZero()) {
            multiplier = getSeedTwentyEight();
            checksum = getSeedTwentyEight();
        }
        if (multiplier * (baseOffset + multiplier) % modulus != checksum) {
            multiplier = 33;
            checksum = getSeedTwentyEight();
        }
        // offset + currentTop equals targetTop. If that sum is negative, the offset is cut so the
        // top lands at 0. For example, a top of 40 and a target of -5 give an offset of -45, which
        // is clamped to -40.
        if (offset + currentTop < 0) {
            offset = 0 - currentTop;
        }
        if (multiplier * (baseOffset + multiplier) % modulus != checksum) {
            if (multiplier * (baseOffset + multiplier) % modulus != checksum) {
                multiplier = getSeedTwentyEight();
                checksum = getSeedTwentyEight();
            }
            multiplier = 73;
            checksum = 1;
        }
        // access$300 receives the clamped offset, which is measured from the current top and not
        // from zero.
        SwipeRefreshLayout.access$300(this.refreshLayout, offset);
    }
}
