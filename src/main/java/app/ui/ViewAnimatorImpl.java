/*
 * Declares animation operations that take the target View as the first argument of every method.
 * This lets one implementation drive many views. Timing values are set per View, then start runs
 * the animation, and cancelAnimation or reset stop it.
 */
package app.ui;

import android.view.View;
import android.view.animation.Interpolator;

public interface ViewAnimatorImpl {
    void cancelAnimation(View view);

    void setStartAction(View view, Runnable action);

    void setEndAction(View view, Runnable action);

    void setAlpha(View view, float value);

    void setPivotX(View view, float value);

    void setPivotY(View view, float value);

    void setStartDelay(View view, long delay);

    void start(View view);

    void setRotation(View view, float value);

    void setRotationX(View view, float value);

    void setRotationY(View view, float value);

    void setScaleX(View view, float value);

    void setInterpolator(View view, Interpolator interpolator);

    void setScaleY(View view, float value);

    void setTranslationX(View view, float value);

    void setTranslationY(View view, float value);

    void setTranslationZ(View view, float value);

    void setDuration(View view, long duration);

    void setX(View view, float value);

    void setY(View view, float value);

    /**
     * Only the interpolator, start delay and duration have getters; every other property is
     * write-only through this interface.
     */
    Interpolator getInterpolator(View view);

    void setZ(View view, float value);

    void setElevation(View view, float value);

    void setShadowDepth(View view, float value);

    /**
     * The listener is typed as TouchEventHandler rather than a platform animator listener.
     */
    void setListener(View view, TouchEventHandler listener);

    void setRotationBy(View view, float value);

    void reset(View view);

    long getStartDelay(View view);

    void setScaleBy(View view, float value);

    long getDuration(View view);

    void setAlphaBy(View view, float value);

    void setXBy(View view, float value);
}
