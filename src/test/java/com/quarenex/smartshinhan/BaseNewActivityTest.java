package com.quarenex.smartshinhan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.Translator2;

@RunWith(RobolectricTestRunner.class)
public class BaseNewActivityTest {

    @Test
    public void theExitBroadcastClosesTheScreen() {
        BaseNewActivity activity = Robolectric.buildActivity(BaseNewActivity.class).setup().get();

        // the action ExitDialogListener broadcasts
        activity.sendBroadcast(new Intent(Translator2.translateInterned("", '\u00de', '\u008c', '\u0002'))
                .setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }
}
