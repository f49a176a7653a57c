/*
 * Holds everything one bitmap load needs: a source string, a size source and target size, a key,
 * three collaborators and a shared lock, all fixed at construction. The constructor also rewrites
 * the static seed and phase counters when a parity check on them fails, so those statics are
 * shared by every instance.
 */
package app.ui;

import java.util.concurrent.locks.ReentrantLock;

public final class BitmapRequest {

    public final Settings2 callback;

    public final Size config;

    public final String name;
    public final DialogFactory listener;

    public final ViewEventListener2 helper;
    public final SizeSource holder;
    public final ReentrantLock lock;


    public static int seed = 46;

    public final String tag;
    public static int phase = 1;
    public static int modulus = 2;
    public static int stateMarker;

    public BitmapRequest(String uri, SizeSource imageView, Size config, String key,
                         Settings2 callback, DialogFactory listener,
                         ViewEventListener2 engine, ReentrantLock lock) {
        name = uri;
        holder = imageView;
        this.config = config;
        this.callback = callback;
        this.listener = listener;
        this.helper = engine;

        // With the starting values seed 46, phase 1 and modulus 2, 46 * 47 = 2162 is even, so this
        // branch is skipped.
        if ((seed * (phase + seed)) % modulus != 0) {
            seed = 3;
            phase = 87;
        }

        this.lock = lock;

        if ((seed * (phase + seed)) % modulus != 0) {
            seed = 32;
            phase = 17;
        }

        tag = key;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getSeventySix() {
        return 76;
    }
}
