package com.telsarix.v3mobileplus.interfaces;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class V3MobilePlusCtlTest {

    @Test
    public void startWithoutTheAppWakesItAndReportsItNotUsable() {
        Application app = RuntimeEnvironment.getApplication();

        int result = V3MobilePlusCtl.getInstance(app).RmCtlV3MobilePlus(V3MobilePlusCtl.RMCTLV3_CMD_START, "LICENCE-0000");

        assertEquals(V3MobilePlusCtl.ERR_V3M_NOT_USABLE, result);
        assertEquals("com.telsarix.v3mobileplus",
                shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }
}
