// Stand-in for the obfuscator's asset loader (outside code, not served): opens the asset through the AssetManager.
package assetloader;

import java.io.IOException;
import java.io.InputStream;

import android.content.res.AssetManager;

public final class AssetLoader {
    public static InputStream open(AssetManager assets, String name) throws IOException {
        return assets.open(name);
    }
}
