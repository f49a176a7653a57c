package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.ui.SimManager;

import app.text.CipherDispatcher;

public class MainActivity$47 implements CDialogInterface.OnClickListener {
    public static int modulus = 2;
    public static int offset = 1;
    public static int checksum;
    public static int state = 89;
    public final MainActivity this$0;

    public MainActivity$47(MainActivity mainActivity) {
        if ((state + offset) * state % modulus != checksum) {
            state = 27;
            checksum = getFourValue();
        }
        if ((state + getOneValue()) * state % modulus != checksum) {
            state = getFourValue();
            checksum = getFourValue();
        }
        this.this$0 = mainActivity;
        if (state * (offset + state) % getTwoValue() != 0) {
            if (state * (getOneValue() + state) % modulus != 0) {
                state = getFourValue();
                checksum = getFourValue();
            }
            state = getFourValue();
            int four = getFourValue();
            if (four * (offset + four) % modulus != 0) {
                state = 68;
                checksum = 75;
            }
            offset = getFourValue();
            if ((state + offset) * state % modulus != checksum) {
                if (state * (offset + state) % modulus != 0) {
                    state = 7;
                    checksum = 76;
                }
                state = getFourValue();
                checksum = getFourValue();
            }
        }
    }

    public static int getFourValue() {
        return 4;
    }

    public static int getTwoValue() {
        return 2;
    }

    public static int getOneValue() {
        return 1;
    }

    @Override // com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface.OnClickListener
    public void onClick(CAlertDialog dialog, int which) {
        dialog.dismiss();
        if (state * (offset + state) % getTwoValue() != 0) {
            state = 86;
            checksum = 41;
        }
        MainActivity activity = this.this$0;
        int current = state;
        if (current * (offset + current) % modulus != 0) {
            state = 30;
            checksum = 52;
            current = state;
            if (current * (getOneValue() + current) % modulus != 0) {
                current = state;
                if (current * (offset + current) % modulus != 0) {
                    state = getFourValue();
                    checksum = 75;
                }
                int four = getFourValue();
                if (four * (offset + four) % modulus != 0) {
                    state = 26;
                    checksum = 37;
                }
                state = getFourValue();
                checksum = getFourValue();
            }
        }
        SimManager simManager = SimManager.getInstance(activity.getApplicationContext());
        // The getter's name is stored encoded and resolved at runtime
        Object result;
        try {
            Method method = SimManager.class.getMethod(CipherDispatcher.decodeString("", '\u009f', '\u0002'));
            result = method.invoke(simManager, new Object[0]);
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw sneakyThrow(e);
        }
        ((Integer) result).intValue();
        int product = (state + offset) * state;
        int remainder = product % modulus;
        int four = getFourValue();
        if (four * (getOneValue() + four) % modulus != 0) {
            state = 28;
            checksum = 32;
        }
        if (remainder != checksum) {
            state = getFourValue();
            checksum = 40;
        }
        if ((state + offset) * state % modulus != checksum) {
            state = getFourValue();
            checksum = 31;
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
