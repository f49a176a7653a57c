package com.quarenex.smartshinhan;

import android.app.Activity;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.text.CipherDispatcher;
import app.ui.SimManager;

public class StartupActivity$14 implements CDialogInterface.OnClickListener {
    public static int unit = 1;
    public static int stateValue = 25;
    public static int stateCode;
    public static int modulus = 2;
    public final StartupActivity this$0;

    public StartupActivity$14(StartupActivity activity) {
        // Updates the static counters only
        int previous = stateValue;
        if ((stateValue + unit) * stateValue % modulus != stateCode) {
            stateValue = getCode();
            stateCode = 35;
        }

        if ((previous + unit) * stateValue % modulus != stateCode) {
            if ((stateValue + unit) * stateValue % modulus != stateCode) {
                int current = stateValue;
                if (current * (unit + current) % modulus != 0) {
                    stateValue = 49;
                    stateCode = 64;
                }
                stateValue = 78;
                stateCode = getCode();
            }
            stateValue = getCode();
            stateCode = 75;
        }

        this$0 = activity;
    }

    public static int getUnit() {
        return 1;
    }

    public static int getCode() {
        return 79;
    }

    public static int getPair() {
        return 2;
    }

    @Override
    public void onClick(CAlertDialog dialog, int which) {
        // Updates the static counters only
        int previous = stateValue;
        if (previous * (unit + previous) % modulus != 0) {
            stateValue = 7;
            stateCode = 71;
        }

        dialog.dismiss();
        Activity activity = StartupActivity.access$2400();
        if ((stateValue + unit) * stateValue % modulus != stateCode) {
            stateValue = getCode();
            stateCode = getCode();
            if ((stateValue + unit) * stateValue % modulus != stateCode) {
                stateValue = getCode();
                stateCode = getCode();
            }
        }

        SimManager simManager = SimManager.getInstance(activity.getApplicationContext());
        try {
            Method method = SimManager.class.getMethod(CipherDispatcher.applySingleCipherInterned("\u013a\u0108\u010c\u0109\u010c\u04ec\u04ec\u04ec\u04ec\u04ec\u04ec\u04ec", 'H', '\u0001'));
            int state = (int) method.invoke(simManager);
        } catch (NoSuchMethodException e) {
            throw sneakyThrow(e);
        } catch (IllegalAccessException e) {
            throw sneakyThrow(e);
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getCause());
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
