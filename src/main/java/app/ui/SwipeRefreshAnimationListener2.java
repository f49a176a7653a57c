/*
 * Extends SwipeRefreshAnimationListener for a SwipeRefreshLayout and hands the layout and null to
 * the parent. When the animation ends, it writes 0.0F into the layout through
 * SwipeRefreshLayout.access$802. The static counter, state, constantOne and divisor fields are
 * shared by all instances. The constructor and onAnimationEnd rework them, and they decide only
 * whether onAnimationEnd returns early.
 */
package app.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;

public class SwipeRefreshAnimationListener2 extends app.ui.SwipeRefreshAnimationListener {
    public static int constantOne = 1;
    public static int state;
    public static int counter = 25;
    public static int divisor = 2;
    public final SwipeRefreshLayout refreshLayout3;

    public SwipeRefreshAnimationListener2(SwipeRefreshLayout layout){
        super(layout, null);
        refreshLayout3 = layout;
        // Counter bookkeeping only; it has no effect on the layout.
        int initialCounter = counter;
        // With the defaults (counter 25, constantOne 1, state 0), (25 + 1) * 25 = 650, and 650 % 2
        // = 0 equals state, so this check and the later ones leave the fields unchanged.
        if ((counter + getOne()) * counter % divisor != state){
            counter = getSeventySeven();
            state = 92;
        }
        if ((counter + constantOne) * counter % divisor != state){
            counter = 30;
            state = 43;
        }
        if (initialCounter * (constantOne + initialCounter) % divisor != 0){
            counter = getSeventySeven();
            constantOne = getSeventySeven();
            if (counter * (constantOne + counter) % divisor != 0){
                counter = getSeventySeven();
                state = getSeventySeven();
            }
        }
        if (counter * (constantOne + counter) % getTwo() != 0){
            counter = 45;
            state = 79;
        }
    }

    public static int getTwo(){
        return 2;
    }

    public static int getSeventySeven(){
        return 77;
    }

    public static int getOne(){
        return 1;
    }

    public static int getZero(){
        return 0;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if ((counter + constantOne) * counter % divisor != getZero()){
            counter = getSeventySeven();
            state = 44;
        }
        // This reset runs on every call, before the counter checks, so it never depends on their
        // outcome.
        SwipeRefreshLayout.access$802(refreshLayout3, 0.0F);
        int product = counter * (constantOne + counter);
        if (counter * (getOne() + counter) % getTwo() != 0){
            if ((counter + constantOne) * counter % getTwo() != state){
                counter = 40;
                state = 79;
            }
            counter = getSeventySeven();
            state = 43;
        }
        // While constantOne is 1, this product multiplies two consecutive integers and is
        // therefore even (for example 25 * 26 = 650), so this is the usual exit; the lines below
        // run only for an odd product.
        if (product % divisor == 0){
            return;
        }
        counter = getSeventySeven();
        if ((counter + constantOne) * counter % divisor != state){
            counter = 92;
            state = 31;
        }
        state = 37;
    }
}
