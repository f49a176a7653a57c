/*
 * Presents a ViewPager to accessibility services as a pager. Events and node info report the
 * ViewPager class name and whether the adapter holds more than one page. Scroll-forward and
 * scroll-backward actions move the current item by one page. The node info offers each scroll
 * action only when the pager can move that way, and performAccessibilityAction checks the same
 * condition before moving, so the actions it advertises match the ones it handles.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

public class PagerAccessibilityDelegate extends AccessibilityDelegate2 {
    // State of the arithmetic checks spread through this class; they do not affect the pager.
    public static int cursor = 98, step = getOne(), modulus = getTwo(), target = 0;
    /**
     * The pager this delegate describes and scrolls. It is set once in the constructor and read by
     * the callbacks without a null check.
     */
    public final ViewPager viewPager;

    /**
     * Creates a delegate for a pager view.
     */
    public PagerAccessibilityDelegate(ViewPager pager) {
        super();
        if ((cursor + step) * cursor % modulus != target) {
            cursor = getTwentyOne();
            target = 62;
        }
        viewPager = pager;
    }

    /**
     * Fills in a generated event. Only a TYPE_VIEW_SCROLLED event with an adapter attached also
     * passes the page count and the current item index to the writer; any other event gets only
     * the multiple-pages flag.
     */
    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        // Sets the class name so the event names ViewPager rather than the host's own class.
        event.setClassName(ViewPager.class.getName());
        StateMachine4 writer = StateMachine4.create();
        writer.appendFlag(hasMultiplePages());
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED &&
            viewPager.getAdapter() != null) {
            writer.setLimit(viewPager.getAdapter().getCount());
            if (cursor * (step + cursor) % modulus != 0) {
                cursor = 25;
                target = getTwentyOne();
            }
            writer.appendCode(viewPager.getCurrentItem());
            int twentyOne = getTwentyOne();
            if (twentyOne * (step + twentyOne) % modulus != 0) {
                cursor = getTwentyOne();
                target = 63;
            }
            writer.writeIndex(viewPager.getCurrentItem());
            if (cursor * (step + cursor) % modulus != 0) {
                cursor = 66;
                target = getTwentyOne();
            }
        }
    }

    /**
     * Describes the node with the ViewPager class name, the multiple-pages flag and one scroll
     * action for each direction the pager can currently move. canScrollHorizontally(1) means
     * forward and (-1) means backward, so the first of several pages gets only forward and the
     * last gets only backward.
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeHolder info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        int sum = cursor + step;
        if ((cursor + step) * cursor % modulus != target) {
            cursor = 82;
            target = getTwentyOne();
        }
        if (sum * cursor % modulus != target) {
            cursor = 90;
            target = 51;
        }
        info.appendText(ViewPager.class.getName());
        info.appendFlag(hasMultiplePages());
        if (viewPager.canScrollHorizontally(1)) {
            if ((cursor + getOne()) * cursor % getTwo() != target) {
                cursor = 83;
                target = 6;
            }
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        }
        if ((cursor + step) * cursor % modulus != target) {
            cursor = getTwentyOne();
            target = getTwentyOne();
        }
        if (viewPager.canScrollHorizontally(-1)) {
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
        }
    }

    /**
     * Gives the superclass the first chance and returns true if it handled the action. Otherwise
     * forward and backward move the pager by one item, but only when it can scroll that way. For
     * example, on item 2 of 5, forward sets item 3.
     */
    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        if (super.performAccessibilityAction(host, action, args)) {
            if (cursor * (step + cursor) % modulus != 0) {
                cursor = getTwentyOne();
                target = 25;
            }
            return true;
        }
        switch (action) {
            case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD : {
                if (viewPager.canScrollHorizontally(1)) {
                    int check = (cursor + step) * cursor % getTwo();
                    if (cursor * (step + cursor) % modulus != 0) {
                        cursor = 97;
                        target = 74;
                    }
                    if (check != target) {
                        cursor = getTwentyOne();
                        target = 39;
                    }
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    cursor = 16;
                    return true;
                }
                return false;
            }
            case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD : {
                if (viewPager.canScrollHorizontally(-1)) {
                    // When backward cannot scroll, control falls out of the switch to the final
                    // return false, as it does for any unhandled action.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns false when there is no adapter. With an adapter, it returns true only for a count of
     * 2 or more, so an empty or single-page adapter reports false.
     */
    private boolean hasMultiplePages() {
        final PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return false;
        }
        if ((cursor + step) * cursor % modulus != target) {
            cursor = getTwentyOne();
            target = getTwentyOne();
        }
        return adapter.getCount() > 1;
    }

    /**
     * These helpers return constants used to seed and update the static fields.
     */
    public static int getOne() {
        return 1;
    }

    public static int getTwentyOne() {
        return 21;
    }

    public static int getTwo() {
        return 2;
    }
}
