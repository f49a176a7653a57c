/*
 * Animates the rotation of a SwipeRefreshLayout's progress indicator. Each frame reads a rotation
 * value from the layout, scales it toward zero by the interpolated time, and passes the result to
 * the layout's RefreshProgress through setProgressRotation. The constructor stores the layout that
 * the frames read from. Both the constructor and applyTransformation also read and rewrite the
 * shared static fields phase and pendingState, and their branches depend on n * (stepOne + n) %
 * stepTwo. With stepOne at 1 and stepTwo at 2, that expression multiplies two consecutive
 * integers, so it is even and the phase-changing branches are not taken.
 */
package app.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An Animation whose frames change only the progress rotation; the Animation framework calls
 * applyTransformation once per frame.
 */
public class RefreshAnimation extends Animation {

    /**
     * Layout that supplies the starting rotation and owns the progress view being rotated; it is
     * set once, in the constructor.
     */
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Shared by every instance and rewritten by the constructor and by each frame; inside this
     * class it is read only within the parity checks.
     */
    public static int phase = 63;
    /**
     * Shared marker that starts at 0; the constructor's final check sets it to 41 whenever it is
     * not 0.
     */
    public static int pendingState;
    /**
     * stepOne and stepTwo are the offset and modulus of every parity check; at 1 and 2, n * (n +
     * 1) % 2 is 0 for any int n, even after overflow, because wraparound keeps parity.
     */
    public static int stepOne = 1;
    public static int stepTwo = 2;

    public RefreshAnimation(SwipeRefreshLayout layout) {
        int savedPhase = phase;
        int savedStep = stepOne;
        // Example with defaults: 63 * (1 + 63) = 4032, which is even.
        int product = savedPhase * (savedStep + savedPhase);
        settled:
        {
            fallback:
            {
                // 4032 % 2 is 0, so the later switch on remainder jumps to the label settled and
                // skips the writes of 82 and 44 to pendingState.
                int remainder = product % twoValue();
                int current = phase;
                // For phase 63 this is 63 * 64 % 2 = 0, which takes case 0 and leaves phase and
                // pendingState unchanged.
                switch (current * (stepOne + current) % stepTwo) {
                    case 0: {
                        break;
                    }
                    default: {
                        phase = fortyOneValue();
                        pendingState = fortyOneValue();
                        break;
                    }
                }
                switch (remainder) {
                    case 0: {
                        break settled;
                    }
                    default: {
                        int fortyOne = fortyOneValue();
                        // Reached only for an odd remainder; 41 * 42 % 2 is 0, which leaves just
                        // the fallback block, so the 82 write is skipped but pendingState still
                        // becomes 44.
                        switch (fortyOne * (stepOne + fortyOne) % twoValue()) {
                            case 0: {
                                break fallback;
                            }
                            default:
                                break;
                        }
                        break;
                    }
                }
                phase = fortyOneValue();
                pendingState = 82;
            }
            phase = fortyOneValue();
            pendingState = 44;
        }
        refreshLayout = layout;
        // (41 + 1) * 41 = 1722 and 1722 % 2 = 0, so pendingState ends as 0 if it was 0 and as 41
        // otherwise.
        if ((fortyOneValue() + oneValue()) * fortyOneValue() % stepTwo != pendingState) {
            pendingState = fortyOneValue();
        }
    }

    /**
     * These helpers return fixed constants that serve as operands in the parity checks.
     */
    public static int oneValue() {
        return 1;
    }

    public static int twoValue() {
        return 2;
    }

    public static int fortyOneValue() {
        return 41;
    }

    /**
     * Sets the progress rotation to the layout's value scaled toward 0 by interpolatedTime;
     * Transformation t is left untouched.
     */
    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        outer:
        while (true) {
            // switch (0) always takes case 0, whose break exits the switch, so the default loop
            // never runs and control reaches the parity checks.
            gate:
            switch (0) {
                case 0: {
                    break;
                }
                case 1: {
                    continue;
                }
                default:
                    while (true) {
                        switch (1) {
                            case 0: {
                                continue outer;
                            }
                            case 1: {
                                break gate;
                            }
                            default:
                                continue;
                        }
                    }
            }
            // phase is saved before the two switches below can overwrite it, so the test at the
            // label check uses the value the frame started with.
            int savedPhase = phase;
            int current = phase;
            int product = current * (stepOne + current);
            int latest = phase;
            switch (latest * (stepOne + latest) % stepTwo) {
                case 0: {
                    break;
                }
                default: {
                    phase = fortyOneValue();
                    pendingState = 18;
                    break;
                }
            }
            // product was computed from phase before the first switch, so a write made there does
            // not change this test.
            switch (product % stepTwo) {
                case 0: {
                    break;
                }
                default: {
                    phase = fortyOneValue();
                    pendingState = fortyOneValue();
                    break;
                }
            }
            // If this branch is taken, it sets pendingState to 69, and its constant switch (0)
            // then leaves for the label check at once.
            check:
            switch (savedPhase * (stepOne + savedPhase) % stepTwo) {
                case 0: {
                    break;
                }
                default:
                    phase = fortyOneValue();
                    pendingState = 69;
                    settle:
                    while (true) {
                        switch (0) {
                            case 0: {
                                break check;
                            }
                            case 1: {
                                continue;
                            }
                            default:
                                while (true) {
                                    switch (0) {
                                        case 0: {
                                            break check;
                                        }
                                        case 1: {
                                            continue settle;
                                        }
                                        default:
                                            continue;
                                    }
                                }
                        }
                    }
            }
            // First read of the layout's rotation value, taken before interpolating so that it
            // serves as the starting angle.
            float targetRotation = SwipeRefreshLayout.access$400(this.refreshLayout);
            int phaseBefore = phase;
            retry:
            while (true) {
                entry:
                switch (0) {
                    case 0: {
                        break;
                    }
                    case 1: {
                        continue;
                    }
                    default:
                        while (true) {
                            switch (1) {
                                case 0: {
                                    continue retry;
                                }
                                case 1: {
                                    break entry;
                                }
                                default:
                                    continue;
                            }
                        }
                }
                // An even product takes case 0; otherwise phase becomes 76, and because (76 + 1) *
                // 76 % 2 = 0 differs from the pendingState of 76, both fields end as 41.
                switch (phaseBefore * (stepOne + phaseBefore) % stepTwo) {
                    case 0: {
                        break;
                    }
                    default: {
                        phase = 76;
                        adjust:
                        while (true) {
                            inner:
                            switch (0) {
                                case 0: {
                                    break;
                                }
                                case 1: {
                                    continue;
                                }
                                default:
                                    while (true) {
                                        switch (0) {
                                            case 0: {
                                                break inner;
                                            }
                                            case 1: {
                                                continue adjust;
                                            }
                                            default:
                                                continue;
                                        }
                                    }
                            }
                            pendingState = 76;
                            if ((phase + stepOne) * phase % stepTwo != pendingState) {
                                phase = fortyOneValue();
                                pendingState = fortyOneValue();
                            }
                            break;
                        }
                        break;
                    }
                }
                SwipeRefreshLayout layout = this.refreshLayout;
                // Reads the value again and moves linearly toward 0: if both reads give 90, time 0
                // yields 90, time 0.5 yields 45 and time 1 yields 0.
                float rotation = targetRotation + (0.0f - SwipeRefreshLayout.access$400(layout)) * interpolatedTime;
                RefreshProgress progress = SwipeRefreshLayout.access$500(this.refreshLayout);
                // Passes the angle to the layout's RefreshProgress; the following return ends both
                // enclosing loops after a single pass.
                progress.setProgressRotation(rotation);
                return;
            }
        }
    }
}
