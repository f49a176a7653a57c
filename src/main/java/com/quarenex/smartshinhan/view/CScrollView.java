/*
 * A ScrollView whose touch scrolling can be switched off and whose height is clamped, on its first
 * measure only, to the height spec's size minus heightOffset. Every method goes through
 * dispatchScroll, whose key is reduced by a runtime modulus to select a case. With scrolling off,
 * interception returns false and a down event is refused; other touch actions still reach
 * ScrollView.
 */
package com.quarenex.smartshinhan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import support.HeightClampRunnable;
import support.KeyProvider5;

/**
 * 스크롤 차단 가능한 스크롤 뷰
 */
public class CScrollView extends ScrollView {

    public Context context;
    /**
     * This is subtracted from the height spec's size, and it must be set before the first measure
     * because the clamp is decided only once.
     */
    public int heightOffset = 0;
    public boolean measured = false;
    public boolean scrollingEnabled = true;

    public CScrollView(Context context) {
        super(context);
        init(context);
    }

    public CScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        dispatchScroll(262757,context);
    }

    /**************
     *
     * Getters
     * Setters
     *
     **************/

    public boolean isScrollingEnabled() {
        return (boolean)dispatchScroll(1);
    }

    public void setHeightOffset(int heightOffset) {
        dispatchScroll(31532, heightOffset);
    }

    public void setScrollingEnabled(boolean scrollingEnabled) {
        dispatchScroll(388873, scrollingEnabled);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return (boolean)dispatchScroll(110363, event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        dispatchScroll(204954, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return (boolean)dispatchScroll(99855, ev);
    }

    // The key is reduced to a case number by a runtime modulus
    private Object dispatchScroll(int KEY,Object... ARGS) {
        // Because the divisor is computed at runtime, the mapping from key to case is decided when
        // this runs.
        switch (KEY % (0x39c61351 ^ KeyProvider5.key())) {
            case 1:
                return (scrollingEnabled);
            case 2:
                this.heightOffset = ((int)(ARGS[0])) ;
                return null;
            case 3:
                this.scrollingEnabled =((boolean)(ARGS[0])) ;
                return null;
            case 7:
                this.context = (Context) ARGS[0];
                return null;
            case 8:
                // With scrolling off, returning false means this view never takes over a gesture
                // from its children.
                return scrollingEnabled ? super.onInterceptTouchEvent(((MotionEvent)(ARGS[0]))) : false;
            case 9:
                super.onMeasure(((int)(ARGS[0])), ((int)(ARGS[1])));
                // The measured flag makes the clamp a one-shot check; later measures do not
                // recheck it, even if the offset or the content change.
                if (!measured){
                    measured = true;
                    // For example, a spec size of 1920 with an offset of 300 gives a max of 1620;
                    // content measured at 2000 is then clamped to 1620.
                    int screenHeight = View.MeasureSpec.getSize(((int)(ARGS[1])));
                    int max = (screenHeight - heightOffset);
                    if(getMeasuredHeight() > max){
                        // The parent must supply LinearLayout.LayoutParams, or this cast throws
                        // ClassCastException.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
                        layoutParams.height = max;
                        // The runnable is posted, so it runs on the UI thread after the current
                        // measure pass instead of inside it.
                        post(new HeightClampRunnable(this));
                    }
                }
                return null;
            case 10: {
                MotionEvent event = (MotionEvent) ARGS[0];
                // Moves, ups and cancels always reach ScrollView, whether or not scrolling is
                // enabled.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return super.onTouchEvent(event);
                }
                // Returning false for ACTION_DOWN refuses the gesture, so this view receives none
                // of its later events.
                return scrollingEnabled ? super.onTouchEvent(event) : false;
            }
        }
        return null;
    }

    public Object callDispatch(int KEY, Object... ARGS) {
        return dispatchScroll(KEY,ARGS);
    }
}
