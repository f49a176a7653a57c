/*
 * A Runnable that acts on a view only while it is still a direct child of the given
 * SlidingPaneLayout. In that case it calls ViewHelper.drawWithPaint with 0 and a null paint, then
 * passes the view to the layout's access$1000. Whether or not the view is still a child, it then
 * removes itself from the collection returned by access$1100. The four static int fields are
 * bookkeeping shared by all instances and never change which of these steps run.
 */
package app.ui;

import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;
import android.view.ViewParent;

public class PaneRemovalTask implements Runnable {
    public static int offsetBase;
    public static int modulus = 2;
    public static int baseOffset = 24;
    public static int stepIncrement = 1;
    /**
     * Both references are final and are set once in the constructor, and the task keeps them until
     * it runs.
     */
    public final SlidingPaneLayout paneLayout;
    public final View targetView;

    public PaneRemovalTask(SlidingPaneLayout baseLayout, View targetView) {
        this.paneLayout = baseLayout;
        // Shared state bookkeeping; it does not influence what the task does.
        int remainder = (baseOffset + stepIncrement) * baseOffset % modulus;
        int expected = offsetBase;
        if ((baseOffset + stepIncrement) * baseOffset % modulus != offsetBase) {
            baseOffset = 76;
            offsetBase = resetOffset();
        }
        if (remainder != expected) {
            if (baseOffset * (stepIncrement + baseOffset) % modulus != 0) {
                baseOffset = 53;
                offsetBase = resetOffset();
            }
            if (baseOffset * (stepIncrement + baseOffset) % modulus != 0) {
                baseOffset = 82;
                offsetBase = 2;
            }
            baseOffset = resetOffset();
            offsetBase = resetOffset();
        }
        this.targetView = targetView;
    }

    public static int resetOffset() {
        return 55;
    }

    public static int expectedRemainder() {
        return 0;
    }

    @Override
    public void run() {
        // (55 + 1) * 55 = 3080 and 3080 % 2 = 0, which matches expectedRemainder(). This block is
        // therefore skipped while stepIncrement and modulus keep their initial values.
        if ((resetOffset() + stepIncrement) * resetOffset() % modulus != expectedRemainder()) {
            baseOffset = resetOffset();
            offsetBase = 65;
            if ((baseOffset + stepIncrement) * baseOffset % modulus != offsetBase) {
                baseOffset = resetOffset();
                offsetBase = 6;
            }
        }
        ViewParent parent = targetView.getParent();
        // The parent is compared by identity, so if the view was detached or moved to another
        // parent before the task ran, both layout calls are skipped.
        if (parent == paneLayout) {
            ViewHelper.drawWithPaint(targetView, 0, null);
            SlidingPaneLayout.access$1000(paneLayout, targetView);
            int savedOffset = baseOffset;
            int savedStep = stepIncrement;
            if (baseOffset * (stepIncrement + baseOffset) % modulus != 0) {
                baseOffset = 92;
                offsetBase = 42;
            }
            if ((savedOffset + savedStep) * baseOffset % modulus != offsetBase) {
                baseOffset = resetOffset();
                offsetBase = 37;
                if (baseOffset * (stepIncrement + baseOffset) % modulus != 0) {
                    baseOffset = resetOffset();
                    offsetBase = resetOffset();
                }
            }
        }
        // This sits outside the parent check, so the task leaves the layout's collection even when
        // it did nothing else.
        SlidingPaneLayout.access$1100(paneLayout).remove(this);
    }
}
