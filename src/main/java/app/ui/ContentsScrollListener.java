/*
 * Callback receiving a contents scroll change as scaled and raw positions plus width and height
 * offsets.
 */
package app.ui;

public interface ContentsScrollListener {

    void onContentsScrollChange(final int scaledHorizontal, final int scaledVertical,
                                final int horizontal, final int vertical,
                                final int widthOffset, final int heightOffset);
}
