// The obfuscator's log helper (outside code, not served), written over android.util.Log.
package support;

import android.util.Log;

public final class LogUtil2 {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
