package com.quarenex.smartshinhan.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushActionReceiverTest {

    private static List<ShadowLog.LogItem> send(String kind) {
        ShadowLog.clear();
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(context.getPackageName() + ".PUSH")
                .setClass(context, PushActionReceiver.class).putExtra("", kind));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("LogUtil2");
    }

    @Test
    public void aKnownKindLogsItsMessageAndAnUnknownKindIsDropped() {
        // the kinds, the extra names and the log prefixes are hidden (blank here): the known kind
        // is the blank one, and its message, read under the same blank name, is that kind
        List<ShadowLog.LogItem> known = send("");
        assertEquals(1, known.size());
        assertEquals(Log.DEBUG, known.get(0).type);
        assertEquals("", known.get(0).msg);

        assertEquals(0, send("unknown").size());
    }
}
