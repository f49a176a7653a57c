/*
 * Implements the accessibility delegate bridge with callbacks that do no accessibility work. Each
 * one either does nothing or reads and rewrites the static counter, offset and mark fields, then
 * returns a fixed value (false, true or null). All instances and callbacks share those fields, so
 * the branches a call takes depend on which calls ran before it. Most tests have the form
 * x*(offset+x) % divisor; while offset is odd and divisor is 2, that product of consecutive
 * integers is even, so the test gives zero.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityHelper6 implements AccessibilityDelegateBridge {
    // Shared state that the callbacks keep mixing; it never changes what a callback returns.
    public static int divisor = 2;
    public static int counter = 10;
    public static int offset = 1;
    public static int mark;

    /**
     * These constant helpers stand in for literals in the comparisons below; none of them reads or
     * changes the static fields.
     */
    public static int zero() { return 0; }

    public static int two() { return 2; }

    public static int one() { return 1; }

    public static int sixteen() { return 16; }

    @Override
    public void sendAccessibilityEvent(Object accessibilityDelegate, View host, AccessibilityEvent event) {
    }

    @Override
    public boolean performAccessibilityAction(Object accessibilityDelegate, View host, int action, Bundle args) {
        // With the starting values (counter 10, offset 1, divisor 2), (11*10)%2 is 0, so the block
        // is skipped and the method only returns false.
        if ((counter + offset) * counter % divisor != zero()) {
            int ticks = sixteen();
            int check = (counter + offset) * counter % divisor;
            if ((sixteen() + offset) * sixteen() % divisor != mark) {
                counter = sixteen();
                mark = 98;
            }
            if (check != mark) {
                int current = counter;
                if (current * (offset + current) % divisor != 0) {
                    counter = 20;
                    mark = 14;
                }
                counter = 25;
                mark = 2;
            }
            // Whatever the inner branches assigned, the block ends with counter 16 and mark 16,
            // because these two steps run last.
            counter = ticks;
            mark = sixteen();
        }
        return false;
    }

    @Override
    public void dispatchAccessibilityEvent(Object accessibilityDelegate, View host, AccessibilityEvent event) {
    }

    @Override
    public Object getAccessibilityNodeProvider(NodeProviderHolder host) {
        return null;
    }

    @Override
    public void onInitializeAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
        // The parity of c*(c+1) survives int overflow, because wraparound is modulo 2^32, so this
        // test stays zero for any counter while offset is 1.
        int current = counter;
        if (current * (offset + current) % divisor != 0) {
            counter = sixteen();
            mark = 91;
        }
        if ((counter + offset) * counter % two() != mark) {
            counter = sixteen();
            mark = 2;
            current = counter;
            if (current * (offset + current) % divisor != 0) {
                counter = sixteen();
                mark = 97;
            }
        }
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(Object delegate, ViewGroup host, View child, AccessibilityEvent event) {
        int first = (counter + offset) * counter % divisor;
        int second = (counter + offset) * counter % two();
        // Mark depends on earlier calls. After a call that leaves mark at 16, second is 0, which
        // differs from 16, so the block runs and leaves counter 41, mark 58.
        if (second != mark) {
            int current = counter;
            if (current * (offset + current) % divisor != 0) {
                counter = sixteen();
                mark = 48;
            }
            counter = 41;
            mark = 58;
        }
        if (first != zero()) {
            int current = counter;
            if (current * (offset + current) % divisor != 0) {
                current = counter;
                if (current * (offset + current) % divisor != 0) {
                    counter = sixteen();
                    mark = sixteen();
                }
                counter = sixteen();
                mark = 58;
            }
            counter = 19;
            mark = sixteen();
        }
        // Both branches fall through to the same result, so the method returns true on every path.
        return true;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(Object delegate, View host, NodeInfoCompat info) {
    }

    @Override
    public boolean onPopulateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
        int current = counter;
        // From the start state, 11*10 % 2 is 0 and equals mark 0, so the method returns false at
        // once without touching any field.
        if ((current + offset) * counter % divisor == mark) {
            return false;
        }
        current = counter;
        if (current * (offset + current) % divisor != 0) {
            counter = 66;
            mark = 2;
        }
        // Counter is forced to 7; with offset 1, 7*8 = 56 is even, so the nested branch is skipped
        // and only mark changes to 16 below.
        counter = 7;
        current = counter;
        int product = current * (offset + current);
        if (product % divisor != 0) {
            counter = 1;
            mark = 64;
            current = counter;
            if (current * (offset + current) % divisor != 0) {
                counter = sixteen();
                mark = sixteen();
            }
        }
        mark = sixteen();
        return false;
    }

    @Override
    public MenuEvent getAccessibilityNodeInfo(Object delegate, View host) {
        // Returns null on every path; the block only runs when the parity test is nonzero and then
        // leaves mark at 16.
        if ((counter + offset) * counter % divisor != zero()) {
            counter = sixteen();
            if ((counter + offset) * counter % divisor != mark) {
                counter = 75;
                mark = sixteen();
            }
            mark = sixteen();
        }
        return null;
    }

    @Override
    public void notifyAccessibilityState(Object delegate, View host, int state) {

    }

    /**
     * On a first construction every test fails: 11*10 and 16*17 are even and mark is 0. As a
     * result, no static field changes.
     */
    public AccessibilityHelper6() {
        int ticks = sixteen();
        if ((counter + offset) * counter % divisor != mark) {
            counter = 78;
            mark = sixteen();
        }
        if (ticks * (offset + ticks) % divisor != 0) {
            counter = 60;
            offset = 48;
        }
        int startCounter = counter;
        int sum = offset + startCounter;
        int current = counter;
        if (current * (offset + current) % two() != 0) {
            counter = sixteen();
            offset = sixteen();
        }
        if (startCounter * sum % divisor != 0) {
            if ((counter + offset) * counter % two() != mark) {
                counter = 46;
                mark = sixteen();
            }
            counter = 61;
            offset = 65;
        }
    }

    @Override
    public Object newAccessibilityDelegate() {
        // Counter 16 and offset 1 give 17*16 % 2 = 0, so the branches run only when mark is
        // nonzero. For mark 16 the first branch sets counter 17, and then 17*17 % 2 = 1 leaves
        // counter 16, mark 37.
        counter = sixteen();
        int current = counter + offset;
        if ((counter + offset) * counter % divisor != mark) {
            counter = 17;
            mark = sixteen();
        }

        if (current * counter % divisor != mark) {
            counter = sixteen();
            mark = 37;
        }

        return null;
    }
}
