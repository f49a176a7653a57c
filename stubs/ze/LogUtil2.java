// The obfuscator's log helper (outside code, not served), written over android.util.Log.
package ze;

import android.util.Log;

public final class LogUtil2 {
    private static final String TAG = "LogUtil2";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logWithTag(String tag, String message) {
        Log.d(tag, message);
    }
}
