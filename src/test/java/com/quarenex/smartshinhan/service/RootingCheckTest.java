package com.quarenex.smartshinhan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.RootingHandler;

@RunWith(RobolectricTestRunner.class)
public class RootingCheckTest {

    @Test
    public void aRootedResultIsBroadcastAndTheServiceStops() {
        RootingCheck service = Robolectric.buildService(RootingCheck.class).create().get();

        new RootingHandler(service).sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
