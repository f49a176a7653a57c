package com.quarenex.smartshinhan;

import android.app.Activity;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;

import decoder.StringDecoder;

public class StartupActivity$16 implements Runnable {
    // Counters for the opaque predicates that run alongside the real work
    public static int predicateValue = 91;
    public static int predicateStep = 1;
    public static int predicateModulus = 2;
    public static int predicateTarget;
    public final StartupActivity this$0;

    public static int constant0() {
        return 0;
    }

    public static int constant1() {
        return 1;
    }

    public static int constant2() {
        return 2;
    }

    public static int constant48() {
        return 48;
    }

    public StartupActivity$16(StartupActivity this$0) {
        if ((predicateValue + predicateStep) * predicateValue % predicateModulus != predicateTarget) {
            if (predicateValue * (predicateStep + predicateValue) % predicateModulus != 0) {
                predicateValue = constant48();
                predicateTarget = constant48();
            }
            if ((predicateValue + predicateStep) * predicateValue % predicateModulus != predicateTarget) {
                predicateValue = 31;
                predicateTarget = constant48();
            }
            int snapshot = predicateValue;
            if ((predicateValue + predicateStep) * predicateValue % predicateModulus != predicateTarget) {
                if ((constant48() + constant1()) * constant48() % predicateModulus != predicateTarget) {
                    predicateValue = constant48();
                    predicateTarget = constant48();
                }
                predicateValue = 45;
                predicateTarget = constant48();
            }
            if (snapshot * (predicateStep + snapshot) % predicateModulus != 0) {
                predicateValue = 26;
                predicateTarget = constant48();
            }
            predicateValue = 24;
            predicateTarget = constant48();
            int current = predicateValue;
            if (current * (predicateStep + current) % predicateModulus != 0) {
                predicateValue = constant48();
                predicateTarget = constant48();
            }
        }
        this.this$0 = this$0;
        if (predicateValue * (predicateStep + predicateValue) % predicateModulus != 0) {
            predicateValue = constant48();
            predicateTarget = constant48();
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        Activity activity = StartupActivity.access$2400();
        CAlertDialog dialog = new CAlertDialog(activity);
        if ((predicateValue + predicateStep) * predicateValue % predicateModulus != predicateTarget) {
            predicateValue = 19;
            predicateTarget = constant48();
        }
        if ((predicateValue + predicateStep) * predicateValue % predicateModulus != predicateTarget) {
            predicateValue = constant48();
            predicateTarget = constant48();
        }
        if ((predicateValue + constant1()) * predicateValue % constant2() != predicateTarget) {
            predicateValue = constant48();
            predicateTarget = constant48();
        }
        dialog.setMessage(StringDecoder.decode("\ud00a\ud272\ucf42\u0142\uc6e7\ub492\uc896\ud3da\u0142\uca33\u0142\uc746\uba7a\uad22\u0142\ubd3e\uc1ff\ud67a\uc722\uc3d7\ub3ea\ub406\u0150\uc8c2\uc3fe\ud7e6\u0142\ub406\uc3fe\u0142\uc896\uc7cb\ud67a\uc70e\u0142\uca1e\uc40f\uc3fe\uc746\u0150",
                '\u00df', 'C', '\u0003'), -99)
                .setBtn01OnClickListener(StringDecoder.decodeCompact("\uffeb\uffd7\uffe5", '7', '\u0005'),
                        new StartupActivity$16$1(this))
                .setDialogCancelable(false)
                .show();
        if (predicateValue * (predicateStep + predicateValue) % predicateModulus != 0) {
            predicateValue = 31;
            predicateTarget = constant48();
        }
    }
}
