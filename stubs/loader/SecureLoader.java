// Stand-in for the obfuscator's loader (outside code, not served): System.loadLibrary, leaving a library this machine lacks unloaded; assets open through the AssetManager.
package loader;

import java.io.IOException;
import java.io.InputStream;

import android.content.res.AssetManager;
import android.util.Log;

public final class SecureLoader {
    private static final String TAG = "SecureLoader";

    public static void loadLibrary(String name) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "library not loaded: " + name, e);
        }
    }

    public static InputStream openAsset(AssetManager assets, String name) throws IOException {
        return assets.open(name);
    }
}
