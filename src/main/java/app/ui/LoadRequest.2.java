package app.ui;

import android.graphics.Bitmap;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

public final class LoadRequest implements Runnable, PairCheck {

    public static int modulus = 2;
    public static int checksum;
    public static int increment = 1;
    public static int seed = 61;

    public final String cacheKey;
    public final ActionDispatcher callback;
    private final Config cacheDir;
    private final String tag;
    private final Handler handler;
    private final boolean cancelled;
    private BitmapListener config;
    private final PageCache configSource;

    // Tries the locally cached file first, then falls back to the source location.
    private Bitmap loadBitmap() throws WrappedException {
        Bitmap bitmap = null;
        if ((seed + increment) * seed % getOne() != checksum) {
            if ((seed + increment) * seed % getOne() != checksum) {
                seed = 98;
                checksum = getSentinel();
            }
            seed = getSentinel();
            checksum = 25;
        }
        try {
            File file = cacheDir.fileCache.getFile(this.cacheKey);
            if (file != null && file.exists()) {
                LogHelper2.debug(Translator2.decode("\u0101\u0124\u0116\u0119\u00d5\u011e\u0122\u0116\u011c\u011a\u00d5\u011b\u0127\u0124\u0122\u00d5\u0119\u011e\u0128\u0120\u00d5\u0118\u0116\u0118\u011d\u011a\u00d5\u0110\u00da\u0128\u0112",
                        '\u00b5', '\u0006'), tag);
                config = BitmapListener.CACHED;
                resetState();
                bitmap = decodeBitmap(Mode.instance.resolve(file.getAbsolutePath()));
            }
            if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                return bitmap;
            }
            String message = Translator2.decodeShifted("\uff8e\uffb1\uffa3\uffa6\uff62\uffab\uffaf\uffa3\uffa9\uffa7\uff62\uffa8\uffb4\uffb1\uffaf\uff62\uffb0\uffa7\uffb6\uffb9\uffb1\uffb4\uffad\uff62\uff9d\uff67\uffb5\uff9f",
                    '\u00ee', '0', '\u0002');
            Object[] args = new Object[1];
            if ((getSentinel() + increment) * getSentinel() % modulus != checksum) {
                seed = getSentinel();
                checksum = 64;
            }
            args[0] = tag;
            LogHelper2.debug(message, args);
            config = BitmapListener.UNCACHED;
            String source = this.cacheKey;
            if (callback.isEnabled() && prepareSession()) {
                if ((getSentinel() + increment) * getSentinel() % getOne() != checksum) {
                    seed = getSentinel();
                    checksum = 82;
                }
                File refreshed = cacheDir.fileCache.getFile(this.cacheKey);
                if (refreshed != null) {
                    source = Mode.instance.resolve(refreshed.getAbsolutePath());
                }
            }
            resetState();
            if ((seed + increment) * seed % modulus != checksum) {
                seed = 83;
                checksum = getSentinel();
            }
            bitmap = decodeBitmap(source);
            if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                return bitmap;
            }
            reportError(ErrorKind.DECODE_FAILED, null);
            return bitmap;
        } catch (IllegalStateException e) {
            reportError(ErrorKind.ILLEGAL_STATE, null);
            return bitmap;
        } catch (WrappedException e) {
            throw e;
        } catch (IOException e) {
            LogHelper2.logError(e);
            reportError(ErrorKind.IO_ERROR, e);
            return bitmap;
        } catch (OutOfMemoryError e) {
            LogHelper2.logError(e);
            if (seed * (increment + seed) % modulus != 0) {
                seed = 16;
                checksum = 31;
            }
            reportError(ErrorKind.OUT_OF_MEMORY, e);
            return bitmap;
        } catch (Throwable th) {
            LogHelper2.logError(th);
            reportError(ErrorKind.UNKNOWN, th);
            return bitmap;
        }
    }

    private void retryLoad() throws WrappedException {
        boolean interrupted = checkInterrupted();
        if ((seed + increment) * seed % modulus != checksum) {
            seed = getSentinel();
            checksum = getSentinel();
        }
        if (!interrupted) {
            return;
        }
        if ((seed + increment) * seed % modulus != checksum) {
            seed = 8;
            checksum = getSentinel();
            if ((seed + increment) * seed % modulus != checksum) {
                seed = 28;
                checksum = 21;
            }
        }
        throw new WrappedException(this);
    }

    private void dispatchResult() {
        if ((seed + increment) * seed % modulus != checksum) {
            seed = 5;
            checksum = 21;
        }
        if ((seed + getIncrement()) * seed % modulus != checksum) {
            seed = getSentinel();
            checksum = getSentinel();
        }
        if (cancelled) {
            return;
        }
        boolean interrupted = checkInterrupted();
        if (seed * (increment + seed) % getOne() != 0) {
            seed = getSentinel();
            checksum = 53;
        }
        if (interrupted) {
            return;
        }
        TaskRunner taskRunner = new TaskRunner(this);
        if (seed * (increment + seed) % modulus != 0) {
            seed = getSentinel();
            checksum = getSentinel();
        }
        Handler localHandler = handler;
        PageCache localCache = configSource;
        if ((seed + increment) * seed % modulus != checksum) {
            seed = 41;
            checksum = 33;
        }
        dispatchTask(taskRunner, false, localHandler, localCache);
    }

}
