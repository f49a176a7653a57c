/*
 * Static facade over native logging. It registers one normal log file and an optional debug log
 * file, and routes entries to them after checks for emptiness and length. The static initializer
 * calls IQ.vl with "EngineManager" once, when the class loads. Registered paths live in static
 * fields guarded by the class monitor. initialize must succeed before setDebugLog, and release
 * clears both paths only when the native call returns 0. Codes come from the checks here: -15
 * means bad input, -20 an oversized entry, -16 a different path already registered, and 2 the same
 * path again.
 */
package com.telsarix.enginesdk;

import java.io.File;

import ze.IQ;

public class SDKLogger {
    static {
        IQ.vl("EngineManager");
    }

    /**
     * Mode values passed to g by instantLog; append picks LOG_APPEND, otherwise LOG_TRUNC is used.
     */
    private static final int LOG_TRUNC = 0x000000200;
    private static final int LOG_APPEND = 0x000000400;

    /**
     * Limit on tag length plus message length in chars; e.g. a 10-char tag allows a message of up
     * to 3990 chars.
     */
    private static final int MAX_LOG_SIZE = 4000;

    private static String NORMAL_LOG_PATH;
    private static String DEBUG_LOG_PATH;

    protected static synchronized int initialize(String logFilePath) throws IllegalArgumentException {
        if (logFilePath == null) {
            throw new IllegalArgumentException("Log file path cannot be null.");
        }
        // A path with no parent directory gives null here and is rejected.
        File logFolder = new File(logFilePath).getParentFile();
        if (logFolder == null) {
            throw new IllegalArgumentException("Can not make folder in log file(Invalid log path).");
        }
        if (logFolder.exists()) {
            if (!logFolder.isDirectory()) {
                throw new IllegalArgumentException("Can not make folder in log file(Exist a file of folder name).");
            }
        } else {
            if (!logFolder.mkdirs()) {
                throw new IllegalArgumentException("Can not make folder in log file(Invalid log path).");
            }
        }

        // Calling again with the same path returns 2 without a native call; a different path
        // returns -16 until release() succeeds.
        final String currentPath = NORMAL_LOG_PATH;

        if (currentPath != null) {
            if (logFilePath.equals(currentPath)) {
                return 2;
            }

            return -16;
        }

        final int ret = b(logFilePath);

        // The path is stored only on a 0 result, so a failed call leaves the logger uninitialized
        // and can be retried.
        if (ret == 0) {
            NORMAL_LOG_PATH = logFilePath;
        }

        return ret;
    }

    /**
     * Paths are cleared only on 0; after a failed release, initialize keeps comparing against the
     * old path.
     */
    protected static synchronized int release() {
        final int ret = c();

        if (ret == 0) {
            NORMAL_LOG_PATH = null;
            DEBUG_LOG_PATH = null;
        }

        return ret;
    }

    /**
     * Needs a prior successful initialize and a path that differs from the normal log path; a path
     * already registered gives 2 or -16, as in initialize.
     */
    protected static synchronized int setDebugLog(String debugLogFilePath) throws IllegalArgumentException, IllegalStateException {
        if (debugLogFilePath == null) {
            throw new IllegalArgumentException("Log file path cannot be null.");
        }

        final String currentNormalLogPath = NORMAL_LOG_PATH;

        if (currentNormalLogPath == null) {
            throw new IllegalStateException("Not initialized state.");
        }

        if (debugLogFilePath.equals(currentNormalLogPath)) {
            throw new IllegalArgumentException("Input log file path is equal a normal log file path.");
        }

        File debugLogFolder = new File(debugLogFilePath).getParentFile();
        if (debugLogFolder == null) {
            throw new IllegalArgumentException("Can not make folder in log file(Invalid log path).");
        }
        if (debugLogFolder.exists()) {
            if (!debugLogFolder.isDirectory()) {
                throw new IllegalArgumentException("Can not make folder in log file(Exist a file of folder name).");
            }
        } else {
            if (!debugLogFolder.mkdirs()) {
                throw new IllegalArgumentException("Can not make folder in log file(Invalid log path).");
            }
        }

        final String currentDebugLogPath = DEBUG_LOG_PATH;

        // The debug path is recorded only on native success, so a failed start can be retried.
        if (currentDebugLogPath == null) {
            final int ret = d(debugLogFilePath);

            if (ret == 0) {
                DEBUG_LOG_PATH = debugLogFilePath;
            }

            return ret;

        } else if (debugLogFilePath.equals(currentDebugLogPath)) {
            return 2;
        }

        return -16;
    }

    /**
     * Rejects a null or empty tag or message with -15, and an oversized pair with -20, before any
     * native call.
     */
    public static int normalLog(String tag, String log) {
        if (tag == null || log == null) {
            return -15;
        }

        if (SDKUtils.isEmptyString(tag) || SDKUtils.isEmptyString(log)) {
            return -15;
        }

        if ((tag.length() + log.length()) > MAX_LOG_SIZE) {
            return -20;
        }

        return e(tag, log);
    }

    /**
     * Same checks and codes as normalLog; only the native target differs.
     */
    public static int debugLog(String tag, String log) {
        if (tag == null || log == null) {
            return -15;
        }

        if (SDKUtils.isEmptyString(tag) || SDKUtils.isEmptyString(log)) {
            return -15;
        }

        if ((tag.length() + log.length()) > MAX_LOG_SIZE) {
            return -20;
        }

        return f(tag, log);
    }

    /**
     * Writes one entry to the given file without initialize(). append picks append mode, otherwise
     * the file is truncated. An empty path string has no parent folder and gives -15.
     */
    public static int instantLog(String path, String tag, String log, boolean append) {
        if (path == null || tag == null || log == null) {
            return -15;
        }

        if (SDKUtils.isEmptyString(tag) || SDKUtils.isEmptyString(log)) {
            return -15;
        }

        if ((tag.length() + log.length()) > MAX_LOG_SIZE) {
            return -20;
        }

        File logFile = new File(path);
        File logFolder = logFile.getParentFile();

        final int flag = append ? LOG_APPEND : LOG_TRUNC;

        if (logFolder == null) {
            return -15;
        }

        if (logFolder.exists()) {
            if (!logFolder.isDirectory()) {
                return -15;
            }
        } else {
            if (!logFolder.mkdirs()) {
                return -15;
            }
        }

        return g(path, tag, log, flag);
    }

    /**
     * Dumps the current logcat buffer to path and waits for the process. It returns -1 if the
     * command can't start or the wait is interrupted, and otherwise returns 0 whatever logcat's
     * exit status.
     */
    static int makeLogcatDump(String path) {
        if (path == null) {
            return -15;
        }

        File logFile = new File(path);
        File logFolder = logFile.getParentFile();

        if (logFolder == null) {
            return -15;
        }

        if (logFolder.exists()) {
            if (!logFolder.isDirectory()) {
                return -15;
            }
        } else {
            if (!logFolder.mkdirs()) {
                return -15;
            }
        }

        try {
            // the path is passed as a single argument so it cannot be split into extra options
            String[] cmd = {"logcat", "-v", "threadtime", "-d", "-f", path};
            java.lang.Process process = Runtime.getRuntime().exec(cmd);
            process.waitFor();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return -1;
        }

        return 0;
    }

    private static native int b(String logFilePath);

    private static native int c();

    private static native int d(String debugLogFilePath);

    private static native int e(String tag, String log);

    private static native int f(String tag, String log);

    private static native int g(String path, String tag, String log, int mode);
}
