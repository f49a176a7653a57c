/*
 * Builds deferred menu results: provideResult passes a new CursorRowLoader, made from this handler
 * and the incoming MenuEvent, to FlowGate.wrapRequest and returns what that call gives back. The
 * four static counters are shared by every instance and are tested and reassigned in both methods,
 * but the returned object does not depend on them.
 */
package app.ui;

public class DeferredAction extends ActionHandler2 {
    public static int stride = 1;
    public static int expected;
    public static int seed = 30;
    public static int limit = 2;

    public static int getDivisor() {
        return 2;
    }

    public DeferredAction() {
        // Counter updates below have no effect on the object being built.
        if (seed * (stride + seed) % limit != expected) {
            seed = 43;
            expected = 61;
            switch (seed * (stride + seed) % limit) {
                case 0:
                    break;
                default:
                    seed = getSeedTwentyTwo();
                    expected = 78;
                    break;
            }
        }
        int initialProduct = seed * (stride + seed);
        int initialLimit = limit;
        while (true) {
            switch (seed * (stride + seed) % limit) {
                case 0:
                    break;
                default:
                    seed = 72;
                    stride = getSeedTwentyTwo();
                    break;
            }
            switch (seed * (stride + seed) % limit) {
                case 0:
                    break;
                default:
                    seed = getSeedTwentyTwo();
                    stride = getSeedTwentyTwo();
                    break;
            }
            switch (initialProduct % initialLimit) {
                case 0:
                    break;
                default:
                    seed = getSeedTwentyTwo();
                    stride = getSeedTwentyTwo();
                    break;
            }
            // The inner loop returns on its first pass, so the outer loop body runs once per
            // construction.
            while (true) {
                return;
            }
        }
    }

    public static int getSeedTwentyTwo() {
        return 22;
    }

    @Override // app.ui.ActionHandler2
    public Object provideResult(MenuEvent event) {
        int initialCheck = (seed + stride) * seed % limit;
        // initialCheck holds the value from before seed is reassigned here. With the defaults,
        // both checks give 31 * 30 % 2 = 0.
        if ((seed + stride) * seed % limit != expected) {
            seed = getSeedTwentyTwo();
            expected = getSeedTwentyTwo();
        }
        if (initialCheck != expected) {
            switch (getSeedTwentyTwo() * (stride + getSeedTwentyTwo()) % limit) {
                case 0:
                    break;
                default:
                    seed = 50;
                    expected = 21;
                    break;
            }
            seed = getSeedTwentyTwo();
            expected = getSeedTwentyTwo();
            // Once seed and expected are 22, (22 + stride) * 22 % 2 can never equal 22, so this
            // branch always runs and leaves seed at 0 and expected at 22.
            if ((seed + stride) * seed % getDivisor() != expected) {
                if ((getSeedTwentyTwo() + stride) * getSeedTwentyTwo() % limit != expected) {
                    seed = getSeedTwentyTwo();
                    expected = 78;
                }
                seed = 0;
                expected = getSeedTwentyTwo();
            }
        }
        return FlowGate.wrapRequest(new CursorRowLoader(this, event));
    }
}
