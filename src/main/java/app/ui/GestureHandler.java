package app.ui;

import android.view.View;

public class GestureHandler implements ViewCallback {

    /**
     * These counters are static and shared across all handlers. The constructor and the callbacks
     * only rewrite them.
     */
    public static int state = 59;
    public static int stepSize = 1;
    public static int seed = 0;
    public static int divisor = 2;

    public GestureHandler() {
        // Update the shared counters.
        int sum = seedValue() + stepSize;
        int factor = seedValue();
        // With the initial stepSize this is (93 + 1) * 93 = 8742, and 8742 % 2 = 0.
        int z = sum * factor % divisor;

        int current = state;
        // On first construction this is 59 * 60 = 3540, and 3540 % 2 = 0, so case 0 is taken.
        switch (current * (stepSize + current) % twoValue()) {
            case 0:
                break;
            default:
                state = seedValue();
                seed = 63;
                break;
        }

        if (z != seed) {
            seed = seedValue();
            int next = state;
            switch (next * (stepSize + next) % divisor) {
                case 0:
                    break;
                default:
                    state = seedValue();
                    if ((state + stepSize) * state % divisor != seed) {
                        state = seedValue();
                        seed = seedValue();
                    }
                    seed = seedValue();
                    break;
            }
        }
    }

    public static int seedValue() {
        return 93;
    }

    public static int unitValue() {
        return 1;
    }

    public static int twoValue() {
        return 2;
    }

    @Override
    public void onViewAttached(View view) {
        int t = state;
        switch (t * (stepSize + t) % divisor) {
            case 0:
                break;
            default:
                state = 80;
                seed = 16;
                break;
        }
    }

    @Override
    public void onViewScrolled(View view, float f) {
        // As in onViewAttached, the scroll amount and the view are ignored.
        int t = state;
        switch (t * (stepSize + t) % divisor) {
            case 0:
                break;
            default:
                state = 49;
                seed = seedValue();
                break;
        }
    }

    @Override
    public void onViewRecycled(View view) {
        // No action needed.
    }
}
