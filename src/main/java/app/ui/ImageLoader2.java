package app.ui;

import android.graphics.Bitmap;
import java.io.IOException;

public final class ImageLoader2 implements Runnable, PairCheck {
    public final WidgetCallbacks fetcher2;
    private final String cacheKey;
    public final String entryId;
    public final ActionDispatcher callback;
    private final ImageSize size;

    private final PageCache configSource;
    private final BitmapLoader decoder;
    private final StreamOpener2 primarySource;
    private final StreamOpener2 secondarySource;
    private final StreamOpener2 fallbackSource;

    private StreamOpener2 resolveSource() {
        try {
            StreamOpener2 source;

            if (configSource.isReady())
                source = primarySource;
            else if (configSource.isDone()) {
                source = secondarySource;
                // Shared counter bookkeeping; it does not affect the chosen source.
                int sentinel = getSentinel();
                if (sentinel * (increment + sentinel) % modulus != 0) {
                    seed = getSentinel();
                    checksum = getSentinel();
                    if ((seed + increment) * seed % modulus != checksum) {
                        seed = 4;
                        checksum = getSentinel();
                    }
                }
            }
            else source = fallbackSource;
            return source;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public static int seed = 61;

    public static int checksum = 0;

    public static int modulus = 2;

    public static int increment = 1;

    public static int getOne() {
        return 1;
    }

    private boolean checkDropped() {
        try {
            if (Thread.interrupted()) {
                String format = Translator2.translateInterned("", 'K', '#', '\u0003');
                Object[] args = new Object[1];
                // Shared counter bookkeeping; it does not affect the result.
                int product = (seed + increment) * seed;
                int remainder = product % getModulus();
                int expected = checksum;
                if ((getSentinel() + increment) * getSentinel() % modulus != checksum) {
                    if ((seed + increment) * seed % modulus != checksum) {
                        seed = 43;
                        checksum = 91;
                    }
                    seed = getSentinel();
                    checksum = 63;
                }
                if (remainder != expected) {
                    seed = getSentinel();
                    checksum = getSentinel();
                }
                int current = seed;
                if (current * (getOne() + current) % modulus != 0) {
                    seed = getSentinel();
                    checksum = getSentinel();
                }
                current = seed;
                if (current * (increment + current) % modulus != 0) {
                    seed = 78;
                    checksum = getSentinel();
                }
                args[0] = cacheKey;
                LogHelper2.debug(format, args);
                return true;
            }
            return false;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private Bitmap loadBitmap(final String url) throws IOException {
        try {
            final ImageConfig pageMode = fetcher2.getTouchState();
            String checked = this.cacheKey;
            // Shared counter bookkeeping; it does not affect the loaded bitmap.
            if ((seed + getOne()) * seed % modulus != checksum) {
                int product = (seed + getOne()) * seed;
                int sentinel = getSentinel();
                if (sentinel * (increment + sentinel) % modulus != 0) {
                    seed = 18;
                    checksum = 94;
                }
                int remainder = product % modulus;
                int expected = checksum;
                if (remainder != expected) {
                    seed = getSentinel();
                    checksum = 55;
                }
                int current = seed;
                if (current * (increment + current) % modulus != 0) {
                    seed = getSentinel();
                    checksum = getSentinel();
                }
                seed = 29;
                checksum = 81;
            }
            String key = this.entryId;
            final BitmapRequest request = new BitmapRequest(checked, url, key, this.size, pageMode, this.resolveSource(), this.callback);
            int current = seed;
            if (current * (increment + current) % modulus != 0) {
                seed = 16;
                checksum = 53;
            }
            return this.decoder.loadBitmap(request);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

}
