package app.ui;

import android.view.View;

/**
 * Callback for receiving view updates.
 */
public interface ViewCallback {

    /**
     * Called once the view has been attached.
     *
     * @param v The view that has been attached.
     */
    void onViewAttached(View v);

    /**
     * Called once the view has been recycled.
     *
     * @param v The view that has been recycled.
     */
    void onViewRecycled(View v);

    /**
     * Called when the view has been scrolled.
     *
     * @param v The view that has been scrolled.
     * @param offset The scroll offset.
     */
    void onViewScrolled(View v, float offset);
}
