/*
 * Declares read and write access to the margins of a ViewGroup.MarginLayoutParams: setters for the
 * relative start and end margins, and getters and setters for the left, right and top margins.
 */
package app.ui;

import android.view.ViewGroup;

public interface MarginLayoutAccessor {
    boolean isMarginRelative(ViewGroup.MarginLayoutParams lp);

    void setMarginStart(ViewGroup.MarginLayoutParams lp, int marginStart);

    void setMarginEnd(ViewGroup.MarginLayoutParams lp, int marginEnd);

    void setMarginLeft(ViewGroup.MarginLayoutParams lp, int marginLeft);

    int getMarginLeft(ViewGroup.MarginLayoutParams lp);

    void setMarginRight(ViewGroup.MarginLayoutParams lp, int marginRight);

    int getMarginRight(ViewGroup.MarginLayoutParams lp);

    int getMarginTop(ViewGroup.MarginLayoutParams lp);
}
