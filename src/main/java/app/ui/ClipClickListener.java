/*
 * Single-method callback reporting a click, with a boolean clip flag.
 */
package app.ui;

public interface ClipClickListener {

    void onMyClipClick(boolean isClip);
}
