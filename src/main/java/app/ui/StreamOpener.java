/*
 * Decorates another stream provider, opening every stream through the delegate and wrapping some
 * by the asset type of the path.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;

public class StreamOpener implements StreamProvider {
    private final StreamProvider delegate;

    public StreamOpener(StreamProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public InputStream openStream(String assetPath, Object key) throws IOException {
        InputStream stream = delegate.openStream(assetPath, key);

        // Asset types mapped to 1 and 2 are read through the wrapping stream.
        switch (AssetTypeSwitchMap.ORDINAL_MAP[AssetTypes.fromPath(assetPath).ordinal()]) {
            case 1:
            case 2:
                return new WrappedInputStream(stream);
            default:
                return stream;
        }
    }
}
