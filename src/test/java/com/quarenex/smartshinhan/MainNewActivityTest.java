package com.quarenex.smartshinhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.quarenex.smartshinhan.enhancement.NoticeBanner;
import com.quarenex.smartshinhan.enhancement.def.SmartShinhanDefine;
import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CLoadingDialog;
import com.quarenex.smartshinhan.enhancement.model.AppInitializeInfo;
import com.quarenex.smartshinhan.enhancement.model.SearchResultAppMenuInfo;
import com.quarenex.smartshinhan.enhancement.model.SearchResultInfo;
import com.quarenex.smartshinhan.framework.net.CSConnectionManager;
import com.quarenex.smartshinhan.service.AppEndPopupIntentService;
import com.quarenex.smartshinhan.service.RootingCheck;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.ui.Translator2;
import ze.AppStateHolder;

@RunWith(RobolectricTestRunner.class)
public class MainNewActivityTest {

    @After
    public void reset() {
        ShadowPausedAsyncTask.reset();
        SmartShinhanDefine.appInitInfo = null;
        AppStateHolder.state = null;
        AppStateHolder.downloaded = false;
    }

    /**
     * The launch, handed the init answer as ViewRef would hand it (the init server's address is
     * hidden), on to the main screen that it opens.
     */
    static MainNewActivity launch(String answer) throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        SmartShinhanDefine.appInitInfo = new AppInitializeInfo();
        SmartShinhanDefine.appInitInfo.parsingAppInitializeInfo(new JSONObject(answer));
        startup.onAppInitialized(true);
        LoopbackServer.idleUntil(startup::isFinishing);
        return Robolectric.buildActivity(MainNewActivity.class, shadowOf(startup).getNextStartedActivity()).setup().get();
    }

    /** The intent with which the app started a service of the type, for the test to run as the device would. */
    static Intent startedService(Class<?> type) {
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (started.getComponent() == null || !type.getName().equals(started.getComponent().getClassName()));
        return started;
    }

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
    public void aCardsButtonOpensItsPageInTheWebScreen() {
        MainNewActivity activity = start();
        activity.findViewById(R.id.btn_go_payment).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HTMLActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getStringExtra(HTMLActivity.EXTRA_URL));
    }

    @Test
    public void theLaunchLoadsTheBannerImagesSoTheBannerShowsThemTurnsWithItsArrowAndATapOpensTheNotices() throws Exception {
        try (LoopbackServer server = new LoopbackServer()) {
            MainNewActivity activity = launch("{bannerList:[{},{bannerImgUrl:'" + server.url("/img.png?1") + "'},"
                    + "{bannerImgUrl:'" + server.url("/img.png?2") + "'},{bannerImgUrl:'" + server.url("/missing.png") + "'}]}");
            NoticeBanner banner = (NoticeBanner) activity.findViewById(R.id.notice_banner);
            for (int i = 1; i < 3; i++) {
                Bitmap image = ((BitmapDrawable) banner.gerBannerFlipper().getChildAt(i).getBackground()).getBitmap();
                assertEquals(4, image.getWidth()); // the server's 4x3 image
                assertEquals(3, image.getHeight());
            }
            // a banner with no image address, or one the server doesn't have, is left blank, and the launch goes on
            assertNull(((BitmapDrawable) banner.gerBannerFlipper().getChildAt(0).getBackground()).getBitmap());
            assertNull(((BitmapDrawable) banner.gerBannerFlipper().getChildAt(3).getBackground()).getBitmap());

            activity.findViewById(R.id.banner_arrow_right).performClick();
            assertEquals(1, banner.gerBannerFlipper().getDisplayedChild());
            banner.gerBannerFlipper().performClick();
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(HTMLActivity.class.getName(), next.intent.getComponent().getClassName());
            assertEquals(SmartShinhanDefine.MAIN_NOTICE, next.intent.getIntExtra(SmartShinhanDefine.FRAG_INDEX_KEY, -1));
            assertEquals(SmartShinhanDefine.EVNT_DETAIL, next.requestCode);
        }
    }

    @Test
    public void theAppEndPopupImageLoadedAfterTheLaunchShowsWhenLeavingTheMainScreenAndItsButtonOpensTheEventPage() throws Exception {
        try (LoopbackServer server = new LoopbackServer()) {
            MainNewActivity activity = launch("{appEndPopupInfo:{hpgBnnImgUrlArTrans:'" + server.url("/img.png")
                    + "',hpgBnnImgDokUrlAr:'https://127.0.0.1/event.html'}}");
            Robolectric.buildIntentService(AppEndPopupIntentService.class, startedService(AppEndPopupIntentService.class))
                    .create().handleIntent();
            LoopbackServer.idleUntil(() -> AppStateHolder.downloaded);

            activity.onBackPressed();
            Dialog popup = ShadowDialog.getLatestDialog();
            assertTrue(popup instanceof CAlertDialog && popup.isShowing());
            ImageView image = (ImageView) popup.findViewById(R.id.img_message);
            assertEquals(4, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

            popup.findViewById(R.id.txt_btn_01).performClick();
            // MainNewActivity$23 sends a page whose address starts with either of two hidden
            // prefixes out of the app; hidden, both are blank, so every page goes out, in an intent
            // whose action is hidden (blank) too
            Intent event = shadowOf(activity).getNextStartedActivity();
            assertEquals("https://127.0.0.1/event.html", event.getDataString());
            assertEquals("", event.getAction());
            popup.cancel();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void anAppEndPopupImageTheServerDoesntHaveIsNotDownloadedAndBackLeavesTheScreenWithNoPopup() throws Exception {
        try (LoopbackServer server = new LoopbackServer()) {
            MainNewActivity activity = launch("{appEndPopupInfo:{hpgBnnImgUrlArTrans:'" + server.url("/missing.png") + "'}}");
            Robolectric.buildIntentService(AppEndPopupIntentService.class, startedService(AppEndPopupIntentService.class))
                    .create().handleIntent();
            LoopbackServer.idleUntil(() -> server.requests.containsKey("/missing.png"));
            Thread.sleep(200); // the download's answer (404) read

            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void theMainScreenStartsTheRootCheckWhoseHiddenPathsAndCommandFindNothing() throws Exception {
        launch("{}");
        Intent started = startedService(RootingCheck.class);
        RootingCheck check = Robolectric.buildService(RootingCheck.class, started).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        // the files it looks for and the command it runs are hidden (blank): no such file exists and
        // the command doesn't run, so the device counts as clean, RootingHandler gets no message
        // and nothing is broadcast or reported
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        assertFalse(shadowOf(check).isStoppedBySelf());
    }

    @Test
    public void aSearchResultItemOpensItsMenuPage() {
        MainNewActivity activity = start();
        SearchResultInfo result = new SearchResultInfo();
        SearchResultAppMenuInfo menu = new SearchResultAppMenuInfo();
        menu.mnuNm = "Loan";
        menu.mnuUrl = "https://127.0.0.1/loan.html";
        result.appMenuList.add(menu);
        SmartShinhanDefine.searchResultInfo = result;

        activity.refreshSearchResult();
        ViewGroup apps = (ViewGroup) activity.findViewById(R.id.ll_app_search_result_container);
        assertEquals(1, apps.getChildCount());
        apps.getChildAt(0).performClick();

        assertEquals("https://127.0.0.1/loan.html",
                shadowOf(activity).getNextStartedActivity().getStringExtra(HTMLActivity.EXTRA_URL));
    }

    @Test
    public void aKeywordFromTheTitleBarGoesOutAsAnAppSearchUnderALoadingDialogWhichMessage0Closes() {
        MainNewActivity activity = start();
        List<Message> sent = new ArrayList<Message>();
        Handler manager = CSConnectionManager.getInstance().mHandler;
        CSConnectionManager.getInstance().mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sent.add(Message.obtain(msg));
            }
        };
        try {
            EditText input = (EditText) activity.findViewById(R.id.main_titb_search_input);
            input.setText("loan");
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            CSConnectionManager.getInstance().mHandler = manager;
        }

        assertEquals(1, sent.size());
        assertEquals(2, sent.get(0).what);
        assertSame(activity.mHandler, sent.get(0).obj);
        assertEquals("loan", sent.get(0).getData().getString(
                Translator2.transliterateInterned("\u01bf\u01b9\u01cd\u01cb\u01c3\u01c6\u01b8", '\u00aa', '\u0003')));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof CLoadingDialog && loading.isShowing());

        activity.mHandler.sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
    }

    @Test
    public void theExpiringCertificateAlertLeadsToItsPageAndMessage2010RestartsTheApp() {
        MainNewActivity activity = start();
        activity.mHandler.sendEmptyMessage(2004);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog alert = ShadowDialog.getLatestDialog();
        alert.findViewById(R.id.txt_btn_01).performClick();
        assertFalse(alert.isShowing());
        assertEquals(HTMLActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.mHandler.sendEmptyMessage(2010);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StartupActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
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
