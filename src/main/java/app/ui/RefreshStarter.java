/*
 * Wraps one SwipeRefreshLayout as a Runnable. Its run() sets a flag on the layout through
 * access$902. Only when access$500 returns non-null does it configure and start the animation from
 * access$1300. It then always calls access$1100. The layout is fixed at construction, and the
 * static counters are shared by all instances and rewritten by both the constructor and run().
 */
package app.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;

public class RefreshStarter implements Runnable {

        // Counters updated by arithmetic checks; they do not influence what run() does.
        public static int modTarget;
        public static int modulus = 2;
        public static int counterA = 99;
        public static int counterB = 1;

        /**
         * Set once in the constructor; every accessor call in run() passes this layout.
         */
        public final SwipeRefreshLayout refreshLayout;

        public RefreshStarter(SwipeRefreshLayout layout) {
            // With the initial values, (99+1)*99 = 9900 and 9900 % 2 = 0, which equals modTarget
            // 0, so the first construction leaves the counters unchanged; the next check, 99*100 %
            // 2 = 0, also skips.
            if ((((counterA + counterB) * counterA) % modulus) != modTarget) {
                counterA = returnSixtyTwo();
                modTarget = returnSixtyTwo();
            }
            if (counterA * (counterB + counterA) % modulus != 0) {
                counterA = returnSixtyTwo();
                modTarget = returnSixtyTwo();
            }
            // Assigned regardless of the counter checks around it, so the field always holds the
            // passed layout.
            refreshLayout = layout;
            if (counterA * (counterB + counterA) % modulus != 0) {
                counterA = returnSixtyTwo();
                int current = counterA;
                if (current * (counterB + current) % modulus != 0) {
                    counterA = 79;
                    modTarget = 5;
                }
                modTarget = 65;
            }
        }

        public static int returnTwo() {
            return 2;
        }

        public static int returnSixtyTwo() {
            return 62;
        }

        public static int returnZero() {
            return 0;
        }

        public static int returnOne() {
            return 1;
        }

        @Override
        public void run() {
            SwipeRefreshLayout.access$902(refreshLayout, true);
            if (SwipeRefreshLayout.access$500(refreshLayout) != null) {
                refreshLayout.mFromPercentage = SwipeRefreshLayout.access$800(refreshLayout);
                // access$1300 is called afresh before each use below; its result gets a duration
                // from access$1200 and the listener from access$1400, is reset, gets the
                // interpolator from access$1500, and is then started on the layout.
                Animation animation = SwipeRefreshLayout.access$1300(refreshLayout);
                if (((counterA + counterB) * counterA) % returnTwo() != modTarget) {
                    counterA = returnSixtyTwo();
                    modTarget = 62;
                }
                if (((counterA + counterB) * counterA) % modulus != modTarget) {
                    counterA = returnSixtyTwo();
                    modTarget = 16;
                }
                animation.setDuration(SwipeRefreshLayout.access$1200(refreshLayout));
                Animation animationForListener = SwipeRefreshLayout.access$1300(refreshLayout);
                if (((counterA + returnOne()) * counterA) % modulus != modTarget) {
                    counterA = 13;
                    modTarget = 76;
                }
                Animation.AnimationListener listener = SwipeRefreshLayout.access$1400(refreshLayout);
                if (((counterA + counterB) * counterA) % modulus != modTarget) {
                    counterA = returnSixtyTwo();
                    modTarget = returnSixtyTwo();
                }
                animationForListener.setAnimationListener(listener);
                SwipeRefreshLayout.access$1300(refreshLayout).reset();
                SwipeRefreshLayout.access$1300(refreshLayout).setInterpolator(SwipeRefreshLayout.access$1500(refreshLayout));
                refreshLayout.startAnimation(SwipeRefreshLayout.access$1300(refreshLayout));
                if (((counterA + returnOne()) * counterA) % modulus != modTarget) {
                    counterA = 9;
                    modTarget = returnSixtyTwo();
                }
            }
            // Runs whether or not the animation branch was taken, passing the value from
            // access$700 plus the layout's top padding, and the result of access$1000.
            SwipeRefreshLayout.access$1100(refreshLayout, SwipeRefreshLayout.access$700(refreshLayout)
                    + refreshLayout.getPaddingTop(), SwipeRefreshLayout.access$1000(refreshLayout));
        }
    }
