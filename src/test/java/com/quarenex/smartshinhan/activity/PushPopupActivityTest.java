package com.quarenex.smartshinhan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushPopupActivityTest {

    @Test
    public void thePopupStopsAtTheHiddenPowerServiceName() {
        // the popup asks whether the screen is on from the power service, found by a hidden name
        // (blank here): no service answers to it, and asking the null it gets ends onCreate
        NullPointerException stop = assertThrows(NullPointerException.class, () -> Robolectric
                .buildActivity(PushPopupActivity.class, new Intent().putExtra("push", "1")).setup());
        StackTraceElement[] at = stop.getStackTrace();
        assertEquals(PushPopupActivity.class.getName() + ".dispatch", at[0].getClassName() + "." + at[0].getMethodName());
        assertEquals("isScreenOn", at[1].getMethodName());
    }
}
