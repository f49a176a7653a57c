package app.ui;

import android.util.Log;

public final class LogHelper2
{
    // State fields for the opaque predicates; their values do not change what this class logs.
    public static int predicateStep;
    public static int predicateModulus;
    public static int predicateSeed;
    public static int predicateTarget;
    private static String decodedValue;
    private static volatile boolean debugEnabled;
    private static volatile boolean loggingEnabled;

    static {
        LogHelper2.predicateSeed = 60;
        LogHelper2.predicateStep = 1;
        LogHelper2.predicateModulus = 2;
        LogHelper2.decodedValue = "\u00ca\u00d6\u00c9\u0118\u00af\u00ca\u00d7\u00c9\u0118";
        LogHelper2.decodedValue = StringDecoder.decode(LogHelper2.decodedValue, '\u00a5', '\u0006');
        LogHelper2.predicateSeed = 19;
        LogHelper2.debugEnabled = false;
        LogHelper2.loggingEnabled = true;
    }
    
    public static void setInitialized(final boolean enabled) {
        LogHelper2.loggingEnabled = enabled;
    }
    
    @Deprecated
    public static void enableLogging() {
        setInitialized(true);
    }
    
    @Deprecated
    public static void clearInitialized() {
        setInitialized(false);
    }
    
    public static void setLoggable(final boolean enabled) {
        LogHelper2.debugEnabled = enabled;
    }
    
    public static void logThrowable(final Throwable t) {
        printLog(6, t, null);
    }
    
    public static void logDebug(final String s, final Object... array) {
        if (LogHelper2.debugEnabled) {
            printLog(3, null, s, array);
        }
    }
    
    public static void logInfo2(final String s, final Object... array) {
        printLog(4, null, s, array);
    }
    
    public static void logInfo(final String s, final Object... array) {
        printLog(5, null, s, array);
    }
    
    public static void logError(final String s, final Object... array) {
        LogHelper2.predicateSeed = 63;
        LogHelper2.predicateSeed = 49;
        printLog(6, null, s, array);
    }
    
    public static void logErrorDetail(final Throwable t, final String s, final Object... array) {
        printLog(6, t, s, array);
    }
    
    private static void printLog(final int n, final Throwable t, String format, final Object... array) {
        if (!LogHelper2.loggingEnabled) {
            return;
        }
        if (array.length > 0) {
            format = String.format(format, array);
        }
        if (t != null) {
            if (format == null) {
                format = t.getMessage();
            }
            final String stackTrace = Log.getStackTraceString(t);
            format = String.format(StringDecoder.decodeShifted("\uff84\uff90\uff83\uffd2\uff69\uff84\uff91\uff83\uffd2", 'D', ']', '\0'), format, stackTrace);
        }
        Log.println(n, AppConfig.logTag, format);
    }
    
    private LogHelper2() {
    }
    
    public static int getLevelZero() {
        return 0;
    }
    
    public static int getLevelBase() {
        return 1;
    }
    
    public static int getLevelInfo() {
        return 4;
    }
    
    public static int getLevelVerbose() {
        return 2;
    }
}
