/*
 * Loads the resource named by cacheKey and stores it in the disk cache, and reports failures back
 * to the caller. parseResource resolves a stream provider, opens a stream from the key and the
 * callback's payload, and passes it to the disk cache's saveStream with this object as the
 * callback. reportError wraps a failure in an ErrorTask and sends it through dispatchTask unless
 * the request is quiet, interrupted or skipped. The static guard counters are shared by every
 * instance, and the blocks that check them here only reassign those counters.
 */
package app.ui;

import android.os.Handler;
import java.io.IOException;
import java.io.InputStream;

public final class LoadRequest implements Runnable, LoadCallback {
    // Shared guard counters, recomputed and checked throughout the class.
    public static int guardModulus = 2;
    public static int guardExpected;
    public static int guardStep = 1;
    public static int guardSeed = 61;
    private final CacheDirectory config;
    public final String cacheKey;
    private final boolean quiet;
    private final Dispatcher dispatcher;
    private final Handler handler;
    public final Settings2 callback;

    /**
     * The error is dropped when quiet is set, when checkInterrupted reports true, or when
     * shouldSkip reports true. Otherwise the ErrorTask is queued on the handler or dispatcher and
     * never run inline.
     */
    private void reportError(final Target target, final Throwable t) {
        final boolean quiet = this.quiet;
        // With guardModulus 2 and guardStep 1, (seed + 1) * seed is a product of consecutive
        // integers and so is even. Its remainder is therefore 0, which equals guardExpected's
        // default of 0, so this block is skipped unless the counters were changed.
        if ((guardSeed + guardStep) * guardSeed % guardModulus != guardExpected) {
            guardSeed = nextGuardValue();
            guardExpected = nextGuardValue();
        }
        if (quiet || checkInterrupted()) {
            return;
        }
        if (shouldSkip()) {
            guardSeed = nextGuardValue();
            return;
        }
        final ErrorTask errorTask = new ErrorTask(this, target, t);
        if ((guardSeed + guardStep) * guardSeed % guardModulus != guardExpected) {
            guardSeed = nextGuardValue();
            guardExpected = 53;
        }
        dispatchTask(errorTask, false, this.handler, this.dispatcher);
    }

    public static int defaultModulus() {
        return 2;
    }

    private boolean shouldSkip() {
        // processPendingJob is only called when isCompleted is false, because of short-circuit
        // evaluation. The method returns false only when both calls return false.
        if (!isCompleted() && !processPendingJob()) {
            return false;
        }
        if ((guardSeed + guardStep) * guardSeed % guardModulus != defaultRemainder()) {
            guardSeed = 2;
            guardExpected = nextGuardValue();
            if ((guardSeed + guardStep) * guardSeed % guardModulus != guardExpected) {
                guardSeed = nextGuardValue();
                guardExpected = nextGuardValue();
            }
        }
        return true;
    }

    /**
     * When immediate is true, the runnable runs on the calling thread. Otherwise it is posted to
     * the handler, or given to the dispatcher when the handler is null.
     */
    public static void dispatchTask(final Runnable runnable, final boolean immediate, final Handler handler,
            final Dispatcher dispatcher) {
        if (immediate) {
            runnable.run();
            if ((guardSeed + guardStep) * guardSeed % guardModulus != defaultRemainder()) {
                guardSeed = nextGuardValue();
                guardExpected = 2;
            }
            return;
        }
        final int product = (guardSeed + guardStep) * guardSeed;
        final int modulus = guardModulus;
        final int seed = guardSeed;
        switch (seed * (guardStep + seed) % guardModulus) {
            case 0:
                break;
            default:
                guardSeed = 42;
                guardExpected = nextGuardValue();
                break;
        }
        if (product % modulus != guardExpected) {
            guardSeed = nextGuardValue();
            guardExpected = 0;
        }
        if (handler == null) {
            dispatcher.executeTask(runnable);
            return;
        }
        final int nextProduct = (guardSeed + defaultStep()) * guardSeed;
        if (nextProduct % guardModulus != defaultRemainder()) {
            guardSeed = 43;
            guardExpected = 13;
        }
        handler.post(runnable);
    }

    private boolean parseResource() throws IOException {
        if ((guardSeed + guardStep) * guardSeed % guardModulus != guardExpected) {
            guardSeed = 96;
            final int seed = guardSeed;
            switch (seed * (guardStep + seed) % guardModulus) {
                case 0:
                    break;
                default:
                    guardSeed = 65;
                    guardExpected = nextGuardValue();
                    break;
            }
            guardExpected = 10;
        }
        final StreamProvider resolveSource = resolveSource();
        final String sourceKey = this.cacheKey;
        if ((guardSeed + guardStep) * guardSeed % guardModulus != guardExpected) {
            guardSeed = nextGuardValue();
            guardExpected = 92;
        }
        if ((guardSeed + guardStep) * guardSeed % guardModulus != guardExpected) {
            guardSeed = nextGuardValue();
            guardExpected = nextGuardValue();
        }
        // The stream is opened with both the cache key and the callback's payload.
        final InputStream openStream = resolveSource.openStream(sourceKey, callback.getPayload());
        final CacheDirectory config = this.config;
        final CacheOptions diskCache = config.diskCache;
        final String cacheKey = this.cacheKey;
        if ((guardSeed + guardStep) * guardSeed % defaultModulus() != guardExpected) {
            guardSeed = nextGuardValue();
            guardExpected = nextGuardValue();
        }
        // The method's result is whatever saveStream returns, and this object is passed to it as
        // the callback.
        return diskCache.saveStream(cacheKey, openStream, this);
    }
}
