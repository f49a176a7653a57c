/*
 * Declares scroller operations behind an untyped handle: createScroller builds a scroller from a
 * Context and an Interpolator, and each other method takes that Object back to start, move, query
 * or stop scrolling. The handle's real type is known only to the implementation.
 */
package app.ui;

import android.content.Context;
import android.view.animation.Interpolator;

public interface ScrollerDelegate
{
    boolean computeScrollOffset(final Object scroller);
    
    boolean isFinished(final Object scroller);
    
    /**
     * Callers keep the returned object and pass it back to every other method; the compiler cannot
     * check that the handle given back came from the same implementation.
     */
    Object createScroller(final Context context, final Interpolator interpolator);
    
    void fling2(final Object scroller, final int p1, final int p2, final int p3, final int p4, final int p5, final int p6, final int p7, final int p8, final int p9, final int p10);
    
    int getCurrX2(final Object scroller);
    
    void extendDuration(final Object scroller, final int p1, final int p2, final int p3);
    
    int getCurrY2(final Object scroller);
    
    void scrollBy(final Object scroller, final int p1, final int p2, final int p3, final int p4, final int p5);
    
    float getCurrVelocity(final Object scroller);
    
    void setFinalX(final Object scroller, final int p1, final int p2, final int p3);
    
    void scrollTo(final Object scroller, final int p1, final int p2, final int p3, final int p4, final int p5, final int p6, final int p7, final int p8);
    
    int getFinalX2(final Object scroller);
    
    void abortAnimation2(final Object scroller);
    
    int getFinalY(final Object scroller);
    
    void startScroll(final Object scroller, final int p1, final int p2, final int p3, final int p4);
    
    boolean isOverScrolled(final Object scroller);
}
