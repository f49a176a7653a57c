package com.quarenex.smartshinhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.quarenex.smartshinhan.enhancement.def.SmartShinhanDefine;
import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.model.AppInitializeInfo;
import com.quarenex.smartshinhan.enhancement.model.AppPopupInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    @Before
    public void runTasksInline() {
        // ViewRef's request runs on the calling thread, so its result is there when the looper idles
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void reset() {
        ShadowPausedAsyncTask.reset();
    }

    private StartupActivity start() {
        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void pressOk(Dialog dialog) {
        dialog.findViewById(R.id.txt_btn_01).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutNetworkTheLaunchShowsTheFatalDialogAndOkEndsIt() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);

        StartupActivity activity = start();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CAlertDialog);
        assertTrue(dialog.isShowing());
        pressOk(dialog);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void whenTheInitRequestFailsTheLaunchShowsTheFatalDialogAndOkEndsIt() {
        StartupActivity activity = start();

        assertEquals("1.0", ((TextView) activity.findViewById(R.id.tv_version_info)).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CAlertDialog);
        assertTrue(dialog.isShowing());
        pressOk(dialog);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterASuccessfulInitThePopupShowsOnceADayThenTheMainScreenOpens() throws Exception {
        // the init request is held back; its result is handed over below as ViewRef would
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        ComponentName main = new ComponentName(RuntimeEnvironment.getApplication(), "com.quarenex.smartshinhan.MainNewActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        AppInitializeInfo info = new AppInitializeInfo();
        info.appPopupInfo = new AppPopupInfo();
        info.appPopupInfo.appPopupMessage = "notice";
        SmartShinhanDefine.appInitInfo = info;

        StartupActivity first = start();
        first.onAppInitialized(true);
        LoopbackServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        pressOk(popup);
        assertEquals(first.getAfterDay(), AppPreferences.getInstance(first).getPopupHiddenUntil());
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(main, next.getComponent());
        assertTrue(first.isFinishing());

        ShadowDialog.reset();
        StartupActivity second = start();
        second.onAppInitialized(true);
        LoopbackServer.idleUntil(second::isFinishing);
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(main, shadowOf(second).getNextStartedActivity().getComponent());
    }
}
