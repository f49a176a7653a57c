package com.quarenex.smartshinhan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.quarenex.smartshinhan.LoopbackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import support.NoticeDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = PushPopupActivityTest.HiddenNamesApplication.class)
public class PushPopupActivityTest {

    /** The popup asks for the power service by a hidden name (blank here). */
    public static class HiddenNamesApplication extends Application {
        @Override
        public Object getSystemService(String name) {
            return super.getSystemService(name.isEmpty() ? Context.POWER_SERVICE : name);
        }
    }

    private static PushPopupActivity start(Intent intent) {
        return Robolectric.buildActivity(PushPopupActivity.class, intent).setup().get();
    }

    // the buttons row of a NoticeDialog: [negative, positive]
    private static Button button(NoticeDialog dialog, int index) {
        ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) content.getChildAt(0);
        return (Button) ((ViewGroup) layout.getChildAt(2)).getChildAt(index);
    }

    @Test
    public void aTextPushShowsTheNoticeAndItsPageOpensThePushMessage() {
        // the extra names are hidden (blank here), so a push without them has no image
        PushPopupActivity activity = start(new Intent().putExtra("push", "1"));
        activity.second.cancel();

        NoticeDialog dialog = (NoticeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        button(dialog, 1).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PushMessageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anImagePushDownloadsTheImageFromTheServerAndCloseDismisses() throws Exception {
        try (LoopbackServer server = new LoopbackServer()) {
            PushPopupActivity activity = start(new Intent().putExtra("", server.url("/img.png")));
            activity.second.cancel();
            LoopbackServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null);

            NoticeDialog dialog = (NoticeDialog) ShadowDialog.getLatestDialog();
            assertNotNull(dialog);
            ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            ImageView image = (ImageView) layout.getChildAt(0);
            assertEquals(View.VISIBLE, image.getVisibility());
            assertEquals(4, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

            button(dialog, 0).performClick();
            assertTrue(activity.isFinishing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void thePopupClosesItselfAfterEightTicks() throws InterruptedException {
        PushPopupActivity activity = start(new Intent().putExtra("push", "1"));
        activity.second.cancel();
        Thread.sleep(50);
        activity.timer_sec = 0;
        for (int i = 0; i < 8; i++) {
            activity.second.run();
        }
        assertTrue(activity.isFinishing());
        assertEquals(0, activity.timer_sec);
    }
}
