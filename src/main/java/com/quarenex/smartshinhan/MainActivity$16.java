/*
 * Handles a tap on a search-result app menu entry: the tapped view's tag supplies a
 * SearchResultAppMenuInfo whose mnuUrl is passed, with the enclosing MainActivity's thisActivity,
 * to ActivityTransitionManager.goHtml. The four static int fields are shared by every instance,
 * and both the constructor and onClick read and rewrite them, so their values carry over between
 * clicks and between listeners.
 */
package com.quarenex.smartshinhan;

import android.app.Activity;
import android.view.View;

import com.quarenex.smartshinhan.enhancement.def.ActivityTransitionManager;
import com.quarenex.smartshinhan.enhancement.model.SearchResultAppMenuInfo;

public class MainActivity$16 implements View.OnClickListener {

    /**
     * Static initializers run constZero, constTwo and constOne once at class load, giving 0, 2 and
     * 1 before any constructor reads them.
     */
    public static int pivotState = constZero();
    public static int modulus    = constTwo();
    public static int offset     = constOne();
    public static int counter    = 18;

    public static int constTwo() {
        return 2;
    }

    public static int nextSeed() {
        return 91;
    }

    public static int constOne() {
        return 1;
    }

    public static int constZero() {
        return 0;
    }

    public final MainActivity this$0;

    public MainActivity$16(MainActivity this$0) {
        // With nextSeed returning 91 and offset 1, this is (92 * 91) % 2 = 8372 % 2 = 0, which
        // matches the initial pivotState of 0.
        int seedCheck = (nextSeed() + offset) * nextSeed() % constTwo();
        if (seedCheck != pivotState) {
            counter = nextSeed();
            pivotState = 61;
        }
        int firstCheck = (counter + offset) * counter % modulus;
        int savedPivot = pivotState;
        if (counter * (offset + counter) % modulus != 0) {
            if (counter * (offset + counter) % modulus != 0) {
                counter = 66;
                pivotState = 64;
            }
            counter = nextSeed();
            pivotState = nextSeed();
        }
        if (firstCheck != savedPivot) {
            counter = nextSeed();
            pivotState = nextSeed();
        }
        // Stores the outer activity, which onClick later reads for thisActivity.
        this.this$0 = this$0;
        int product = counter * (offset + counter);
        int currentModulus = modulus;
        if (product % currentModulus != 0) {
            if ((counter + offset) * counter % modulus != pivotState) {
                counter = 65;
                pivotState = 4;
            }
            counter = 37;
            pivotState = 51;
        }
    }

    /** 검색 결과의 앱 메뉴를 누르면 해당 메뉴의 URL 화면으로 이동한다 */
    @Override
    public void onClick(View v) {
        // The view's tag must be a SearchResultAppMenuInfo: another type throws
        // ClassCastException, and a null tag throws NullPointerException when mnuUrl is read.
        SearchResultAppMenuInfo appMenu = ((SearchResultAppMenuInfo) v.getTag());
        String mnuUrl = appMenu.mnuUrl;

        if (counter * (offset + counter) % modulus != 0) {
            if (counter * (offset + counter) % modulus != 0) {
                counter = nextSeed();
                pivotState = 61;
            }
            counter = 95;
            pivotState = 93;
        }

        Activity thisActivity = this.this$0.thisActivity;

        if (counter * (offset + counter) % constTwo() != 0) {
            counter = nextSeed();
            pivotState = nextSeed();
        }

        // The third argument is passed as null, while the URL and the activity come straight from
        // the tag and the enclosing MainActivity.
        ActivityTransitionManager.goHtml(mnuUrl, thisActivity, null);

        int i = counter + offset;
        int savedCounter = counter;
        if ((counter + offset) * counter % modulus != pivotState) {
            counter = nextSeed();
            pivotState = 12;
        }
        if (savedCounter * (offset + savedCounter) % modulus != 0) {
            counter = 68;
            pivotState = nextSeed();
        }
        // i was computed from counter before the updates above, so product mixes the old and the
        // new counter values.
        int product = i * counter;
        int divisor = constTwo();
        int latestCounter = counter;
        if (latestCounter * (offset + latestCounter) % constTwo() != 0) {
            counter = 44;
            pivotState = 87;
        }
        if (product % divisor != pivotState) {
            counter = 20;
            pivotState = 82;
        }
    }

}
