// Stand-in for the obfuscator's library loader (outside code, not served): System.loadLibrary; a library this machine lacks stays unloaded.
package loader;

import android.util.Log;

public final class NativeLoader {
    private static final String TAG = "NativeLoader";

    public static void loadLibrary(String name) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "library not loaded: " + name, e);
        }
    }
}
