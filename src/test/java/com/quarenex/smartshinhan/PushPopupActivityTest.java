package com.quarenex.smartshinhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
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

import app.ui.Translator2;

@RunWith(RobolectricTestRunner.class)
public class PushPopupActivityTest {

    /** PushImageTask asks for the notification service by a hidden name (blank here). */
    public static class HiddenNamesGcmService extends GCMIntentService {
        @Override
        public Object getSystemService(String name) {
            return super.getSystemService(name.isEmpty() ? Context.NOTIFICATION_SERVICE : name);
        }
    }

    @Test
    public void aPushMessageWithAnImageNotifiesAndShowsThePopup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LoopbackServer server = new LoopbackServer()) {
            Intent push = new Intent().putExtra(GCMIntentService.EXTRA_MESSAGE, "hello")
                    .putExtra(GCMIntentService.EXTRA_TITLE, "title")
                    .putExtra(GCMIntentService.EXTRA_IMAGE_URL, server.url("/img.png"));
            Robolectric.buildIntentService(HiddenNamesGcmService.class, push).create().handleIntent();

            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            LoopbackServer.idleUntil(() -> shadowOf(manager).size() == 1);

            Notification notification = shadowOf(manager).getAllNotifications().get(0);
            assertEquals("title", notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(4, ((android.graphics.Bitmap) notification.extras.get(Notification.EXTRA_PICTURE)).getWidth());
            Intent popup = shadowOf(app).getNextStartedActivity();
            assertEquals(PushPopupActivity.class.getName(), popup.getComponent().getClassName());
        }
    }

    @Test
    public void thePopupShowsTheMessageAndConfirmHandsItToThePushManager() {
        // PushImageTask's extra names are hidden (blank here): the last one put is the message read
        PushPopupActivity activity = Robolectric.buildActivity(PushPopupActivity.class,
                new Intent().putExtra("", "hello")).setup().get();
        CAlertDialog dialog = (CAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("hello", ((TextView) dialog.findViewById(R.id.txt_message)).getText().toString());

        dialog.findViewById(R.id.txt_btn_01).performClick();

        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PushManager.class.getName(), next.getComponent().getClassName());
        assertEquals("hello", PushPopupActivity.access$500(activity));
    }

    @Test
    public void backAndTheExitBroadcastCloseThePopup() {
        PushPopupActivity activity = Robolectric.buildActivity(PushPopupActivity.class,
                new Intent().putExtra("", "hello")).setup().get();
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        PushPopupActivity other = Robolectric.buildActivity(PushPopupActivity.class,
                new Intent().putExtra("", "hello")).setup().get();
        other.sendBroadcast(new Intent(Translator2.translateInterned("", '\u00de', '\u008c', '\u0002'))
                .setPackage(other.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
    }

    @Test
    public void thePushManagerClearsTheNotificationAndOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(0, new Notification.Builder(app).setSmallIcon(R.drawable.icon).build());

        PushManager pushManager = Robolectric.buildActivity(PushManager.class,
                new Intent().putExtra("", "hello")).setup().get();

        assertEquals(0, shadowOf(manager).size());
        assertTrue(pushManager.isFinishing());
        Intent next = shadowOf(pushManager).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("hello", next.getStringExtra(""));
    }
}
