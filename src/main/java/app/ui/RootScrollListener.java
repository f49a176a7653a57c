/*
 * Callback that receives the current and previous scroll offsets and the maximum extents.
 */
package app.ui;

public interface RootScrollListener {

    void onRootScrollChange(int x, int y, int maxX, int maxY, int oldX, int oldY);
}
