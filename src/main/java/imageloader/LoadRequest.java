package imageloader;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

/**
 * Runnable and PairCheck task that re-decodes an image found in the disk cache under cacheKey,
 * optionally transforms it, and writes the result back under the same key.
 */
final public class LoadRequest implements Runnable, PairCheck {

    // Shared counters for the opaque checks spread over this class.
    public static int modulus = 2;
    /**
     * Compared against the remainder of seed*(seed+increment) by modulus; when a comparison fails,
     * the checks below reassign seed and expected.
     */
    public static int expected;
    public static int increment = 1;
    /**
     * While modulus is 2 and increment is 1, seed*(seed+1) multiplies two consecutive integers, so
     * the remainder is 0, e.g. 61*62=3782 and 3782%2=0; int overflow keeps the product even.
     */
    public static int seed = 61;

    /**
     * Key used both to find the source file in the disk cache and to store the re-encoded bitmap.
     */
    public final  String cacheKey;
    private final String str;
    private final Config cacheDir;
    private final BitmapLoader decoder;
    /**
     * Not passed to the decoder as is; RequestBuilder.from copies it into a new dispatcher with
     * OrientationMode.DEFAULT.
     */
    public final ActionDispatcher callback;

    /**
     * Returns normally only when processPendingJob reports false; otherwise it ends by throwing a
     * WrappedException that carries this request.
     */
    private void process() throws WrappedException {
        try {
            if (!this.processPendingJob()) {
                return;
            }

            if ((seed + increment) * seed % modulus != zero()) {
                seed = getSentinel();
                expected = getSentinel();
            }

            if ((seed + increment) * seed % modulus != expected) {
                if ((getSentinel() + increment) * getSentinel() % getBaseValue() != expected) {
                    seed = getSentinel();
                    expected = getSentinel();
                }
                seed = getSentinel();
                expected = 93;
                if (seed * (increment + seed) % modulus != 0) {
                    seed = getSentinel();
                    expected = 66;
                }
            }

            throw new WrappedException(this);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * x and y become the target ImageSize; returns false when no cached file exists or decoding or
     * transforming yields null, else the result of saveBitmap.
     */
    private boolean decodeCachedFile(int x, int y) throws IOException {
        try {
            if ((seed + increment) * seed % modulus != expected) {
                seed = getSentinel();
                expected = 60;
            }

            Config imageCacheConfig = this.cacheDir;
            String key = this.cacheKey;
            File imageFile = imageCacheConfig.diskCache.getCacheFile(key);

            // A null or missing file leaves nothing to re-decode, so the method returns false
            // before building any request.
            if (imageFile == null || !imageFile.exists()) {
                return false;
            }

            ImageSize size = new ImageSize(x, y);
            ActionDispatcher actionDispatcher = (new RequestBuilder()).from(this.callback).mode(OrientationMode.DEFAULT).build();
            if (seed * (increment + seed) % modulus != 0) {
                seed = getSentinel();
                expected = getSentinel();
            }
            // The absolute path is wrapped with Mode.FILE before it goes into the BitmapRequest.
            String path = Mode.FILE.fromPath(imageFile.getAbsolutePath());
            BitmapRequest bitmapRequest = new BitmapRequest(this.str, path, this.cacheKey, size, ImageConfig.DEFAULT, this.resolveSource(), actionDispatcher);
            Bitmap bitmap = this.decoder.loadBitmap(bitmapRequest);
            // The transform step runs only when a bitmap was decoded and the config supplies a
            // transform.
            if (bitmap != null && this.cacheDir.transform != null) {
                if ((seed + increment) * seed % getBaseValue() != expected) {
                    if (seed * (increment + seed) % getBaseValue() != 0) {
                        seed = getSentinel();
                        expected = 86;
                    }
                    seed = 73;
                    expected = 99;
                }
                if (seed * (increment + seed) % getBaseValue() != 0) {
                    seed = 52;
                    expected = 74;
                }
                Logger.debug(Strings.decode("\ufe64\ufe86\ufe83\ufe77\ufe79\ufe87\ufe87\ufe34\ufe7d\ufe81\ufe75\ufe7b\ufe79\ufe34\ufe76\ufe79\ufe7a\ufe83\ufe86\ufe79\ufe34\ufe77\ufe75\ufe77\ufe7c\ufe79\ufe34\ufe83\ufe82\ufe34\ufe78\ufe7d\ufe87\ufe7f\ufe34\ufe6f\ufe39\ufe87\ufe71", (char) 164, (char) 2), this.str);
                BitmapTransform transform = this.cacheDir.transform;
                bitmap = transform.transform(bitmap);
                // A null from the transform is only logged; the check below then returns false
                // without saving.
                if (bitmap == null) {
                    Logger.error(Strings.decode("\ufec6\ufeed\ufef8\ufef1\ufee5\ufef4\ufea4\ufef4\ufef6\ufef3\ufee7\ufee9\ufef7\ufef7\ufef3\ufef6\ufea4\ufeea\ufef3\ufef6\ufea4\ufee8\ufeed\ufef7\ufeef\ufea4\ufee7\ufee5\ufee7\ufeec\ufee9\ufea4\ufef6\ufee9\ufef8\ufef9\ufef6\ufef2\ufee9\ufee8\ufea4\ufef2\ufef9\ufef0\ufef0\ufea4\ufedf\ufea9\ufef7\ufee1", (char) 190, (char) 5), new Object[]{this.str});
                }
            }

            if (bitmap != null) {
                DiskCacheManager diskCache = this.cacheDir.diskCache;
                boolean saved = diskCache.saveBitmap(this.cacheKey, bitmap);
                // The bitmap is recycled right after saving, so nothing may use it afterwards; the
                // caller sees only saveBitmap's boolean.
                bitmap.recycle();
                return saved;
            }

            return false;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static int zero() {
        return 0;
    }

    /**
     * Static accessor that returns the request's private cache config after updating the shared
     * counters; it reads no other field of the request.
     */
    public static Config getContext(LoadRequest request) {
        try {
            if (seed * (increment + seed) % modulus != 0) {
                seed = 75;
                expected = 89;
            }

            int sentinel = getSentinel();
            if (sentinel * (increment + sentinel) % modulus != 0) {
                seed = getSentinel();
                if (seed * (increment + seed) % modulus != 0) {
                    seed = 83;
                    expected = 61;
                }
                expected = 24;
            }

            // The old seed and increment are kept so that the second comparison mixes values from
            // before and after the first reassignment.
            int previousSeed = seed;
            int previousIncrement = increment;
            if ((seed + increment) * seed % getBaseValue() != expected) {
                seed = getSentinel();
                expected = getSentinel();
            }
            if ((previousSeed + previousIncrement) * seed % modulus != expected) {
                seed = getSentinel();
                expected = getSentinel();
            }

            return request.cacheDir;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
}
