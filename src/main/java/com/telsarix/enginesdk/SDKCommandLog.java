/*
 * Logs a command's lifecycle as single comma-separated lines under the MSDK tag, giving module,
 * callback flag, command, status, result and line number. A caller builds one instance per command
 * with a module ID from 0 to 3 and then calls printStart, printDone or printThrowable. Each of
 * these overwrites the shared status, result and line-number fields before logging, so one
 * instance can log every stage in turn. For a throwable, the result is a fixed code chosen by the
 * exception's exact class name, and the line number comes from the top stack frame.
 */
package com.telsarix.enginesdk;

import android.util.Log;

public class SDKCommandLog {
    /**
     * Zero placeholder for unset result and line number; it equals NON_CALLBACK and STATUS_START,
     * so a 0 in the log can mean any of these.
     */
    private static final int NOT_AVAILABLE = 0;

    /* package */static final int CALLBACK = 1;

    /* package */static final int NON_CALLBACK = 0;

    /* package */static final int STATUS_START = 0;

    /* package */static final int STATUS_DONE = 1;

    /* package */static final int STATUS_THROW = 2;

    public static final int MODULE_ID_MGR = 0;
    public static final int MODULE_ID_AV = 1;
    public static final int MODULE_ID_RC = 2;
    public static final int MODULE_ID_UP = 3;
    /**
     * MODULE_ID_MAX is a bound, not a module; the constructor rejects it along with any negative
     * value.
     */
    public static final int MODULE_ID_MAX = 4;

    private static final String TAG = "MSDK";

    private static final String SEPARATOR = ",";

    private int module = MODULE_ID_MAX;
    private int callback = NOT_AVAILABLE;
    private int command = NOT_AVAILABLE;
    private int status = STATUS_START;
    private int result = NOT_AVAILABLE;
    private int lineNumber = NOT_AVAILABLE;

    public SDKCommandLog(int module, boolean isCallback, int command) {
        // Only 0 to 3 pass; for example, 4 or -1 throws.
        if (MODULE_ID_MAX <= module || 0 > module) {
            throw new IllegalArgumentException("Invalid Module ID for SDKCommandLogger.");
        }

        this.module = module;
        this.command = command;
        this.callback = isCallback ? CALLBACK : NON_CALLBACK;
    }

    public void printStart() {
        this.status = STATUS_START;
        this.result = NOT_AVAILABLE;
        this.lineNumber = NOT_AVAILABLE;
        Log.i(TAG, this.toString());
    }

    /**
     * The caller's result is logged as given, and the line number is reset so a value left by an
     * earlier printThrowable does not appear on this line.
     */
    public void printDone(int result) {
        this.status = STATUS_DONE;
        this.result = result;
        this.lineNumber = NOT_AVAILABLE;
        Log.i(TAG, this.toString());
    }

    /**
     * A null throwable is ignored, which leaves the fields unchanged and logs nothing.
     */
    public void printThrowable(Throwable e) {
        if (null == e) {
            return;
        }

        this.status = STATUS_THROW;
        setThrowableCode(e);
        setLineNumber(e);

        Log.i(TAG, this.toString());
    }

    @Override
    public String toString() {
        // For example, a non-callback antivirus SCAN_FILE that finished with result 0 gives
        // 1,0,8,1,0,0.
        return String.valueOf(module) + SEPARATOR + String.valueOf(callback) + SEPARATOR
                + String.valueOf(command) + SEPARATOR + String.valueOf(status) + SEPARATOR
                + String.valueOf(result) + SEPARATOR + String.valueOf(lineNumber);
    }

    private void setLineNumber(Throwable e) {
        lineNumber = NOT_AVAILABLE;
        if (null == e) {
            return;
        }

        StackTraceElement[] stes = e.getStackTrace();
        if (stes != null) {
            // Takes the innermost stack frame.
            lineNumber = stes[0].getLineNumber();
        }
    }

    @SuppressWarnings("deprecation")
    private void setThrowableCode(Throwable e) {
        // Matching is on the exact class name, so subclasses get no code of their own unless they
        // are listed. For example, FileNotFoundException gives 9 rather than IOException's 8, and
        // an unlisted IOException subclass falls to 0.
        String throwableName = e.getClass().getName();
        if (throwableName.equals("java.lang.IllegalStateException")) {
            this.result = 1;
        } else if (throwableName.equals("java.lang.IllegalArgumentException")) {
            this.result = 2;
        } else if (throwableName.equals("java.security.InvalidParameterException")) {
            this.result = 3;
        } else if (throwableName.equals("java.util.InvalidPropertiesFormatException")) {
            this.result = 4;
        } else if (throwableName.equals("java.lang.UnsupportedOperationException")) {
            this.result = 5;
        } else if (throwableName.equals("java.lang.NullPointerException")) {
            this.result = 6;
        } else if (throwableName.equals("java.lang.Exception")) {
            this.result = 7;
        } else if (throwableName.equals("java.io.IOException")) {
            this.result = 8;
        } else if (throwableName.equals("java.io.FileNotFoundException")) {
            this.result = 9;
        } else if (throwableName.equals("org.json.JSONException")) {
            this.result = 10;
        } else if (throwableName.equals("java.util.NoSuchElementException")) {
            this.result = 11;
        } else if (throwableName.equals("java.security.SignatureException")) {
            this.result = 12;
        } else if (throwableName.equals("java.security.NoSuchAlgorithmException")) {
            this.result = 13;
        } else if (throwableName.equals("java.io.UnsupportedEncodingException")) {
            this.result = 14;
        } else if (throwableName.equals("java.lang.InstantiationException")) {
            this.result = 15;
        } else if (throwableName.equals("java.lang.ExceptionInInitializerError")) {
            this.result = 16;
        } else if (throwableName.equals("android.os.RemoteException")) {
            this.result = 17;
        } else if (throwableName.equals("java.lang.RuntimeException")) {
            this.result = 18;
        } else if (throwableName.equals("java.lang.SecurityException")) {
            this.result = 19;
        } else if (throwableName.equals(SDKThrowableConstants.Name.SDKVerify_IntegrityException)) {
            this.result = 100;
        } else if (throwableName.equals(SDKThrowableConstants.Name.SDKVerify_InvalidDataException)) {
            this.result = 101;
        } else if (throwableName.equals(SDKThrowableConstants.Name.PatchRequiredException)) {
            this.result = 102;
        } else {
            // Any unlisted throwable logs result 0, the same value as NOT_AVAILABLE.
            this.result =0;
        }
    }
}
