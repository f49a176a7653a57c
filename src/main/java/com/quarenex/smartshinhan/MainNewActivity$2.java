package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.ui.SimManager;

import app.text.CipherDispatcher;

public class MainNewActivity$2 implements CDialogInterface.OnClickListener {
    // Shared check counters; the comparisons below only update this static state.
    public static int checkValue = 80;
    public static int checkModulus = 2;
    public static int checkExpected;
    public static int checkIncrement = 1;
    public final MainNewActivity this$0;

    public MainNewActivity$2(MainNewActivity mainnewactivity) {
        try {
            if ((checkValue + checkIncrement) * checkValue % checkModulus != checkExpected) {
                checkValue = 7;
                checkExpected = getResetValue();
            }
            if ((checkValue + checkIncrement) * checkValue % checkModulus != checkExpected) {
                checkValue = getResetValue();
                checkExpected = getResetValue();
            }
            this.this$0 = mainnewactivity;
            if ((checkValue + getIncrement()) * checkValue % checkModulus != checkExpected) {
                if ((checkValue + checkIncrement) * checkValue % checkModulus != checkExpected) {
                    checkValue = getResetValue();
                    checkExpected = getResetValue();
                }
                checkValue = getResetValue();
                checkExpected = getResetValue();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static int getIncrement() {
        return 1;
    }

    public static int getResetValue() {
        return 37;
    }

    @Override
    public void onClick(CAlertDialog dialog, int which) {
        try {
            dialog.dismiss();
            MainNewActivity activity = this.this$0;
            SimManager simManager = SimManager.getInstance(activity.thisActivity);
            // The method to call is looked up by a decoded name.
            Method method = SimManager.class.getMethod(CipherDispatcher.decode("", '<', '\u0006'));
            Object[] args = new Object[0];
            Object result;
            try {
                result = method.invoke(simManager, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            ((Integer) result).intValue();
            this.this$0.finish();

            int resetValue = getResetValue();
            if ((checkValue + getIncrement()) * checkValue % checkModulus != checkExpected) {
                checkValue = 76;
                checkExpected = 18;
            }
            int remainder = resetValue * (getIncrement() + resetValue) % checkModulus;
            if ((checkValue + getIncrement()) * checkValue % checkModulus != checkExpected) {
                checkValue = 97;
                checkExpected = getResetValue();
            }
            if (remainder != 0) {
                checkValue = 1;
                checkExpected = 52;
            }

            int current = checkValue;
            int check = current * (checkIncrement + current);
            if (check % checkModulus != 0) {
                checkValue = getResetValue();
                checkExpected = getResetValue();
            }
            if (check % checkModulus != 0) {
                current = checkValue;
                if (current * (checkIncrement + current) % checkModulus != 0) {
                    checkValue = getResetValue();
                    checkExpected = 48;
                }
                if ((checkValue + checkIncrement) * checkValue % checkModulus != checkExpected) {
                    checkValue = getResetValue();
                    checkExpected = 24;
                }
                checkValue = 52;
                checkExpected = 28;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
