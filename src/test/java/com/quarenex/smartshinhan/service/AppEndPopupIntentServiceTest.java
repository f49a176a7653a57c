package com.quarenex.smartshinhan.service;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.quarenex.smartshinhan.LoopbackServer;
import com.quarenex.smartshinhan.common.AppEndPopupInfoNew;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ze.AppStateHolder;

@RunWith(RobolectricTestRunner.class)
public class AppEndPopupIntentServiceTest {

    @After
    public void reset() {
        AppStateHolder.state = null;
        AppStateHolder.downloaded = false;
    }

    private static void run(String imageUrl) {
        AppEndPopupInfoNew info = new AppEndPopupInfoNew();
        info.hpgBnnImgUrlArTrans = imageUrl;
        AppStateHolder.state = new AppStateHolder();
        AppStateHolder.state.popupInfo = info;
        Robolectric.buildIntentService(AppEndPopupIntentService.class, new Intent()).create().handleIntent();
    }

    @Test
    public void aMissingImageOrNoAppStateDownloadsNothing() throws Exception {
        try (LoopbackServer server = new LoopbackServer()) {
            run(server.url("/missing.png"));
            Thread.sleep(300);
            assertFalse(AppStateHolder.downloaded);
        }
        AppStateHolder.state = null;
        Robolectric.buildIntentService(AppEndPopupIntentService.class, new Intent()).create().handleIntent();
        assertFalse(AppStateHolder.downloaded);
    }
}
