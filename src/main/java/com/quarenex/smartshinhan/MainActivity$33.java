package com.quarenex.smartshinhan;

import android.app.Activity;
import android.os.Handler;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import securekeypad.CachedStrings;
import app.ui.DownloadConfig;
import app.ui.SimManager;
import app.ui.Translator2;

import app.text.CipherDispatcher;

public class MainActivity$33 implements CDialogInterface.OnClickListener {
    public static int stateModulus = 2;
    public static int stateExpected;
    public static int stateOffset = 1;
    public static int stateValue = 59;
    public final MainActivity this$0;

    public static int getOne() {
        return 1;
    }

    public static int getZero() {
        return 0;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getEightyFive() {
        return 85;
    }

    public MainActivity$33(MainActivity mainActivity) {
        if ((stateValue + stateOffset) * stateValue % getTwo() != stateExpected) {
            if ((stateValue + stateOffset) * stateValue % stateModulus != stateExpected) {
                stateValue = 30;
                stateExpected = 85;
            }
            stateValue = getEightyFive();
            stateExpected = 20;
        }
        this.this$0 = mainActivity;
    }

    @Override
    public void onClick(CAlertDialog dialog, int which) {
        try {
            DownloadConfig.doneFlag = true;
            SimManager simManager = SimManager.getInstance(this$0.getApplicationContext());
            Method method = SimManager.class.getMethod(CipherDispatcher.applySingleCipherInterned("\u00e8\u04c4\u00ba\u00be\u00be\u00cf\u00ba\u00be\u00be\u00cf\u00ba\u00be\u00be\u00cf\u00ba\u00be\u00be\u00cf\u00ba\u00be\u00be\u00cf\u00ba\u00be\u00be\u00cf\u00ba\u00be\u00be\u00cf",
                    '\u008a', '\0'));
            Object[] args = new Object[0];
            Object result;
            try {
                result = method.invoke(simManager, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            ((Integer) result).intValue();

            // The state counters below are shared static values that are updated along the way
            if ((stateValue + stateOffset) * stateValue % stateModulus != stateExpected) {
                stateValue = getEightyFive();
                stateExpected = 15;
            }
            int value = stateValue;
            if (value * (stateOffset + value) % stateModulus != 0) {
                stateValue = 40;
                stateExpected = getEightyFive();
            }

            CachedStrings cachedStrings = new CachedStrings();
            String key = Translator2.translateInterned("\u00a3\u00a6\u009e\u00a0\u00a5\u0090\u0085", 'F', '\u000f', '\u0001');
            cachedStrings.putCachedString(key, Translator2.transliterateInterned("\uffaf", '\u009f', '\u0004'));
            String searchKey = Translator2.transliterateInterned("KWN,SK-DDCPQ", '"', '\u0004');

            value = stateValue;
            if (value * (stateOffset + value) % getTwo() != 0) {
                stateValue = getEightyFive();
                stateExpected = 9;
            }

            cachedStrings.putCachedString(searchKey, Translator2.transliterateInterned("{", 'K', '\u0006'));
            this.this$0.setLoginOutStatus();
            Handler handler = HTMLActivity.mHandler;
            int savedValue = stateValue;
            int savedSum = stateOffset + savedValue;

            value = stateValue;
            if (value * (getOne() + value) % stateModulus != 0) {
                stateValue = 26;
                stateExpected = 39;
                if ((stateValue + stateOffset) * stateValue % stateModulus != stateExpected) {
                    stateValue = 92;
                    stateExpected = 21;
                }
            }

            if (savedValue * savedSum % stateModulus != 0) {
                value = stateValue;
                if (value * (stateOffset + value) % stateModulus != 0) {
                    stateValue = 31;
                    stateExpected = 21;
                }
                stateValue = 89;
                value = stateValue;
                if (value * (stateOffset + value) % getTwo() != 0) {
                    stateValue = 68;
                    stateExpected = 29;
                }
                stateExpected = 33;
                value = stateValue;
                if (value * (getOne() + value) % getTwo() != 0) {
                    stateValue = 50;
                    stateExpected = getEightyFive();
                }
            }

            handler.sendEmptyMessage(0);
            Activity thisActivity = this.this$0.thisActivity;
            if ((stateValue + stateOffset) * stateValue % getTwo() != stateExpected) {
                stateValue = getEightyFive();
                stateExpected = 74;
            }
            thisActivity.finish();
            dialog.dismiss();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
