// The obfuscator's log helper (outside code, not served), written over android.util.Log.
package app.ui;

import android.util.Log;

public final class LogHelper {
    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void logWarn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
