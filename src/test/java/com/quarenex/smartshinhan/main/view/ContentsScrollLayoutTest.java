package com.quarenex.smartshinhan.main.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.quarenex.smartshinhan.MainNewActivity;
import com.quarenex.smartshinhan.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentsScrollLayoutTest {

    // drags the panel by dy, lets go after a pause and lets the settle run out; returns the panel's top
    private static int dragAndRelease(int dy) {
        MainNewActivity activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ContentsScrollLayout layout = (ContentsScrollLayout) activity.findViewById(R.id.contents_scroll_layout);
        View panel = activity.findViewById(R.id.contents_scroll_base);
        assertEquals(0, panel.getTop());

        long now = SystemClock.uptimeMillis();
        layout.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        layout.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 50, 10 + dy, 0));
        layout.onTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_MOVE, 50, 10 + dy, 0));
        layout.onTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 50, 10 + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        layout.computeScroll();
        layout.computeScroll();
        return panel.getTop();
    }

    @Test
    public void aPanelDraggedPastHalfwaySettlesOpen_lessThanHalfSettlesBackToTheTop() {
        int open = RuntimeEnvironment.getApplication().getResources()
                .getDimensionPixelSize(R.dimen.main_contents_layout_height);
        assertEquals(open, dragAndRelease(open * 3 / 4));
        assertEquals(0, dragAndRelease(open / 4));
    }
}
