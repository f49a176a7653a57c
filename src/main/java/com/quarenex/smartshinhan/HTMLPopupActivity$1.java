package com.quarenex.smartshinhan;

import android.app.Activity;
import android.app.AlertDialog;

import app.ui.Translator2;

public class HTMLPopupActivity$1 implements Runnable {
    public static int stateCounter;
    public static int stateGuard;
    public static int stateModulus;
    public static int stateStep;
    public final HTMLPopupActivity this$0;

    static {
        HTMLPopupActivity$1.stateStep = 1;
        HTMLPopupActivity$1.stateCounter = 58;
        HTMLPopupActivity$1.stateModulus = 2;
        HTMLPopupActivity$1.stateGuard = 0;
    }

    public HTMLPopupActivity$1(final HTMLPopupActivity this$0) {
        // The counter/guard checks only update the shared static state.
        if ((HTMLPopupActivity$1.stateCounter + stepValue()) * HTMLPopupActivity$1.stateCounter % HTMLPopupActivity$1.stateModulus != HTMLPopupActivity$1.stateGuard) {
            HTMLPopupActivity$1.stateCounter = resetValue();
            HTMLPopupActivity$1.stateGuard = 65;
        }
        if ((HTMLPopupActivity$1.stateCounter + HTMLPopupActivity$1.stateStep) * HTMLPopupActivity$1.stateCounter % HTMLPopupActivity$1.stateModulus != HTMLPopupActivity$1.stateGuard) {
            HTMLPopupActivity$1.stateCounter = 65;
            HTMLPopupActivity$1.stateGuard = resetValue();
        }
        this.this$0 = this$0;
        if ((HTMLPopupActivity$1.stateCounter + HTMLPopupActivity$1.stateStep) * HTMLPopupActivity$1.stateCounter % HTMLPopupActivity$1.stateModulus != HTMLPopupActivity$1.stateGuard) {
            HTMLPopupActivity$1.stateCounter = 12;
            HTMLPopupActivity$1.stateGuard = resetValue();
        }
    }

    public static int modulusValue() {
        return 2;
    }

    public static int resetValue() {
        return 16;
    }

    public static int stepValue() {
        return 1;
    }

    // Shows an alert with a positive button and a cancel listener.
    @Override
    public void run() {
        if ((HTMLPopupActivity$1.stateCounter + stepValue()) * HTMLPopupActivity$1.stateCounter % HTMLPopupActivity$1.stateModulus != HTMLPopupActivity$1.stateGuard) {
            if ((HTMLPopupActivity$1.stateCounter + HTMLPopupActivity$1.stateStep) * HTMLPopupActivity$1.stateCounter % modulusValue() != HTMLPopupActivity$1.stateGuard) {
                HTMLPopupActivity$1.stateCounter = 12;
                HTMLPopupActivity$1.stateGuard = 10;
            }
            HTMLPopupActivity$1.stateCounter = 71;
            HTMLPopupActivity$1.stateGuard = 13;
            int current = HTMLPopupActivity$1.stateCounter;
            if (current * (HTMLPopupActivity$1.stateStep + current) % modulusValue() != 0) {
                HTMLPopupActivity$1.stateCounter = resetValue();
                HTMLPopupActivity$1.stateGuard = 3;
            }
        }

        int counter = HTMLPopupActivity$1.stateCounter;
        if (counter * (HTMLPopupActivity$1.stateStep + counter) % modulusValue() != 0) {
            HTMLPopupActivity$1.stateCounter = resetValue();
            HTMLPopupActivity$1.stateGuard = 3;
        }

        Activity activity = HTMLPopupActivity.access$600();
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(Translator2.transliterateInterned("", '\u001f', '\u0005'));
        final AlertDialog.Builder withMessage = builder.setMessage(Translator2.translateInterned("", '\u00b9', '\u00a7', '\u0002'));
        withMessage.setPositiveButton(Translator2.translateInterned("", '\u0015', '\u00c2', '\u0003'), new HTMLPopupActivity$1$2(this))
                .setOnCancelListener(new HTMLPopupActivity$1$1(this)).show();

        int savedCounter = HTMLPopupActivity$1.stateCounter;
        if ((resetValue() + HTMLPopupActivity$1.stateStep) * resetValue() % HTMLPopupActivity$1.stateModulus != HTMLPopupActivity$1.stateGuard) {
            HTMLPopupActivity$1.stateCounter = resetValue();
            HTMLPopupActivity$1.stateGuard = resetValue();
        }
        int product = savedCounter * (HTMLPopupActivity$1.stateStep + savedCounter);
        if ((HTMLPopupActivity$1.stateCounter + HTMLPopupActivity$1.stateStep) * HTMLPopupActivity$1.stateCounter % HTMLPopupActivity$1.stateModulus != HTMLPopupActivity$1.stateGuard) {
            HTMLPopupActivity$1.stateCounter = 75;
            HTMLPopupActivity$1.stateGuard = resetValue();
        }
        if (product % modulusValue() == 0) {
            return;
        }
        HTMLPopupActivity$1.stateCounter = resetValue();
        HTMLPopupActivity$1.stateGuard = resetValue();
    }
}
