package support;

import android.view.View;

/**
 * Lays out again a CScrollView whose height its onMeasure has just clamped in its LayoutParams.
 */
public class HeightClampRunnable implements Runnable {

    private final View view;

    public HeightClampRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}
