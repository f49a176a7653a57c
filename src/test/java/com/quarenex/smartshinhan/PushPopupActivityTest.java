package com.quarenex.smartshinhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PushPopupActivityTest {

    @Test
    public void aPushFetchesItsImageThenStopsAtTheHiddenNotificationServiceName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LoopbackServer server = new LoopbackServer()) {
            Intent push = new Intent().putExtra(GCMIntentService.EXTRA_MESSAGE, "hello")
                    .putExtra(GCMIntentService.EXTRA_TITLE, "title")
                    .putExtra(GCMIntentService.EXTRA_IMAGE_URL, server.url("/img.png"));
            // PushImageTask asks for the notification service by a hidden name (blank here): no
            // service answers to it, and notifying through the null it gets ends the push. The
            // image may arrive while handleIntent idles the main looper, or after it.
            NullPointerException stop = assertThrows(NullPointerException.class, () -> {
                Robolectric.buildIntentService(GCMIntentService.class, push).create().handleIntent();
                LoopbackServer.idleUntil(() -> false);
            });
            StackTraceElement at = stop.getStackTrace()[0];
            assertEquals("app.ui.PushImageTask.showNotification",
                    at.getClassName() + "." + at.getMethodName());

            assertEquals("[/img.png]", server.requests.keySet().toString());
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertEquals(0, shadowOf(manager).size());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    private static PushPopupActivity popup() {
        // PushImageTask puts message, notification id and image address under hidden names, all
        // blank here: the image address, put last, is the one left
        Intent intent = new Intent().putExtra("", "hello").putExtra("", 7)
                .putExtra("", "http://127.0.0.1/img.png");
        return Robolectric.buildActivity(PushPopupActivity.class, intent).setup().get();
    }

    @Test
    public void thePopupShowsTheImageAddressAndConfirmOpensTheAppWithoutTheMessage() {
        PushPopupActivity activity = popup();
        CAlertDialog dialog = (CAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("http://127.0.0.1/img.png",
                ((TextView) dialog.findViewById(R.id.txt_message)).getText().toString());

        dialog.findViewById(R.id.txt_btn_01).performClick();
        assertTrue(activity.isFinishing());
        Intent toPushManager = shadowOf(activity).getNextStartedActivity();
        PushManager pushManager = Robolectric.buildActivity(PushManager.class, toPushManager).setup().get();

        assertTrue(pushManager.isFinishing());
        Intent next = shadowOf(pushManager).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), next.getComponent().getClassName());
        // the popup puts the message under PushPopupClickListener's hidden names, PushManager reads
        // it under its own (blank here): the message doesn't reach the app
        assertNull(next.getStringExtra(""));
    }

    @Test
    public void backClosesThePopup() {
        PushPopupActivity activity = popup();
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
