package com.quarenex.smartshinhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.quarenex.smartshinhan.enhancement.def.ActivityTransitionManager;
import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.ContentItem;

@RunWith(RobolectricTestRunner.class)
public class HTMLActivityTest {

    private HTMLActivity activity;
    private JavaScriptInterface bridge;

    private void open() {
        Intent intent = new Intent().putExtra(HTMLActivity.EXTRA_URL, "http://127.0.0.1/page.html");
        activity = Robolectric.buildActivity(HTMLActivity.class, intent).setup().get();
        bridge = (JavaScriptInterface) shadowOf(activity.mWebView).getJavascriptInterface(HTMLActivity.JS_INTERFACE_NAME);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPageOpensFromAnotherScreenWithItsParameters() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        ContentItem item = new ContentItem();
        item.setName("info");
        item.setTitle("{\"token\":\"t1\"}");
        ArrayList<ContentItem> params = new ArrayList<ContentItem>();
        params.add(item);

        ActivityTransitionManager.goHtml("http://127.0.0.1/notice.html", main, params);

        Intent started = shadowOf(main).getNextStartedActivity();
        HTMLActivity page = Robolectric.buildActivity(HTMLActivity.class, started).setup().get();
        assertEquals("http://127.0.0.1/notice.html?info=%7B%22token%22%3A%22t1%22%7D",
                shadowOf(page.mWebView).getLastLoadedUrl());
    }

    @Test
    public void aPageSentToTheOpenScreenOpensThere() {
        open();
        android.os.Message msg = android.os.Message.obtain(null, 1);
        msg.getData().putString(decoder.StringDecoder.transliterateInterned("\u0259\u025c\u025f\u0258\u0261\u0254\u0260\u0258", '\u00b1', '\u0001'), "http://127.0.0.1/next.html");
        HTMLActivity.mHandler.sendMessage(msg);
        idle();
        assertEquals("http://127.0.0.1/next.html", shadowOf(activity.mWebView).getLastLoadedUrl());
    }

    @Test
    public void onARootedDeviceTheScreenWarnsAndCloses() {
        open();
        activity.onRooted();
        idle();
        android.app.AlertDialog alert = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        alert.cancel();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLogoutMessageClosesTheOpenWebScreen() {
        open();
        HTMLActivity.mHandler.sendEmptyMessage(0);
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitFromThePageAsksWithTheExitListener() {
        open();
        bridge.exit("quit?");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CAlertDialog && dialog.isShowing());
        assertTrue(CAlertDialog.getListener((CAlertDialog) dialog) instanceof ExitDialogListener);
        assertTrue(activity.isDialogShow);

        // confirming asks SimManager for a method by its hidden name (blank here): there is none, so the
        // exit broadcast that BaseNewActivity and MainNewActivity wait for is never sent
        assertThrows(NoSuchMethodException.class, () -> dialog.findViewById(R.id.txt_btn_01).performClick());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void logoutFromThePageAsksWithTheLogoutListener() {
        open();
        bridge.logout("log out?");
        idle();
        CAlertDialog dialog = (CAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(CAlertDialog.getListener(dialog) instanceof HTMLActivity$6);
    }

    @Test
    public void popupScreenOpensFromThePageAndClosesItself() {
        open();
        bridge.openPopupPage2("http://127.0.0.1/popup.html");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HTMLPopupActivity.class.getName(), started.getComponent().getClassName());

        HTMLPopupActivity popup = Robolectric.buildActivity(HTMLPopupActivity.class, started).setup().get();
        assertEquals("http://127.0.0.1/popup.html", shadowOf(popup.mWebView).getLastLoadedUrl());
        ((JavaScriptInterface) shadowOf(popup.mWebView).getJavascriptInterface(HTMLActivity.JS_INTERFACE_NAME)).closePopupPage2();
        idle();
        assertTrue(popup.isFinishing());
    }

    @Test
    public void theKeypadAPageOpensStopsAtTheHiddenInflaterServiceName() throws Exception {
        open();
        // the page's call comes on the web view's bridge thread and hands the keypad's set-up to the screen's
        HandlerThread javaBridge = new HandlerThread("JavaBridge");
        javaBridge.start();
        new Handler(javaBridge.getLooper()).post(() -> bridge.showKeypad("", 8, "desc", "second", "onPin"));
        javaBridge.quitSafely();
        javaBridge.join();

        // which finds the inflater by a hidden name (blank here): no service answers to it, and
        // inflating the keypad through the null it gets ends the set-up before the keypad shows
        NullPointerException stop = assertThrows(NullPointerException.class, HTMLActivityTest::idle);
        assertEquals(JavaScriptInterface$6.class.getName(), stop.getStackTrace()[0].getClassName());
        assertEquals("http://127.0.0.1/page.html", shadowOf(activity.mWebView).getLastLoadedUrl());
    }
}
