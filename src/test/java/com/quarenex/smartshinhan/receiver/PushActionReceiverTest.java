package com.quarenex.smartshinhan.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushActionReceiverTest {

    private static long receiverLogs() {
        return ShadowLog.getLogsForTag("LogUtil2").size();
    }

    private static void send(Context context, Intent intent) {
        context.sendBroadcast(intent.setClass(context, PushActionReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPushActionOfAKnownKindLogsItsMessageAndAnUnknownKindIsIgnored() {
        Context context = RuntimeEnvironment.getApplication();
        // the extra names and the known kinds are hidden (blank here)
        send(context, new Intent(context.getPackageName() + ".PUSH").putExtra("", ""));
        assertEquals(1, receiverLogs());

        ShadowLog.clear();
        send(context, new Intent(context.getPackageName() + ".PUSH").putExtra("", "unknown"));
        assertEquals(0, receiverLogs());
    }
}
