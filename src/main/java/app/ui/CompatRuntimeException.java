/*
 * Defines an unchecked Android runtime exception that carries only a message, plus static helpers
 * that return the constants two, eight, one and zero.
 */
package app.ui;

import android.util.AndroidRuntimeException;

public final class CompatRuntimeException extends AndroidRuntimeException {
    public CompatRuntimeException(String s) {
        super(s);
    }

    public static int getTwo() {
        return 0 + 2;
    }

    public static int getEight() {
        return 0 + 8;
    }

    public static int getOne() {
        return 0 + 1;
    }

    public static int getZero() {
        return 0 + 0;
    }
}
