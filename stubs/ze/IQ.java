// Stand-in for the obfuscator's loader (outside code, not served): System.loadLibrary, leaving a library this machine lacks unloaded; assets open through the AssetManager.
package ze;

import java.io.IOException;
import java.io.InputStream;

import android.content.res.AssetManager;
import android.util.Log;

public final class IQ {
    private static final String TAG = "IQ";

    // opens an asset
    public static InputStream Ql(AssetManager assets, String name) throws IOException {
        return assets.open(name);
    }

    // loads a native library
    public static void vl(String name) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "library not loaded: " + name, e);
        }
    }
}
