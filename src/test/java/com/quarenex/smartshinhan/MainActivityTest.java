package com.quarenex.smartshinhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarenex.smartshinhan.enhancement.SideNavigationLayout;
import com.quarenex.smartshinhan.enhancement.WorkspaceView;
import com.quarenex.smartshinhan.enhancement.def.SmartShinhanDefine;
import com.quarenex.smartshinhan.enhancement.service.ShinhanAppIntentService;
import com.quarenex.smartshinhan.framework.net.CSConnectionManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.ui.Translator2;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int backgroundOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void theSideMenuOpensFromItsButtonAndATouchOnTheContentClosesIt() {
        MainActivity activity = start();
        View button = activity.findViewById(R.id.btn_side_navi_app);
        View sidebar = activity.findViewById(R.id.animation_layout_sidebar);
        assertEquals(View.GONE, sidebar.getVisibility());

        button.performClick();
        assertEquals(View.VISIBLE, sidebar.getVisibility());
        assertEquals(R.drawable.btn_side_navi_app_menu_close, backgroundOf(button));

        SideNavigationLayout layout = activity.mSideNaviLayout;
        long now = SystemClock.uptimeMillis();
        MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, layout.getWidth() - 1, 100, 0);
        assertTrue(layout.onInterceptTouchEvent(touch));
        assertEquals(View.GONE, sidebar.getVisibility());
        assertEquals(R.drawable.btn_side_navi_app_menu_open, backgroundOf(button));
    }

    // lets a running screen scroll end, as the frames after it would
    private static void settle(WorkspaceView workspace) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        workspace.computeScroll();
        workspace.computeScroll();
    }

    @Test
    public void theWorkspaceFlipsToItsSecondScreenAndThePagePointFollows() {
        MainActivity activity = start();
        WorkspaceView workspace = (WorkspaceView) activity.findViewById(R.id.main_content_layout);
        settle(workspace);
        assertEquals(2, workspace.getChildCount());
        assertTrue(activity.findViewById(R.id.img_page_point_1).isSelected());

        activity.findViewById(R.id.btn_flip_right).performClick();

        assertEquals(1, workspace.getCurrentScreen());
        assertTrue(activity.findViewById(R.id.img_page_point_2).isSelected());
        assertFalse(activity.findViewById(R.id.img_page_point_1).isSelected());
    }

    @Test
    public void afterStartTheNewAppsMarkFlickersAndMessage2003ClosesTheSearchResults() throws Exception {
        MainActivity activity = start();
        for (int i = 0; i < 20 && activity.findViewById(R.id.imgV_side_navi_app).getAnimation() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgV_side_navi_app).getVisibility());

        activity.mHandler.sendEmptyMessage(2006);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_result_layout).getVisibility());
        activity.mHandler.sendEmptyMessage(2003);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.search_result_layout).getVisibility());
    }

    @Test
    public void theAppListServiceThatTheScreenStartsSortsTheAppsLoadsTheirIconsAndTheSideListRedraws() throws Exception {
        try (LoopbackServer server = new LoopbackServer()) {
            MainNewActivityTest.launch("{shinhanAppList:[{appName:'Card',appRank:'2',appIconUrl:'" + server.url("/img.png?card")
                    + "'},{appName:'Bank',appRank:'1',appIconUrl:'" + server.url("/img.png?bank") + "'}]}");
            // the older main screen: nothing in the app opens it, so the test does
            MainActivity activity = start();
            ListView list = (ListView) activity.findViewById(R.id.lv_sidebar_list);
            boolean[] redrawn = {false};
            list.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    redrawn[0] = true;
                }
            });

            Robolectric.buildIntentService(ShinhanAppIntentService.class, MainNewActivityTest.startedService(ShinhanAppIntentService.class))
                    .create().handleIntent();
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(redrawn[0]);
            String[] names = {"Bank", "Card"};
            for (int i = 0; i < names.length; i++) {
                View row = list.getAdapter().getView(i, null, list);
                assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_app_name)).getText().toString());
                assertEquals(4, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.iv_app_icon)).getDrawable()).getBitmap().getWidth());
            }
        } finally {
            ShadowPausedAsyncTask.reset();
            SmartShinhanDefine.appInitInfo = null;
        }
    }

    @Test
    public void theSearchBoxClearsAndItsSearchButtonSendsTheTrimmedKeywordAsAnAppSearch() {
        MainActivity activity = start();
        EditText input = (EditText) activity.findViewById(R.id.clearable_edit);
        View clear = activity.findViewById(R.id.btn_clearable_text);
        input.setText("x");
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", input.getText().toString());
        assertEquals(View.INVISIBLE, clear.getVisibility());

        List<Message> sent = new ArrayList<Message>();
        Handler manager = CSConnectionManager.getInstance().mHandler;
        CSConnectionManager.getInstance().mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sent.add(Message.obtain(msg));
            }
        };
        try {
            input.setText("  card ");
            activity.findViewById(R.id.btn_search_keyword).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            CSConnectionManager.getInstance().mHandler = manager;
        }

        assertEquals(1, sent.size());
        assertEquals(2, sent.get(0).what);
        assertEquals("card", sent.get(0).getData().getString(
                Translator2.transliterateInterned("\u01bf\u01b9\u01cd\u01cb\u01c3\u01c6\u01b8", '\u00aa', '\u0003')));
    }
}
