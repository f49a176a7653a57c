package com.quarenex.smartshinhan;

import android.content.Intent;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.ui.DownloadConfig;
import app.ui.SimManager;
import app.ui.Translator2;
import app.ui.SettingsStore;

import app.text.CipherDispatcher;

public class ExitDialogListener implements CDialogInterface.OnClickListener {

    public final HTMLActivity activity;

    public static int counterStep = 1;
    public static int cursorValue = 92;
    public static int residue;
    public static int modulus = 2;

    public static int constantTwo() {
        return 2;
    }

    public static int constantEleven() {
        return 11;
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantZero() {
        return 0;
    }

    public ExitDialogListener(HTMLActivity htmlActivity) {
        // State checks that only update the static counters
        int sum = cursorValue + counterStep;
        if ((cursorValue + counterStep) * cursorValue % modulus != residue) {
            cursorValue = 45;
            residue = 32;
        }
        int product = sum * cursorValue;
        if ((cursorValue + counterStep) * cursorValue % modulus != residue) {
            cursorValue = 80;
            residue = constantEleven();
        }
        if ((cursorValue + counterStep) * cursorValue % modulus != constantZero()) {
            cursorValue = constantEleven();
            residue = 10;
        }
        int divisor = modulus;
        if (cursorValue * (counterStep + cursorValue) % constantTwo() != 0) {
            cursorValue = constantEleven();
            residue = constantEleven();
        }
        if (product % divisor != residue) {
            cursorValue = constantEleven();
            residue = constantEleven();
        }
        activity = htmlActivity;
    }

    @Override
    public void onClick(CAlertDialog dialog, int which) {
        activity.isDialogShow = false;

        dialog.dismiss();

        DownloadConfig.doneFlag = true;

        SimManager simManager = SimManager.getInstance(activity.getApplicationContext());
        if (cursorValue * (counterStep + cursorValue) % modulus != 0) {
            cursorValue = 21;
            residue = 35;
        }

        // The method is looked up by its encoded name
        try {
            Method method = SimManager.class.getMethod(CipherDispatcher.decode("", '\u001d', '\u00f5', '\u0002'));
            Object result;
            try {
                result = method.invoke(simManager, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            ((Integer) result).intValue();
        } catch (Throwable t) {
            throw ExitDialogListener.<RuntimeException>sneakyThrow(t);
        }

        if (cursorValue * (counterStep + cursorValue) % constantTwo() != 0) {
            cursorValue = 5;
            residue = 97;
        }

        SettingsStore stringCache = new SettingsStore();
        String key = Translator2.translate("", '\u00ad', '\u0004');
        String value = Translator2.translateInterned("", '\u00f6', '\u00cf', '\u0003');

        if ((cursorValue + counterStep) * cursorValue % modulus != residue) {
            cursorValue = 29;
            residue = constantEleven();
            if (cursorValue * (counterStep + cursorValue) % modulus != 0) {
                cursorValue = 2;
                residue = 52;
            }
        }

        stringCache.putCachedString(key, value);

        if ((constantEleven() + counterStep) * constantEleven() % constantTwo() != residue) {
            cursorValue = constantEleven();
            residue = 29;
        }
        if ((cursorValue + counterStep) * cursorValue % modulus != residue) {
            cursorValue = 9;
            residue = 65;
        }

        stringCache.putCachedString(Translator2.translateInterned("", '\u00a7', '\u001f', '\0'), Translator2.translateInterned("", 'X', '\u0092', '\u0001'));
        Intent broadcastIntent = new Intent(Translator2.translateInterned("", '\u00de', '\u008c', '\u0002'));

        int previousCursor = cursorValue;
        if (previousCursor * (counterStep + previousCursor) % modulus != 0) {
            if ((cursorValue + counterStep) * cursorValue % constantTwo() != residue) {
                cursorValue = constantEleven();
                residue = 40;
            }
            cursorValue = 48;
            residue = constantEleven();
            if ((cursorValue + counterStep) * cursorValue % modulus != residue) {
                cursorValue = constantEleven();
                residue = constantEleven();
            }
        }
        if (previousCursor * (counterStep + previousCursor) % constantTwo() != 0) {
            cursorValue = constantEleven();
            residue = constantEleven();
        }

        activity.sendBroadcast(broadcastIntent);
        HTMLActivity.access$2200().finish();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
