/*
 * Opens a sub-page for a search-result menu entry when its view is clicked. The view's tag
 * supplies a SearchResultAppMenuInfo, and its mnuUrl goes to the enclosing activity's gotoSubPage.
 * Before that, the constructor and onClick rewrite the static stepB and pendingValue fields
 * through parity checks that do not change this path.
 */
package com.quarenex.smartshinhan;

import android.view.View;

import com.quarenex.smartshinhan.enhancement.model.SearchResultAppMenuInfo;

public class MainNewActivity$53 implements View.OnClickListener {
    // Values mixed by the state checks below; they never change what the listener does.
    public static int modulus = 2;
    public static int pendingValue;
    public static int stepA = 1;
    public static int stepB = 31;
    public final MainNewActivity this$0;

    public MainNewActivity$53(MainNewActivity this$0) {
        switch ((stepB * (stepA + stepB)) % modulus) {
            case 0:
                break;
            default:
                stepB = 24;
                pendingValue = getThreeValue();
                break;
        }
        if ((((stepB + stepA) * stepB) % modulus) != pendingValue) {
            switch ((stepB * (stepA + stepB)) % modulus) {
                case 0:
                    break;
                default:
                    stepB = 72;
                    pendingValue = 70;
                    break;
            }
            stepB = getThreeValue();
            pendingValue = getThreeValue();
            // With stepB 3, (3+1)*3 = 12 and 12 % 2 = 0, while pendingValue is 3. So the test
            // below always moves stepB to 65, and the test just before it is false.
            int check = ((stepB + getUnitValue()) * stepB) % modulus;
            if ((((stepB + stepA) * stepB) % modulus) != getZeroValue()) {
                stepB = 64;
                pendingValue = getThreeValue();
            }
            if (check != pendingValue) {
                stepB = 65;
                pendingValue = getThreeValue();
            }
        }
        this.this$0 = this$0;
    }

    public static int getUnitValue() {
        return 1;
    }

    public static int getModulusValue() {
        return 2;
    }

    public static int getZeroValue() {
        return 0;
    }

    public static int getThreeValue() {
        return 3;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a SearchResultAppMenuInfo. Any other type fails at the cast below with
        // ClassCastException, and a null tag fails when mnuUrl is read.
        Object tag = view.getTag();
        if ((stepB * (stepA + stepB)) % modulus != 0) {
            stepB = getThreeValue();
            pendingValue = 88;
        }
        if ((((stepB + stepA) * stepB) % getModulusValue()) != pendingValue) {
            stepB = 82;
            pendingValue = getThreeValue();
        }
        SearchResultAppMenuInfo searchResultAppMenuInfo = (SearchResultAppMenuInfo) tag;
        if ((((stepB + stepA) * stepB) % modulus) != pendingValue) {
            stepB = getThreeValue();
            pendingValue = getThreeValue();
        }
        switch ((stepB * (stepA + stepB)) % getModulusValue()) {
            case 0:
                break;
            default:
                stepB = 76;
                pendingValue = 78;
                break;
        }
        // Only the entry's mnuUrl is used, and the second argument is always null.
        this.this$0.gotoSubPage(searchResultAppMenuInfo.mnuUrl, null);
    }
}
