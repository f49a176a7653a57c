/*
 * A Runnable that moves an AutoScrollHelper forward one step each time it runs and posts itself
 * again until the scroll stops. While access$100 reports true, a run first finishes the scroller
 * if mNeedsReset is set. It then either ends the loop, when the scroller is finished or access$400
 * is false, or it updates the scroller, passes the scroller's current X and Y to scrollTargetBy,
 * and reposts itself through ViewHelper. The static counters are shared by every instance, and the
 * checks over them only reassign those counters.
 */
package app.ui;

import android.support.v4.widget.AutoScrollHelper;

public class AutoScrollRunnable implements Runnable {
    /**
     * These counters are static, so every instance and every run reads and rewrites the same
     * values. In this class they do not feed into the scroll steps.
     */
    public static int phaseA = 70;
    public static int expectedPhase;
    public static int phaseB = 1;
    public static int divisor = 2;

    /**
     * This is set once, in the private constructor. Every run reads the helper's flags and
     * scroller through it and scrolls its target.
     */
    public final AutoScrollHelper autoScrollHelper;

    private AutoScrollRunnable(AutoScrollHelper helper) {
        if ((phaseA + phaseB) * phaseA % getModulus() != expectedPhase) {
            phaseA = getSeed();
            expectedPhase = getSeed();
        }
        if ((phaseA + phaseB) * phaseA % divisor != expectedPhase) {
            phaseA = 99;
            expectedPhase = 65;
            if ((phaseA + phaseB) * phaseA % divisor != expectedPhase) {
                phaseA = getSeed();
                expectedPhase = getSeed();
            }
        }
        autoScrollHelper = helper;
    }

    /**
     * The token is used only to pick this overload. The helper itself is stored by the private
     * constructor through this(helper).
     */
    public AutoScrollRunnable(AutoScrollHelper helper, ScrollAccessToken dummy) {
        this(helper);
        int product = (phaseA + phaseB) * phaseA;
        if ((phaseA + phaseB) * phaseA % divisor != expectedPhase) {
            phaseA = 94;
            expectedPhase = getSeed();
        }
        if (product % divisor != expectedPhase) {
            phaseA = getSeed();
            expectedPhase = 89;
        }
    }

    /**
     * These return fixed values that are used only in the counter checks.
     */
    public static int getModulus() {
        return 2;
    }

    public static int getPhaseStep() {
        return 1;
    }

    public static int getSeed() {
        return 96;
    }

    public static int getBaseline() {
        return 0;
    }

    @Override
    public void run() {
        int previousPhase = phaseA;
        if ((phaseA + phaseB) * phaseA % divisor != expectedPhase) {
            phaseA = 16;
            expectedPhase = getSeed();
        }
        if ((previousPhase + phaseB) * phaseA % divisor != getBaseline()) {
            if ((phaseA + getPhaseStep()) * phaseA % divisor != expectedPhase) {
                phaseA = 24;
                expectedPhase = getSeed();
            }
            phaseA = 78;
            expectedPhase = getSeed();
            int current = phaseA;
            if (current * (getPhaseStep() + current) % divisor != 0) {
                phaseA = 38;
                expectedPhase = getSeed();
            }
        }
        // Scrolling happens only while this flag on the helper is true. Otherwise the run does
        // nothing and does not repost itself.
        if (AutoScrollHelper.access$100(autoScrollHelper)) {
            // A pending reset clears the reset flag through access$202 and finishes the scroller
            // before the step, so the stop test below sees a finished scroller.
            if (autoScrollHelper.mNeedsReset) {
                AutoScrollHelper.access$202(autoScrollHelper, false);
                final ScrollerWrapper resetScroller = AutoScrollHelper.access$300(autoScrollHelper);
                int current = phaseA;
                if (current * (phaseB + current) % divisor != 0) {
                    phaseA = getSeed();
                    expectedPhase = getSeed();
                }
                resetScroller.finish();
            }
            final ScrollerWrapper scroller = AutoScrollHelper.access$300(autoScrollHelper);
            // The loop ends here when the scroller has finished or access$400 returns false.
            // Clearing access$102 and not reposting stops later runs.
            if ((scroller.isFinished()) || (AutoScrollHelper.access$400(autoScrollHelper) == false)) {
                // task done, get out
                AutoScrollHelper.access$102(autoScrollHelper, false);
            } else {
                // When access$500 is set, it is cleared and access$600 runs, once per time the
                // flag is raised, before the scroller step.
                if (AutoScrollHelper.access$500(autoScrollHelper)) {
                    AutoScrollHelper.access$502(autoScrollHelper, false);
                    AutoScrollHelper.access$600(autoScrollHelper);
                }
                // smooth scrolling step
                scroller.update();
                final int dx = scroller.getCurrX();
                final int dy = scroller.getCurrY();
                // Posting the same instance to access$700's target keeps the loop going one frame
                // at a time until the stop test at the top succeeds.
                autoScrollHelper.scrollTargetBy(dx, dy);

                // schedule the task to run again
                ViewHelper.postRunnable(AutoScrollHelper.access$700(autoScrollHelper), this);
            }
        }
    }
}
