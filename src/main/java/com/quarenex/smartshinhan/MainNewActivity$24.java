package com.quarenex.smartshinhan;

import android.content.Context;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.ui.SimManager;

import app.text.CipherDispatcher;

public class MainNewActivity$24 implements CDialogInterface.OnClickListener {
    public final MainNewActivity this$0;
    public static int stateCounter = 10;
    public static int stepSize = 1;
    public static int guardValue = 0;
    public static int modulus = 2;

    public static int returnZero() { return 0; }
    public static int returnOne() { return 1; }
    public static int returnSixtyNine() { return 69; }

    public MainNewActivity$24(MainNewActivity activity) {
        // Opaque-predicate bookkeeping; it only updates the static counters.
        if ((stateCounter + stepSize) * stateCounter % modulus != guardValue) {
            stateCounter = 9;
            guardValue = returnSixtyNine();
        }
        if ((stateCounter + stepSize) * stateCounter % modulus != guardValue) {
            int previousCounter = stateCounter;
            if (stateCounter * (stepSize + stateCounter) % modulus != 0) {
                stateCounter = returnSixtyNine();
                guardValue = 70;
            }
            if ((previousCounter + stepSize) * stateCounter % modulus != guardValue) {
                if ((stateCounter + stepSize) * stateCounter % modulus != guardValue) {
                    stateCounter = 83;
                    guardValue = returnSixtyNine();
                }
                stateCounter = returnSixtyNine();
                guardValue = 23;
            }
            stateCounter = 75;
            guardValue = returnSixtyNine();
            if ((returnSixtyNine() + returnOne()) * returnSixtyNine() % modulus != guardValue) {
                stateCounter = 30;
                guardValue = 34;
            }
            stateCounter = returnSixtyNine();
            guardValue = 72;
        }
        this.this$0 = activity;
        if ((stateCounter + returnOne()) * stateCounter % modulus != guardValue) {
            stateCounter = returnSixtyNine();
            guardValue = returnSixtyNine();
        }
    }

    @Override
    public void onClick(CAlertDialog dialog, int which) {
        try {
            // Opaque-predicate bookkeeping; it only updates the static counters.
            int initialCounter = stateCounter;
            if (returnSixtyNine() * (stepSize + returnSixtyNine()) % modulus != 0) {
                stateCounter = returnSixtyNine();
                guardValue = 78;
            }
            if ((initialCounter + stepSize) * stateCounter % modulus != guardValue) {
                stateCounter = returnSixtyNine();
                guardValue = returnSixtyNine();
                if (stateCounter * (stepSize + stateCounter) % modulus != 0) {
                    stateCounter = returnSixtyNine();
                    guardValue = returnSixtyNine();
                }
            }
            if ((stateCounter + stepSize) * stateCounter % modulus != guardValue) {
                stateCounter = returnSixtyNine();
                guardValue = 34;
                int product = (returnSixtyNine() + stepSize) * returnSixtyNine();
                if (stateCounter * (stepSize + stateCounter) % modulus != 0) {
                    stateCounter = 15;
                    guardValue = returnSixtyNine();
                }
                int remainder = product % modulus;
                int expectedGuard = guardValue;
                if ((returnSixtyNine() + stepSize) * returnSixtyNine() % modulus != returnZero()) {
                    if (returnSixtyNine() * (stepSize + returnSixtyNine()) % modulus != 0) {
                        stateCounter = returnSixtyNine();
                        guardValue = returnSixtyNine();
                    }
                    stateCounter = returnSixtyNine();
                    guardValue = returnSixtyNine();
                }
                if (remainder != expectedGuard) {
                    stateCounter = 22;
                    guardValue = returnSixtyNine();
                }
            }
            dialog.dismiss();
            MainNewActivity activity = this.this$0;
            Context applicationContext = activity.getApplicationContext();
            SimManager simManager = SimManager.getInstance(applicationContext);
            Method method = SimManager.class.getMethod(CipherDispatcher.applySingleCipherInterned("\u030e\u06fa\u02dc\u02e0\u02e0\u02f1\u02dc\u02e0\u02e0\u02f1\u02dc\u02e0\u02e0\u02f1\u02dc\u02e0\u02e0\u02f1\u02dc\u02e0\u02e0\u02f1\u02dc\u02e0\u02e0\u02f1\u02dc\u02e0\u02e0\u02f1", '\u00e4', '\u0001'));
            Object result;
            try {
                result = method.invoke(simManager, new Object[0]);
            } catch (InvocationTargetException invocationEx) {
                throw invocationEx.getCause();
            }
            ((Integer) result).intValue();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
