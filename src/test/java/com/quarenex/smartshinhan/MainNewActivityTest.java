package com.quarenex.smartshinhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainNewActivityTest {

    private static MainNewActivity start() {
        MainNewActivity activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theCardPagerPagesWithItsArrowsWhichShowOnlyWhereAPageIs() {
        MainNewActivity activity = start();
        ViewPager cards = (ViewPager) activity.findViewById(R.id.card_view_pager);
        View left = activity.findViewById(R.id.card_view_pager_arrow_left);
        View right = activity.findViewById(R.id.card_view_pager_arrow_right);
        assertEquals(2, cards.getAdapter().getCount());
        assertEquals(View.INVISIBLE, left.getVisibility());

        right.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cards.getCurrentItem());
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.INVISIBLE, right.getVisibility());

        left.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, cards.getCurrentItem());
        // a swipe moves the arrows' index along: the left arrow then goes back from there
        cards.setCurrentItem(1);
        left.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, cards.getCurrentItem());
    }

    @Test
    public void theMenuPagerPagesWithItsArrowsAndMessage101BringsItBackAfterASecond() {
        MainNewActivity activity = start();
        ViewPager menus = (ViewPager) activity.findViewById(R.id.main_view_pager);
        activity.findViewById(R.id.main_view_pager_arrow_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, menus.getCurrentItem());

        activity.mHandler.sendEmptyMessage(101);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, menus.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(0, menus.getCurrentItem());
    }

    @Test
    public void homeOnMessage2003ShowsTheFirstCardAndStartsTheScrollGuide() {
        MainNewActivity activity = start();
        ViewPager cards = (ViewPager) activity.findViewById(R.id.card_view_pager);
        View guide = activity.findViewById(R.id.scroll_guide_arrow);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        guide.clearAnimation();
        cards.setCurrentItem(1);

        activity.mHandler.sendEmptyMessage(2003);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, cards.getCurrentItem());
        assertNull(guide.getAnimation());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNotNull(guide.getAnimation());
    }
}
