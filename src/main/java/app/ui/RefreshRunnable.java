/*
 * Runs against one SwipeRefreshLayout, passing it to that class's static helpers: first with true,
 * then with a value that adds the layout's top padding.
 */
package app.ui;

import android.support.v4.widget.SwipeRefreshLayout;

public class RefreshRunnable implements Runnable {

    public RefreshRunnable(SwipeRefreshLayout swipeRefreshLayout) {
        this.refreshLayout = swipeRefreshLayout;
    }

    /**
     * Assigned once in the constructor and read by run().
     */
    public final SwipeRefreshLayout refreshLayout;

    @Override
    public void run() {
        // Synthetic accessors into SwipeRefreshLayout's private state
        SwipeRefreshLayout.access$902(this.refreshLayout, true);
        // The middle argument adds getPaddingTop() to the access$700 result.
        SwipeRefreshLayout.access$1100(refreshLayout, (SwipeRefreshLayout.access$700(refreshLayout) + refreshLayout.getPaddingTop()), SwipeRefreshLayout.access$1000(refreshLayout));
    }
}
