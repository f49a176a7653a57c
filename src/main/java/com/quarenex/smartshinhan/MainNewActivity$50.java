/*
 * Handles a pick from a keyword-match dialog by closing the dialog, taking the chosen entry from
 * the list captured at construction, putting it in the activity's title bar search field, clearing
 * that field's focus and starting a search. Parity checks on static guard fields shared by every
 * instance surround each step; with guardStep 1 and guardModulus 2, each check multiplies two
 * consecutive integers, whose product is even, so the rewrite branches are skipped.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;
import com.quarenex.smartshinhan.main.view.MainTitleBarLayout;

import java.util.ArrayList;

public class MainNewActivity$50 implements CDialogInterface.OnClickListener {

    // Guard counters: they are only rewritten by self-checking arithmetic and never change what the dialog does.
    public static int guardResult;
    /**
     * With guardStep 1 and guardModulus 2, every (s + step) * s % modulus test gives zero; other
     * values could let the rewrite branches run.
     */
    public static int guardModulus = 2;
    public static int guardSeed = 91;
    public static int guardStep = 1;
    public final MainNewActivity this$0;
    /**
     * onClick reads the entry at the clicked index, so positions in this list must line up with
     * the dialog's items.
     */
    public final ArrayList val$listMatchKeywords;

    public MainNewActivity$50(MainNewActivity mainNewActivity, ArrayList arrayList) {
        this.this$0 = mainNewActivity;
        // With the initial seed 91 the test computes 92 * 91 = 8372, and 8372 % 2 = 0 equals
        // guardResult's default of 0, so this branch is skipped.
        if ((guardSeed + guardStep) * guardSeed % guardModulus != guardResult) {
            guardSeed = 14;
            guardResult = getSix();
        }
        if ((guardSeed + guardStep) * guardSeed % guardModulus != guardResult) {
            guardSeed = getSix();
            guardResult = 84;
        }
        this.val$listMatchKeywords = arrayList;
        int product = (guardSeed + guardStep) * guardSeed;
        if (guardSeed * (guardStep + guardSeed) % guardModulus != 0) {
            guardSeed = 46;
            guardResult = 69;
        }
        if (product % guardModulus != getZero()) {
            guardSeed = getSix();
            guardResult = getSix();
            if ((guardSeed + getOne()) * guardSeed % guardModulus != guardResult) {
                guardSeed = 26;
                guardResult = 81;
            }
        }
        if (guardSeed * (guardStep + guardSeed) % guardModulus != 0) {
            guardSeed = 7;
            guardResult = 96;
        }
        if ((guardSeed + getOne()) * guardSeed % guardModulus != guardResult) {
            guardSeed = getSix();
            guardResult = 76;
        }
    }

    public static int getZero() {
        return 0;
    }

    public static int getModulus() {
        return 2;
    }

    public static int getSix() {
        return 6;
    }

    public static int getOne() {
        return 1;
    }

    @Override // com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface.OnClickListener
    public void onClick(CAlertDialog dialog, int i) {
        dialog.dismiss();
        if (guardSeed * (guardStep + guardSeed) % guardModulus != 0) {
            guardSeed = getSix();
            guardResult = getSix();
        }
        // An index outside the list throws IndexOutOfBoundsException, and a non-String element
        // fails the cast.
        String keyword = (String) this.val$listMatchKeywords.get(i);
        MainTitleBarLayout titleBar = MainNewActivity.access$5600(this.this$0);
        if ((guardSeed + guardStep) * guardSeed % guardModulus != getZero()) {
            if (guardSeed * (guardStep + guardSeed) % guardModulus != 0) {
                guardSeed = getSix();
                guardResult = getSix();
            }
            guardSeed = 83;
            if ((getSix() + guardStep) * getSix() % guardModulus != getZero()) {
                guardSeed = 50;
                guardResult = 69;
            }
            guardResult = 39;
        }
        // The keyword is written into the search field before focus is cleared and the search
        // starts, so the field shows the query being run.
        titleBar.setSearchKeyword(keyword);
        MainNewActivity activity = this.this$0;
        if (guardSeed * (guardStep + guardSeed) % guardModulus != 0) {
            guardSeed = getSix();
            guardResult = getSix();
        }
        MainNewActivity.access$5600(activity).clearFocusSearchInput();
        int six = getSix();
        if (six * (getOne() + six) % guardModulus != 0) {
            guardSeed = getSix();
            guardResult = getSix();
        }
        if (guardSeed * (guardStep + guardSeed) % guardModulus != 0) {
            guardSeed = getSix();
            guardResult = getSix();
        }
        // The search runs on the activity captured at construction, after the dialog was dismissed
        // at the top of the method.
        activity.startKeywordSearch(keyword);
        if ((guardSeed + getOne()) * guardSeed % guardModulus != guardResult) {
            guardSeed = 6;
            guardResult = 75;
        }
    }
}
