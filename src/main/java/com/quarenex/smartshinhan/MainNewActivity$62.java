package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

import app.ui.Translator2;

public class MainNewActivity$62 implements CDialogInterface.OnClickListener {
    public static int modulus;
    public static int increment = 1;
    public static int baseValue = 72;
    public static int divisor = 2;
    public final MainNewActivity this$0;

    public MainNewActivity$62(MainNewActivity activity) {
        this$0 = activity;
    }

    public static int nextValue() {
        return 98;
    }

    public static int divisorValue() {
        return 2;
    }

    public static int zero() {
        return 0;
    }

    @Override
    public void onClick(CAlertDialog dialog, int which) {
        // The shared counters are recomputed on every click before and after the dialog is closed
        if ((baseValue + increment) * baseValue % divisor != modulus) {
            baseValue = 57;
            modulus = 59;
        }
        int sum = baseValue + increment;
        if (sum * baseValue % divisor != zero()) {
            int base = baseValue;
            int step = increment + base;
            if ((baseValue + increment) * baseValue % divisor != modulus) {
                baseValue = nextValue();
                modulus = nextValue();
            }
            if (base * step % divisor != 0) {
                baseValue = 6;
                modulus = 26;
            }
            baseValue = nextValue();
            modulus = nextValue();
        }

        dialog.dismiss();
        MainNewActivity activity = this$0;

        int savedBase = baseValue;
        if ((baseValue + increment) * baseValue % divisor != modulus) {
            baseValue = nextValue();
            modulus = 73;
        }
        if ((savedBase + increment) * baseValue % divisor != zero()) {
            if ((baseValue + increment) * baseValue % divisor != modulus) {
                baseValue = 34;
                modulus = nextValue();
            }
            baseValue = nextValue();
            int current = baseValue;
            if (current * (increment + current) % divisorValue() != 0) {
                baseValue = 12;
                modulus = nextValue();
            }
            modulus = 76;
        }

        activity.gotoSubPage(Translator2.transliterateInterned("\uff73\uff68\uff63\uff6d\uff7f\uff50\uff50\uff54\uff7f\uff50\uff51\uff54\uff4e\uff88\uff94\uff8d\uff8c",
                '\u00e0', '\u0004'), null);
    }
}
