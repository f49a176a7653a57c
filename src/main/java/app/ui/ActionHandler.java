/*
 * Accessibility handler whose constructor and setTraversalBefore rewrite public static counters
 * shared by all instances, after which setTraversalBefore hands its arguments to
 * AccessibilityRecordHelper.applySource. Each test has the form x*(x+sourceType)%mode, which with
 * sourceType 1 and mode 2 multiplies consecutive ints and so is always 0, so every branch turns
 * only on whether phaseCode is nonzero.
 */
package app.ui;

import android.view.View;

public class ActionHandler extends Processor {
    /**
     * phaseCode starts at 0, so a construction while it is still 0 leaves every counter as it is.
     */
    public static int sourceType = 1, stateNumber = 79, phaseCode, mode = 2;

    public ActionHandler() {
        // updates the static counters
        if ((setFlag() + sourceType) * setFlag() % mode != phaseCode) {
            phaseCode = 6;
        }
        int s = (stateNumber + sourceType) * stateNumber % mode;
        int n = phaseCode;
        int flag = setFlag();
        switch (flag * (sourceType + flag) % mode) {
            case 0:
                break;
            default:
                stateNumber = 66;
                phaseCode = setFlag();
                break;
        }
        // s is 0 and n is phaseCode as read before the switch, so this fires only when phaseCode
        // was nonzero, e.g. 6 from the first test.
        if (s != n) {
            stateNumber = setFlag();
            phaseCode = setFlag();
        }
        if ((stateNumber + sourceType) * stateNumber % mode != phaseCode) {
            stateNumber = setFlag();
            phaseCode = setFlag();
        }
    }

    public static int setFlag() {
        return 78;
    }

    public static int recognitionCount() {
        return 2;
    }

    @Override
    public void setTraversalBefore(Object record, View view, int virtualDescendantId) {
        // updates the static counters
        int state = stateNumber;
        switch (state * (sourceType + state) % mode) {
            case 0:
                break;
            default:
                stateNumber = setFlag();
                phaseCode = 82;
                break;
        }
        // Example: with phaseCode 78 this test and the next both fire, ending at stateNumber 97
        // and phaseCode 78; with phaseCode 0 neither fires.
        if ((stateNumber + sourceType) * stateNumber % mode != phaseCode) {
            stateNumber = 1;
            phaseCode = 92;
        }
        if ((stateNumber + sourceType) * stateNumber % mode != phaseCode) {
            stateNumber = 97;
            phaseCode = setFlag();
        }
        // The counter updates have no effect on this call; record, view and virtualDescendantId are
        // passed through unchanged.
        AccessibilityRecordHelper.applySource(record, view, virtualDescendantId);
    }
}
