/*
 * Handles a click on a dialog button by logging it, reading the URL held in
 * SmartShinhanDefine.appInitInfo.appEndPopupInfo.hpgBnnImgDokUrlAr and opening it. A URL that
 * matches either of two prefixes, both produced by Translator2 at run time, goes to another
 * activity through an Intent. Any other URL is shown through ActivityTransitionManager.goHtml, and
 * a null or empty URL opens nothing. The enclosing MainActivity supplies the logging call,
 * startActivity and its thisActivity field. Four static int fields are shared by every instance
 * and rewritten by parity checks in the constructor and in onClick, but those checks do not decide
 * how the URL is opened.
 */
package com.quarenex.smartshinhan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.quarenex.smartshinhan.enhancement.def.ActivityTransitionManager;
import com.quarenex.smartshinhan.enhancement.def.SmartShinhanDefine;
import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

import app.ui.Translator2;

public class MainActivity$34 implements CDialogInterface.OnClickListener {
    /**
     * stateValue and checkValue start at 79 and 0, while stateModulus (2) and stateIncrement (1)
     * are the divisor and the addend used by every check.
     */
    public static int stateValue = 79;
    public static int stateModulus = 2;
    public static int checkValue;
    public static int stateIncrement = 1;
    /**
     * Enclosing activity, set in the constructor and used in onClick for logging, startActivity
     * and reading thisActivity.
     */
    public final MainActivity this$0;

    /**
     * Constant suppliers for the checks; getValue85 gives the value that most branches write into
     * both stateValue and checkValue.
     */
    public static int getValue85() {
        return 85;
    }

    public static int getValue1() {
        return 1;
    }

    public static int getValue0() {
        return 0;
    }

    public static int getValue2() {
        return 2;
    }

    public MainActivity$34(MainActivity activity) {
        int sum = stateValue + getValue1();
        int base = stateValue;
        int one = getValue1();
        // Each check computes v*(v+1) mod stateModulus, and a product of consecutive integers is
        // even, so with stateModulus 2 the result is 0. From the starting values, 80*79 = 6320
        // gives 0, which equals checkValue 0, so nothing is rewritten. Once checkValue holds a
        // value such as 85, the same test is unequal and the fields are reset.
        if ((stateValue + stateIncrement) * stateValue % stateModulus != checkValue) {
            stateValue = getValue85();
            checkValue = getValue85();
        }
        if ((base + one) * stateValue % stateModulus != checkValue) {
            int value = stateValue;
            switch (value * (getValue1() + value) % stateModulus) {
                case 0:
                    break;
                default:
                    stateValue = getValue85();
                    checkValue = getValue85();
                    break;
            }
            if ((getValue85() + stateIncrement) * getValue85() % stateModulus != checkValue) {
                if ((stateValue + stateIncrement) * stateValue % stateModulus != checkValue) {
                    stateValue = getValue85();
                    checkValue = 81;
                }
                stateValue = getValue85();
                checkValue = getValue85();
            }
            stateValue = getValue85();
            checkValue = 47;
        }
        // sum was taken before any reset, so this multiplies the old stateValue+1 by the possibly
        // new stateValue.
        if (sum * stateValue % stateModulus != checkValue) {
            stateValue = 68;
            checkValue = 36;
        }
        int value = stateValue;
        switch (value * (stateIncrement + value) % stateModulus) {
            case 0:
                break;
            default:
                stateValue = getValue85();
                checkValue = getValue85();
                break;
        }
        int value85 = getValue85();
        switch (value85 * (stateIncrement + value85) % stateModulus) {
            case 0:
                break;
            default:
                stateValue = getValue85();
                checkValue = getValue85();
                break;
        }
        // The outer reference is stored only after the checks, none of which read it.
        this.this$0 = activity;
        int value91 = stateValue;
        switch (value91 * (stateIncrement + value91) % stateModulus) {
            case 0:
                break;
            default:
                stateValue = 19;
                checkValue = 52;
                break;
        }
    }

    @Override
    public void onClick(CAlertDialog dialog, int which) {
        // Logging happens before the URL is examined, so a click is logged even when nothing
        // opens.
        this$0.WLAppLogging(Translator2.transliterateInterned("\u02db\u02e4\u02da\u02e6\u02e5\u02e6\u02eb\u02e6\u02d5\u02d9\u02de\u02db\u02d9\u02e1", (char) 210, (char) 1));
        String surl = SmartShinhanDefine.appInitInfo.appEndPopupInfo.hpgBnnImgDokUrlAr;
        // A null or empty URL ends the click here without any navigation.
        if (surl == null || "".equals(surl)) {
            return;
        }
        // URLs with either prefix are handed to an external activity; others open via goHtml.
        boolean external = surl.startsWith(Translator2.transliterateInterned("\ufe13\ufe1f\ufe1f\ufe1b", (char) 199, (char) 2));
        // The second prefix is tried only when the first one did not match.
        if (!external) {
            int value3 = stateValue;
            switch (value3 * (stateIncrement + value3) % stateModulus) {
                case 0:
                    break;
                default:
                    stateValue = getValue85();
                    checkValue = 87;
                    break;
            }
            external = surl.startsWith(Translator2.transliterateInterned("\u0156\u014a\u015b\u0154\u014e\u015d", (char) 233, (char) 6));
        }
        if (external) {
            // The action string comes from Translator2, and the URL is parsed unchanged into the
            // Intent's data.
            Intent intent = new Intent(Translator2.transliterateInterned("\u024f\u025c\u0252\u0260\u025d\u0257\u0252\u021c\u0257\u025c\u0262\u0253\u025c\u0262\u021c\u024f\u0251\u0262\u0257\u025d\u025c\u021c\u0244\u0237\u0233\u0245", (char) 247, (char) 3), Uri.parse(surl));
            if ((stateValue + stateIncrement) * stateValue % stateModulus != checkValue) {
                int value = stateValue;
                switch (value * (stateIncrement + value) % stateModulus) {
                    case 0:
                        break;
                    default:
                        stateValue = getValue85();
                        checkValue = getValue85();
                        break;
                }
                stateValue = getValue85();
                checkValue = getValue85();
            }
            this$0.startActivity(intent);
            int value2 = stateValue;
            switch (value2 * (getValue1() + value2) % stateModulus) {
                case 0:
                    // Both cases return, so a URL handled by another activity never reaches
                    // goHtml.
                    return;
                default:
                    stateValue = 22;
                    checkValue = getValue85();
                    return;
            }
        }
        Activity thisActivity = this$0.thisActivity;
        int before = stateValue;
        int value4 = stateValue;
        // Same parity test as elsewhere, but dividing by getValue2 instead of stateModulus.
        switch (value4 * (stateIncrement + value4) % getValue2()) {
            case 0:
                break;
            default:
                stateValue = getValue85();
                checkValue = 56;
                break;
        }
        // before equals stateValue unless the switch above reset it, so the product is again of
        // consecutive integers. For example, 80*79 % 2 = 0, which matches getValue0.
        if ((before + stateIncrement) * stateValue % stateModulus != getValue0()) {
            int value5 = stateValue;
            switch (value5 * (getValue1() + value5) % stateModulus) {
                case 0:
                    break;
                default:
                    stateValue = getValue85();
                    checkValue = getValue85();
                    break;
            }
            int value85 = getValue85();
            int value6 = stateValue;
            switch (value6 * (stateIncrement + value6) % stateModulus) {
                case 0:
                    break;
                default:
                    stateValue = 6;
                    checkValue = getValue85();
                    break;
            }
            stateValue = value85;
            checkValue = getValue85();
        }
        // Opens the URL in-app from the outer activity's thisActivity, passing null as the third
        // argument.
        ActivityTransitionManager.goHtml(surl, thisActivity, null);
    }
}
