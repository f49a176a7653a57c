package com.quarenex.smartshinhan;

import android.content.Context;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.ui.SimManager;
import app.ui.Translator2;

import app.text.CipherDispatcher;

public class BaseNewActivity$5 implements CDialogInterface.OnClickListener {
    public static int flagValue;
    public static int unitValue = 1;
    public static int seedValue = 65;
    public static int divisorValue = 2;
    public final BaseNewActivity this$0;

    public BaseNewActivity$5(final BaseNewActivity activity) {
        // The counter updates below only serve as opaque predicates
        if ((BaseNewActivity$5.seedValue + BaseNewActivity$5.unitValue) * BaseNewActivity$5.seedValue % getTwo() != BaseNewActivity$5.flagValue) {
            switch ((BaseNewActivity$5.seedValue * (BaseNewActivity$5.unitValue + BaseNewActivity$5.seedValue)) % BaseNewActivity$5.divisorValue) {
                case 0: {
                    break;
                }
                default: {
                    BaseNewActivity$5.seedValue = getSeventyEight();
                    BaseNewActivity$5.flagValue = getSeventyEight();
                    break;
                }
            }
            BaseNewActivity$5.seedValue = 23;
            BaseNewActivity$5.flagValue = getSeventyEight();
        }
        switch ((BaseNewActivity$5.seedValue * (BaseNewActivity$5.unitValue + BaseNewActivity$5.seedValue)) % BaseNewActivity$5.divisorValue) {
            case 0: {
                break;
            }
            default: {
                BaseNewActivity$5.seedValue = 48;
                BaseNewActivity$5.unitValue = getSeventyEight();
                break;
            }
        }
        this.this$0 = activity;
        if ((BaseNewActivity$5.seedValue + BaseNewActivity$5.unitValue) * BaseNewActivity$5.seedValue % BaseNewActivity$5.divisorValue != BaseNewActivity$5.flagValue) {
            BaseNewActivity$5.seedValue = getSeventyEight();
            BaseNewActivity$5.flagValue = getSeventyEight();
        }
        if ((BaseNewActivity$5.seedValue + BaseNewActivity$5.unitValue) * BaseNewActivity$5.seedValue % BaseNewActivity$5.divisorValue != getZero()) {
            BaseNewActivity$5.seedValue = getSeventyEight();
            BaseNewActivity$5.flagValue = getSeventyEight();
            switch ((BaseNewActivity$5.seedValue * (BaseNewActivity$5.unitValue + BaseNewActivity$5.seedValue)) % BaseNewActivity$5.divisorValue) {
                case 0: {
                    break;
                }
                default: {
                    BaseNewActivity$5.seedValue = getSeventyEight();
                    BaseNewActivity$5.flagValue = getSeventyEight();
                    break;
                }
            }
        }
        final int previousSeed = BaseNewActivity$5.seedValue;
        switch ((BaseNewActivity$5.seedValue * (getOne() + BaseNewActivity$5.seedValue)) % BaseNewActivity$5.divisorValue) {
            case 0: {
                break;
            }
            default: {
                BaseNewActivity$5.seedValue = getSeventyEight();
                BaseNewActivity$5.flagValue = 61;
                break;
            }
        }
        final int product = previousSeed * (getOne() + previousSeed);
        final int divisor = BaseNewActivity$5.divisorValue;
        switch ((BaseNewActivity$5.seedValue * (BaseNewActivity$5.unitValue + BaseNewActivity$5.seedValue)) % BaseNewActivity$5.divisorValue) {
            case 0: {
                break;
            }
            default: {
                BaseNewActivity$5.seedValue = getSeventyEight();
                BaseNewActivity$5.flagValue = 65;
                break;
            }
        }
        switch (product % divisor) {
            case 0: {
                break;
            }
            default: {
                BaseNewActivity$5.seedValue = getSeventyEight();
                BaseNewActivity$5.unitValue = getSeventyEight();
                break;
            }
        }
    }

    public static int getSeventyEight() {
        return 78;
    }

    public static int getZero() {
        return 0;
    }

    public static int getOne() {
        return 1;
    }

    public static int getTwo() {
        return 2;
    }

    @Override
    public void onClick(final CAlertDialog dialog, final int which) {
        final Context applicationContext = this.this$0.getApplicationContext();
        final SimManager simManager = SimManager.getInstance(applicationContext);
        switch ((BaseNewActivity$5.seedValue * (BaseNewActivity$5.unitValue + BaseNewActivity$5.seedValue)) % BaseNewActivity$5.divisorValue) {
            case 0: {
                break;
            }
            default: {
                BaseNewActivity$5.seedValue = getSeventyEight();
                BaseNewActivity$5.flagValue = 61;
                break;
            }
        }
        switch ((BaseNewActivity$5.seedValue * (BaseNewActivity$5.unitValue + BaseNewActivity$5.seedValue)) % BaseNewActivity$5.divisorValue) {
            case 0: {
                break;
            }
            default: {
                BaseNewActivity$5.seedValue = getSeventyEight();
                BaseNewActivity$5.flagValue = getSeventyEight();
                break;
            }
        }
        final String key = Translator2.transliterateInterned("\u019a\u0196\u0196\u019a\u0196\u0196\u0197\u0196\u0193\u0197\u019d\u0197\u0197\u0197\u019a\u0196\u019e", '\u00b3', '\u0003');
        // The result code is obtained through a reflective call on the manager
        final Object result;
        try {
            final Method method = SimManager.class.getMethod(CipherDispatcher.applySingleCipherInterned("\uffff\u03eb\uffcd\uffd1\uffd1\uffe2\u03eb\uffcd\uffd1\uffd1\uffe2\uffcd\uffd1\uffd1\uffe2\uffcd\uffd1\uffd1\uffe2\uffcd\uffd1\uffd1\uffe2\uffcd\uffd1\uffd1\uffe2", 'c', '\u0004'), String.class);
            final Object[] array = { key };
            try {
                result = method.invoke(simManager, array);
            }
            catch (InvocationTargetException ex) {
                throw ex.getCause();
            }
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
        final int intValue = (Integer) result;
        dialog.dismiss();
        if ((BaseNewActivity$5.seedValue + BaseNewActivity$5.unitValue) * BaseNewActivity$5.seedValue % BaseNewActivity$5.divisorValue != BaseNewActivity$5.flagValue) {
            BaseNewActivity$5.seedValue = 43;
            BaseNewActivity$5.flagValue = getSeventyEight();
        }
        final BaseNewActivity activity = this.this$0;
        final int previousSeed = BaseNewActivity$5.seedValue;
        switch ((BaseNewActivity$5.seedValue * (BaseNewActivity$5.unitValue + BaseNewActivity$5.seedValue)) % getTwo()) {
            case 0: {
                break;
            }
            default: {
                BaseNewActivity$5.seedValue = 29;
                BaseNewActivity$5.flagValue = getSeventyEight();
                break;
            }
        }
        if ((previousSeed + BaseNewActivity$5.unitValue) * BaseNewActivity$5.seedValue % getTwo() != BaseNewActivity$5.flagValue) {
            switch ((BaseNewActivity$5.seedValue * (BaseNewActivity$5.unitValue + BaseNewActivity$5.seedValue)) % BaseNewActivity$5.divisorValue) {
                case 0: {
                    break;
                }
                default: {
                    BaseNewActivity$5.seedValue = 51;
                    BaseNewActivity$5.flagValue = getSeventyEight();
                    break;
                }
            }
            BaseNewActivity$5.seedValue = 36;
            BaseNewActivity$5.flagValue = getSeventyEight();
        }
        activity.isDialogShow = false;
        switch (intValue) {
            case 101: {
                if ((BaseNewActivity$5.seedValue + BaseNewActivity$5.unitValue) * BaseNewActivity$5.seedValue % BaseNewActivity$5.divisorValue != BaseNewActivity$5.flagValue) {
                    BaseNewActivity$5.seedValue = getSeventyEight();
                    BaseNewActivity$5.flagValue = 38;
                }
                BaseNewActivity.access$100(this.this$0).sendEmptyMessage(0);
                switch ((BaseNewActivity$5.seedValue * (BaseNewActivity$5.unitValue + BaseNewActivity$5.seedValue)) % BaseNewActivity$5.divisorValue) {
                    case 0: {
                        break;
                    }
                    default: {
                        final int restoredSeed = getSeventyEight();
                        switch ((BaseNewActivity$5.seedValue * (BaseNewActivity$5.unitValue + BaseNewActivity$5.seedValue)) % BaseNewActivity$5.divisorValue) {
                            case 0: {
                                break;
                            }
                            default: {
                                BaseNewActivity$5.seedValue = 78;
                                BaseNewActivity$5.flagValue = getSeventyEight();
                                break;
                            }
                        }
                        BaseNewActivity$5.seedValue = restoredSeed;
                        BaseNewActivity$5.flagValue = 3;
                        break;
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
