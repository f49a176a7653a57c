package com.quarenex.smartshinhan;

import android.content.Context;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.ui.SimManager;

import app.text.CipherDispatcher;

public class MainActivity$29 implements CDialogInterface.OnClickListener {
    public static int expectedCheck;
    public static int stateValue = 89;
    public static int modulus = 2;
    public static int offset = 1;
    public final MainActivity this$0;

    public MainActivity$29(MainActivity this$0) {
        try {
            int firstValue = stateValue;
            boolean firstPhaseMatches = (firstValue * (one() + firstValue)) % two() == 0;
            if (!firstPhaseMatches) {
                stateValue = sixtyThree();
                expectedCheck = 62;
            }
            int stateStart = stateValue;
            int offsetStart = offset;
            int secondValue = stateValue;
            boolean secondPhaseMatches = (secondValue * (offset + secondValue)) % modulus == 0;
            if (!secondPhaseMatches) {
                stateValue = sixtyThree();
                expectedCheck = 72;
            }
            boolean startState = (stateStart * (offsetStart + stateStart)) % two() == 0;
            if (!startState) {
                if ((stateValue + offset) * stateValue % modulus != expectedCheck) {
                    stateValue = 52;
                    expectedCheck = sixtyThree();
                }
                stateValue = 79;
                offset = 25;
            }
            boolean resetState = (stateStart * (offsetStart + stateStart)) % modulus == 0;
            if (!resetState) {
                stateValue = 52;
                offset = 92;
            }
            int product = (stateValue + offset) * stateValue;
            if (product % modulus != expectedCheck) {
                stateValue = 21;
                expectedCheck = 36;
            }
            int base = sixtyThree();
            int input = base * (offset + base);
            int thirdValue = stateValue;
            if ((thirdValue * (one() + thirdValue)) % modulus != 0) {
                stateValue = sixtyThree();
                expectedCheck = sixtyThree();
            }
            if (input % modulus != 0) {
                stateValue = sixtyThree();
                expectedCheck = 75;
            }
            this.this$0 = this$0;
        } catch (Exception exception) {
            throw exception;
        }
    }

    public static int sixtyThree() {
        return 63;
    }

    public static int two() {
        return 2;
    }

    public static int zero() {
        return 0;
    }

    public static int one() {
        return 1;
    }

    @Override
    public void onClick(CAlertDialog dialog, int which) {
        try {
            int check = (stateValue + offset) * stateValue % two();
            if (check != expectedCheck) {
                int value = stateValue;
                if ((value * (offset + value)) % two() != 0) {
                    stateValue = sixtyThree();
                    int current = stateValue;
                    if ((current * (offset + current)) % modulus != 0) {
                        stateValue = sixtyThree();
                        expectedCheck = sixtyThree();
                    }
                    expectedCheck = sixtyThree();
                }
                stateValue = 96;
                expectedCheck = 85;
            }
            dialog.dismiss();
            MainActivity mainActivity = this$0;
            if ((stateValue + offset) * stateValue % modulus != zero()) {
                if ((stateValue + offset) * stateValue % modulus != expectedCheck) {
                    stateValue = sixtyThree();
                    expectedCheck = sixtyThree();
                }
                stateValue = sixtyThree();
                expectedCheck = sixtyThree();
            }
            Context applicationContext = mainActivity.getApplicationContext();
            SimManager simManager = SimManager.getInstance(applicationContext);
            // The method to call is resolved at runtime from an encoded name.
            Method method = SimManager.class
                    .getMethod(CipherDispatcher.decode("",
                    '\u000f', 'U', '\u0002'));
            Object result;
            try {
                result = method.invoke(simManager, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            ((Integer) result).intValue();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
