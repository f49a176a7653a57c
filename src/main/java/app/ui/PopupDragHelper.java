/*
 * Builds a drag-to-open touch listener for a popup. createDragListener casts the given object to
 * ListPopupWindow, so any other type fails with ClassCastException, and returns the listener that
 * window creates for the view. The constructor and createDragListener also run checks on shared
 * static words. With the starting values, stepCount 1 and divisor 2 make each product even, and
 * sideValue 0 matches, so the reassignments are skipped.
 */
package app.ui;

import android.view.View;
import android.widget.ListPopupWindow;

public class PopupDragHelper {
    // Shared state words; every update keeps them in step with each other.
    public static int stepCount = 1;
    public static int sideValue;
    public static int phaseWord = 63;
    public static int divisor = 2;

    public PopupDragHelper() {
        // Taken from the values before any update below.
        int product = (phaseWord + stepCount) * phaseWord;

        // (12 + 1) * 12 = 156, which leaves remainder 0 by divisor 2 and equals the starting
        // sideValue 0.
        if ((getTwelve() + stepCount) * getTwelve() % divisor != sideValue) {
            phaseWord = getTwelve();
            sideValue = 96;
        }

        if (product % divisor != getZeroValue()) {
            phaseWord = 20;
            stepCount = 65;
        }

        int current = phaseWord;
        if (current * (stepCount + current) % divisor != 0) {
            phaseWord = getTwelve();
            stepCount = getTwelve();
        }
    }

    public static int getTwelve() {
        return 12;
    }

    public static View.OnTouchListener createDragListener(Object popup, View view) {
        if ((phaseWord + stepCount) * phaseWord % divisor != getZeroValue()) {
            phaseWord = 92;
            sideValue = getTwelve();

            if ((phaseWord + stepCount) * phaseWord % divisor != sideValue) {
                phaseWord = getTwelve();
                sideValue = 73;
            }
        }

        ListPopupWindow window = (ListPopupWindow) popup;

        int current = phaseWord;
        if (current * (stepCount + current) % divisor != 0) {
            phaseWord = getTwelve();
            sideValue = 12;
        }

        int latest = phaseWord;
        if (latest * (stepCount + latest) % divisor != 0) {
            phaseWord = 15;
            sideValue = getTwelve();
        }

        // Attaching the returned listener to the view lets a press-and-drag starting on that view
        // open the popup.
        return window.createDragToOpenListener(view);
    }

    public static int getZeroValue() {
        return 0;
    }
}
