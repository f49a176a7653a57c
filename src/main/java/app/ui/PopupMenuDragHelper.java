/*
 * Returns the drag-to-open touch listener of a PopupMenu that arrives typed as Object.
 * dragListenerOf and the constructor both run arithmetic that only rewrites the public static
 * counters, so the returned listener depends solely on the argument.
 */
package app.ui;

import android.view.View;
import android.widget.PopupMenu;

public class PopupMenuDragHelper {
    public static int counterA = 21;
    public static int counterB = 1;
    public static int divisor = 2;
    public static int stateFlag;

    /**
     * Starting from counterA 21, counterB 1, divisor 2 and stateFlag 0, each test gives 22 * 21 %
     * 2 = 0, which equals stateFlag. The product 52 * 53 = 2756 is even, so a first construction
     * changes nothing.
     */
    public PopupMenuDragHelper() {
        // Opaque arithmetic on the static counters; it has no effect on callers.
        if ((counterA + counterB) * counterA % divisor != stateFlag) {
            counterA = 5;
            stateFlag = 64;
        }
        int fiftyTwo = getFiftyTwo();
        int product = fiftyTwo * (counterB + fiftyTwo);
        int localDivisor = divisor;
        if ((counterA + counterB) * counterA % divisor != stateFlag) {
            counterA = getFiftyTwo();
            stateFlag = getFiftyTwo();
        }
        switch (product % localDivisor)
        {
            case 0:
                break;
            default:
                counterB = getFiftyTwo();
                break;
        }
        if ((counterA + counterB) * counterA % getTwo() != stateFlag)
        {
            if ((counterA + counterB) * counterA % divisor != stateFlag) {
                counterA = 97;
                stateFlag = getFiftyTwo();
            }
            counterA = getFiftyTwo();
            stateFlag = getFiftyTwo();
        }
    }

    public static int getTwo() {
        return 2;
    }

    public static View.OnTouchListener dragListenerOf(Object source)
    {
        // A non-PopupMenu source throws ClassCastException here; null passes the cast and then
        // throws NullPointerException at the return.
        PopupMenu menu = (PopupMenu) source;
        switch (1)
        {
            case 1:
                break;
            default:
            {
                // Never reached.
                int current = counterA;
                if (current * (counterB + current) % divisor != 0) {
                    counterA = getFiftyTwo();
                    stateFlag = 6;
                }
                break;
            }
        }
        int first = counterA;
        int second = counterB;
        // If check differs from stateFlag, counterA becomes 86. Because 86 is even, the switch
        // takes case 0 whenever divisor is 2, and stateFlag ends at 52.
        int check = (first + second) * counterA % divisor;
        int flag = stateFlag;
        if (check != flag)
        {
            counterA = 86;
            int updated = counterA;
            int other = counterB;
            switch (updated * (other + updated) % divisor)
            {
                case 0:
                    break;
                default:
                    counterA = 28;
                    stateFlag = 17;
                    break;
            }
            stateFlag = getFiftyTwo();
        }
        // Attached to the anchor view, this listener lets a drag from the anchor open the menu.
        return menu.getDragToOpenListener();
    }

    public static int getFiftyTwo() {
        return 52;
    }
}
