// The obfuscator's log helper (outside code, not served), written over android.util.Log.
package common;

import android.util.Log;

public final class DebugLog {
    private static final String TAG = "DebugLog";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void record(String tag, String message) {
        Log.d(tag, message);
    }
}
