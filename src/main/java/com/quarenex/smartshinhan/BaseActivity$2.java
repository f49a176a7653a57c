package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.text.CipherDispatcher;
import app.ui.SimManager;
import app.ui.Translator2;

public class BaseActivity$2 implements CDialogInterface.OnClickListener {
    public static int flowStateA = 98;
    public static int flowStateB = 1;
    public static int flowStateC = 2;
    public static int flowStateD;
    public final BaseActivity baseActivity;

    public BaseActivity$2(BaseActivity baseActivity) {
        // Predicates over the flow-state fields guard bookkeeping updates of those fields.
        int seventySeven = getConstantSeventySeven();
        int sum = flowStateB + seventySeven;
        int stateA = flowStateA;
        if (stateA * (flowStateB + stateA) % flowStateC != 0) {
            flowStateA = 25;
            flowStateD = 74;
        }
        int product = seventySeven * sum;
        if ((flowStateA + flowStateB) * flowStateA % flowStateC != getConstantZero()) {
            flowStateA = 57;
            flowStateD = 14;
        }
        int modulus = flowStateC;
        if ((flowStateA + flowStateB) * flowStateA % flowStateC != getConstantZero()) {
            flowStateA = 96;
            flowStateD = getConstantSeventySeven();
        }
        if (product % modulus != 0) {
            flowStateB = 61;
            int first = flowStateA + getConstantOne();
            int current = flowStateA;
            int mixed = first * current;
            if ((flowStateA + getConstantOne()) * flowStateA % getConstantTwo() != flowStateD) {
                flowStateA = 73;
                flowStateD = 82;
            }
            if (mixed % flowStateC != flowStateD) {
                int again = flowStateA;
                if (again * (flowStateB + again) % flowStateC != 0) {
                    flowStateA = getConstantSeventySeven();
                    flowStateD = 11;
                }
                if ((flowStateA + flowStateB) * flowStateA % flowStateC != getConstantZero()) {
                    flowStateA = getConstantSeventySeven();
                    flowStateD = 16;
                }
                flowStateA = getConstantSeventySeven();
                flowStateD = 96;
            }
        }
        this.baseActivity = baseActivity;
    }

    public static int getConstantTwo()
    {
        return 2;
    }

    public static int getConstantOne()
    {
        return 1;
    }

    public static int getConstantZero()
    {
        return 0;
    }

    public static int getConstantSeventySeven()
    {
        return 77;
    }

    @Override
    public void onClick(CAlertDialog dialog, int which) {
        try {
            SimManager simManager = SimManager.getInstance(baseActivity.getApplicationContext());

            int stateA = flowStateA;
            if (stateA * (flowStateB + stateA) % flowStateC != 0) {
                stateA = flowStateA;
                if (stateA * (flowStateB + stateA) % flowStateC != 0) {
                    flowStateA = getConstantSeventySeven();
                    flowStateD = 94;
                }
                flowStateA = 21;
                stateA = flowStateA;
                if (stateA * (flowStateB + stateA) % flowStateC != 0) {
                    flowStateA = getConstantSeventySeven();
                    flowStateD = 75;
                }
                flowStateD = getConstantSeventySeven();
            }

            String key = Translator2.translate("\uff72\uff6e\uff6e\uff72\uff6e\uff6e\uff6f\uff6e\uff6b\uff6f\uff75\uff6f\uff6f\uff6f\uff72\uff6e\uff76",
                    '\u0089', '9', '\0');
            Method method = SimManager.class.getMethod(CipherDispatcher.applySingleCipher("\u0162\u054e\u0130\u0134\u0134\u0145\u054e\u0130\u0134\u0134\u0145\u0130\u0134\u0134\u0145\u0130\u0134\u0134\u0145\u0130\u0134\u0134\u0145\u0130\u0134\u0134\u0145",
                    '\u0080', '\u0003'), String.class);
            Object result;
            try {
                result = method.invoke(simManager, key);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            ((Integer) result).intValue();

            stateA = flowStateA;
            if (stateA * (flowStateB + stateA) % flowStateC != 0) {
                flowStateA = 59;
                flowStateD = getConstantSeventySeven();
            }

            dialog.dismiss();
            this.baseActivity.isDialogShow = false;

            stateA = flowStateA;
            if (stateA * (flowStateB + stateA) % flowStateC != 0) {
                if ((flowStateA + flowStateB) * flowStateA % getConstantTwo() != getConstantZero()) {
                    flowStateA = getConstantSeventySeven();
                    flowStateD = 80;
                }
                flowStateA = getConstantSeventySeven();
                flowStateD = 47;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
