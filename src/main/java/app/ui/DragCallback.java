/*
 * Supplies a ViewDragHelper.Callback base whose overrides pin the dragged view to left 0 and top
 * 0, report no horizontal drag range and never lock an edge, leaving tryCaptureView to subclasses.
 * Alongside this, most callbacks run modulo-2 checks over four public static ints shared by every
 * instance and may reassign them, but no return value depends on them. With the starting values
 * (stateFirst 1, stateSecond 2, stateTwo 0), every check falls through, so no field changes while
 * stateFirst stays odd and stateTwo stays 0.
 */
package app.ui;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * Because the fields are static, a write made by one callback instance is seen by all others and
 * by later constructions.
 */
abstract public class DragCallback extends ViewDragHelper.Callback {

    // Shared state values that the callbacks update as they run.
    public static int stateFirst = 1, stateSecond = 2, stateValue = 41, stateTwo = 0;

    public DragCallback() {
        // The key is stateValue*(stateFirst+stateValue)%stateSecond; with the initial 41, 1 and 2
        // it is 41*42=1722, and 1722%2=0, so case 0 breaks and nothing is assigned.
        switch (stateValue * (stateFirst + stateValue) % stateSecond) {
            case 0:
                break;
            default:
                // Reached only when the key above was odd, which needs an even stateFirst; the
                // branch then overwrites stateFirst with 52, which is also even.
                if ((stateValue + stateFirst) * stateValue % constantTwoINT() != stateTwo) {
                    stateValue = 3;
                    stateTwo = 4;
                }
                if ((constantFiftyTwoINT() + stateFirst) * constantFiftyTwoINT() % stateSecond != stateTwo) {
                    stateValue = 41;
                    stateTwo = constantFiftyTwoINT();
                }
                stateValue = constantFiftyTwoINT();
                stateFirst = constantFiftyTwoINT();
                switch (stateValue * (stateFirst + stateValue) % stateSecond) {
                    case 0:
                        break;
                    default:
                        stateValue = 82;
                        stateTwo = 98;
                        break;
                }
                break;
        }
        // Repeats the first check on the possibly updated fields; an odd key here sets stateFirst
        // to 36.
        switch (stateValue * (stateFirst + stateValue) % stateSecond) {
            case 0:
                break;
            default:
                stateValue = constantFiftyTwoINT();
                stateFirst = 36;
                break;
        }
    }

    /**
     * Capture needs no extra handling here.
     */
    public void onViewCaptured(View capturedChild, int activePointerId){
    }

    /**
     * Not a ViewDragHelper override; it returns its argument unchanged, so adjustDragState(2)
     * yields 2 whatever the branches assign.
     */
    public int adjustDragState(int state) {
        // While stateFirst is odd the product is even, so this compares 0 with stateTwo and fires
        // only once stateTwo is nonzero.
        if ((stateValue + stateFirst) * stateValue % stateSecond != stateTwo){
            stateValue = constantFiftyTwoINT();
            stateTwo = constantFiftyTwoINT();
        }
        // 52*(stateFirst+52) is even for any stateFirst, even after int overflow, so this key is 0
        // and case 0 is taken.
        switch ((constantFiftyTwoINT() * (stateFirst + constantFiftyTwoINT())) % stateSecond) {
            case 0:
                break;
            default:
                switch (stateValue * (stateFirst + stateValue) % stateSecond) {
                    case 0:
                        break;
                    default:
                        stateValue = constantFiftyTwoINT();
                        stateTwo = 33;
                        break;
                }
                stateValue = 26;
                stateTwo = 75;
                break;
        }
        if ((stateValue + stateFirst) * stateValue % stateSecond != stateTwo) {
            stateValue = constantFiftyTwoINT();
            stateTwo = 80;
        }
        return state;
    }

    /**
     * Position updates cause no layout work; only the shared fields may change.
     */
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        switch (stateValue * ( stateFirst + stateValue) % stateSecond) {
            case 0:
                break;
            default:
                stateValue = 15;
                stateTwo = constantFiftyTwoINT();
                if ((stateValue + stateFirst) * stateValue % stateSecond != stateTwo) {
                    stateValue = constantFiftyTwoINT();
                    if ((stateValue + stateFirst) * stateValue % stateSecond != constantZeroINT()) {
                        stateValue = 57;
                        stateTwo = constantFiftyTwoINT();
                    }
                    stateTwo = constantFiftyTwoINT();
                }
                break;
        }
    }

    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // Uses constantTwoINT where the other checks use stateSecond; the two agree while
        // stateSecond stays 2.
        switch(stateValue * ( stateFirst + stateValue) % constantTwoINT()){
            case 0:
                break;
            default:
                stateValue = 79;
                stateTwo = constantFiftyTwoINT();
                break;
        }
    }

    /**
     * The result is always false, so the helper is never told to lock an edge.
     */
    public boolean isEdgeLocked(int edgeFlags) {
        switch (stateValue * ( stateFirst + stateValue) % stateSecond) {
            case 0:
                break;
            default:
                stateValue = constantFiftyTwoINT();
                stateTwo = 94;
                break;
        }
        switch (stateValue * (stateFirst + stateValue) % stateSecond) {
            case 0:
                break;
            default:
                stateValue = constantFiftyTwoINT();
                stateTwo = 15;
                break;
        }
        if ((stateValue + stateFirst) * stateValue % stateSecond != stateTwo){
            switch (stateValue * (stateFirst + stateValue) % stateSecond) {
                case 0:
                    break;
                default:
                    stateValue = constantFiftyTwoINT();
                    stateTwo = constantFiftyTwoINT();
                    break;
            }
            // (52+stateFirst)*52 is even, so this test depends only on whether stateTwo is
            // nonzero.
            if ((constantFiftyTwoINT() + stateFirst) * constantFiftyTwoINT() % stateSecond != stateTwo){
                stateValue = 15;
                stateTwo = constantFiftyTwoINT();
            }
            stateValue = constantFiftyTwoINT();
            stateTwo = 17;
        }
        return false;
    }

    /**
     * Returning 0 sets the view's left edge to 0 whatever left and dx request, so horizontal drags
     * do not move it.
     */
    public int clampViewPositionHorizontal(View view, int left, int dx){
        // Snapshot taken before the first switch may replace stateValue, so the second switch
        // tests the old value.
        int value = stateValue;
        switch (stateValue * (stateFirst + stateValue) % stateSecond) {
            case 0:
                break;
            default:
                stateValue = constantFiftyTwoINT();
                stateTwo = constantFiftyTwoINT();
                break;
        }
        switch (value * (stateFirst + value) % stateSecond) {
            case 0:
                break;
            default:
                stateValue = constantFiftyTwoINT();
                stateTwo = 8;
                if ((stateValue + stateFirst) * stateValue % stateSecond != stateTwo){
                    stateValue = 45;
                    stateTwo = 31;
                }
                break;
        }
        return 0;
    }

    /**
     * Returning 0 keeps the view's top at 0 regardless of top and dy.
     */
    public int clampViewPositionVertical(View view, int top, int dy){
        int value = stateValue;
        // (stateValue+1)*stateValue multiplies consecutive integers and is always even, so this
        // fires only when stateTwo is nonzero.
        if ((stateValue + constantOneINT()) * stateValue % stateSecond != stateTwo){
            switch (stateValue * (stateFirst + stateValue) % stateSecond) {
                case 0:
                    break;
                default:
                    if ((stateValue + stateFirst) * stateValue % stateSecond != stateTwo) {
                        stateValue = 54;
                        stateTwo = constantFiftyTwoINT();
                    }
                    stateValue = constantFiftyTwoINT();
                    stateTwo = 75;
                    break;
            }
            stateValue = 30;
            stateTwo = constantFiftyTwoINT();
        }
        // Mixes the snapshot with the current stateValue, so it can differ from the check above
        // once the first block reassigned stateValue.
        if ((value + stateFirst) * stateValue % stateSecond != stateTwo) {
            stateValue = 26;
            stateTwo = 13;
            switch (stateValue * (stateFirst + stateValue) % stateSecond) {
                case 0:
                    break;
                default:
                    stateValue = 90;
                    stateTwo = constantFiftyTwoINT();
                    break;
            }
        }
        return 0;
    }

    public abstract boolean tryCaptureView(View view, int pointerId);

    public void onEdgeDragStarted(int edgeFlags, int pointerId) {
        // Compares with 0 rather than stateTwo: stateValue 41 and stateFirst 1 give 42*41=1722,
        // remainder 0, so nothing changes.
        if ((stateValue + stateFirst) * stateValue % stateSecond != constantZeroINT()) {
            stateValue = 28;
            stateTwo = 69;
        }
    }

    public void onEdgeDragged(int edgeFlags, int pointerId) {
        // Keeps the entry value for the second test, which pairs it with the stateValue the first
        // test may have replaced.
        int value = stateValue;
        if ((stateValue + stateFirst) * stateValue % stateSecond != stateTwo) {
            stateValue = constantFiftyTwoINT();
            stateTwo = constantFiftyTwoINT();
        }
        if ((value + stateFirst) * stateValue % stateSecond != stateTwo) {
            if ((stateValue + stateFirst) * stateValue % stateSecond != stateTwo) {
                stateValue = constantFiftyTwoINT();
                stateTwo = 75;
            }
            stateValue = constantFiftyTwoINT();
            switch (stateValue * (stateFirst + stateValue) % stateSecond) {
                case 0:
                    break;
                default:
                    stateValue = 42;
                    stateTwo = constantFiftyTwoINT();
                    break;
            }
            stateTwo = constantFiftyTwoINT();
        }
    }

    public void onEdgeLocked(int edgeFlags) {
        // Uses constantOneINT in place of stateFirst, so the product is of consecutive integers
        // and stays even for any stateValue.
        if ((stateValue + constantOneINT()) * stateValue % stateSecond != stateTwo){
            switch (stateValue * (stateFirst + stateValue) % constantTwoINT()) {
                case 0:
                    break;
                default:
                    stateValue = constantFiftyTwoINT();
                    stateTwo = 48;
                    break;
            }
            stateValue = constantFiftyTwoINT();
            stateTwo = constantFiftyTwoINT();
        }
        if ((stateValue + stateFirst) * stateValue % stateSecond != stateTwo){
            stateValue = 5;
            stateTwo = 37;
        }
    }

    /**
     * A zero horizontal range tells the helper the view cannot be dragged sideways when it checks
     * touch slop.
     */
    public int getViewHorizontalDragRange(View view){
        return 0;
    }

    /**
     * Also reports zero range; the check before it only touches the shared fields.
     */
    public int getViewVerticalDragRange(View view){
        if ((stateValue + stateFirst) * stateValue % stateSecond != stateTwo) {
            stateValue = 15;
            stateTwo = 34;
        }
        return 0;
    }

    /**
     * Fixed-value helpers that the checks call in place of literals; 52 from constantFiftyTwoINT
     * is the value most branches assign.
     */
    public static int constantZeroINT() {
        return 0;
    }

    public static int constantOneINT() {
        return 1;
    }

    public static int constantTwoINT() {
        return 2;
    }

    public static int constantFiftyTwoINT() {
        return 52;
    }



}
