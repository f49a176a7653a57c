package com.quarenex.smartshinhan.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.quarenex.smartshinhan.MainNewActivity;
import com.quarenex.smartshinhan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RootScrollLayoutTest {

    @Test
    public void draggingTheMainScreenSideways_slidesItOpenOverThePrivateMenu() {
        MainNewActivity activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RootScrollLayout root = (RootScrollLayout) activity.findViewById(R.id.root_scroll_layout);
        View contents = activity.findViewById(R.id.contents_root_layout);
        View menu = activity.findViewById(R.id.private_menu_layout);
        assertEquals(0, contents.getLeft());
        assertTrue(menu.getWidth() > 0);
        assertEquals(View.INVISIBLE, menu.getVisibility());

        long now = SystemClock.uptimeMillis();
        root.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        root.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 130, 300, 0));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());

        assertEquals(30, contents.getLeft());
        assertEquals(View.VISIBLE, menu.getVisibility());
    }
}
