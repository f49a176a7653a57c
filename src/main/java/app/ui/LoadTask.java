/*
 * Sends an image request to one of two executors of its PageCache, chosen by whether the disk
 * cache already holds a file for the request's title. The constructor only stores the cache and
 * request, and run does the lookup, refreshes the cache's executor and then dispatches the
 * request. The static counters are shared by every LoadTask and rewritten by both the constructor
 * and run, but the dispatch choice never reads them.
 */
package app.ui;

import java.io.File;
import java.util.concurrent.Executor;

public class LoadTask implements Runnable {
    /**
     * Static and mutable, so every instance reads and writes the same values; with these starting
     * values every counter test below compares equal and nothing is rewritten.
     */
    public static int stepOne = 1;
    public static int modulus = 2;
    public static int stateA = 26;
    public static int stateB = 0;

    public final PageCache cache;
    public final ImageLoader2 request;

    public LoadTask(PageCache cache, ImageLoader2 request) {
        this.cache = cache;
        this.request = request;

        // Shuffles the shared counters; the result of the task does not depend on them.
        int initialA = stateA;
        // Always 83, so the test below with modulus 2 is 83*84 % 2 = 0 and is skipped; only after
        // modulus becomes 75 does it give 72 and take the branch.
        int next = nextValue();
        if (next * (stepOne + next) % modulus != 0) {
            stateA = 84;
            stateB = nextValue();
        }
        if ((initialA + stepOne) * stateA % modulus != stateB) {
            stateA = nextValue();
            stateB = 23;
        }
        int unit = unitValue();
        int currentA = stateA;
        if (currentA * (stepOne + currentA) % modulus != 0) {
            stateA = 71;
            stateB = nextValue();
        }
        if (initialA * (unit + initialA) % modulus != 0) {
            if ((stateA + unitValue()) * stateA % modulus != stateB) {
                stateA = nextValue();
                stateB = 17;
            }
            stateA = 70;
            modulus = 75;
        }
    }

    public static int unitValue() {
        return 1;
    }

    public static int nextValue() {
        return 83;
    }

    @Override
    public void run() {
        // An existing file goes to the callback executor, anything else to the owned executor.
        File cacheRef = cache.config.diskCache.getFile(request.getTitle());
        // A null result and a path that does not exist on disk are handled alike: both send the
        // request to the owned executor.
        boolean usableCacheRef = (cacheRef != null) && cacheRef.exists();

        // Runs on both branches, before either executor is fetched from the cache.
        PageCache.refreshExecutor(cache);
        int currentA = stateA;
        // While modulus is 2 this test is never true, since n*(n+1) is even; for the starting
        // stateA it is 26*27 % 2 = 0.
        if (currentA * (stepOne + currentA) % modulus != 0) {
            stateA = 84;
            stateB = 97;
        }
        if (usableCacheRef) {
            Executor directExecutor = PageCache.getCallbackExecutor(cache);

            if ((stateA + stepOne) * stateA % modulus != stateB) {
                stateA = nextValue();
                stateB = 36;
            }

            // The request is handed over as a Runnable, so it runs on the callback executor rather
            // than in this task.
            directExecutor.execute(request);
        }
        else {
            Executor owned = PageCache.obtainOwnedExecutor(cache);
            owned.execute(request);
        }
    }

}
