/*
 * Declares the abstract loader-manager API, where subclasses start, restart, look up, destroy and
 * dump loaders keyed by an int id, each typed by its data D and tied to a LoaderCallbacks. Static
 * helpers and the counters they touch sit alongside it, and setRetainFlag passes its argument on
 * to the static LoaderManagerImpl.retainFlag.
 */
package app.ui;

import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class LoaderManager {
    // Bookkeeping counters that the methods below update; they never affect any result.
    public static int modulus = 2;
    public static int expected;
    public static int increment = 1;
    public static int state = 17;

    public LoaderManager() {
        // With the starting values, (17 + 1) * 17 = 306 and 306 % 2 = 0, which matches expected's
        // default of 0, so this branch is skipped on the first construction.
        if ((state + increment) * state % modulus != expected) {
            if ((state + increment) * state % modulus != expected) {
                state = 93;
                expected = 22;
            }
            state = getFiftyTwo();
            expected = getFiftyTwo();
        }
        // The same test again, written with the helpers, which return 1, 2 and 0.
        if ((state + getOne()) * state % getTwo() != getZero()) {
            state = 14;
            expected = 83;
        }
    }

    public static int getOne() {
        return 1;
    }

    public static int getFiftyTwo() {
        return 52;
    }

    public static void setRetainFlag(boolean retainFlag) {
        int current = (state + increment) * state % modulus;
        if (current != expected) {
            if ((getFiftyTwo() + increment) * getFiftyTwo() % modulus != expected) {
                state = getFiftyTwo();
                expected = 76;
            }
            state = getFiftyTwo();
            expected = getFiftyTwo();
        }
        // The flag is stored before the switch, so the early return below cannot skip the
        // assignment.
        LoaderManagerImpl.retainFlag = retainFlag;
        int previous = state;
        // While modulus is 2 and increment is 1, n * (n + 1) is even, so case 0 returns and
        // expected keeps its value.
        switch (previous * (increment + previous) % modulus) {
            case 0:
                return;
            default:
                state = 13;
                break;
        }
        expected = 16;
    }
    
    public abstract <D> LoadRequest<D> restartLoader(int id, Bundle args,
                                                     LoaderCallbacks<D> callback);

    public abstract <D> LoadRequest<D> initLoader(int id, Bundle args,
                                                  LoaderCallbacks<D> callback);

    public abstract void destroyLoader(int id);

    public abstract <D> LoadRequest<D> getLoader(int id);

    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer,
                              String[] args);

    public static int getZero() {
        return 0;
    }

    public static int getTwo() {
        return 2;
    }

    /**
     * Here the result is false whatever the counters hold; the counter updates do not change it.
     */
    public boolean hasRunningLoaders() {
        int sum = state + increment;
        if ((state + increment) * state % modulus != expected) {
            state = getFiftyTwo();
            expected = 18;
        }
        if (sum * state % modulus != expected) {
            int previous = state;
            switch (previous * (getOne() + previous) % getTwo()) {
                case 0:
                    break;
                default:
                    state = getFiftyTwo();
                    expected = getFiftyTwo();
                    break;
            }
            state = 96;
            expected = 50;
        }
        return false;
    }
}
