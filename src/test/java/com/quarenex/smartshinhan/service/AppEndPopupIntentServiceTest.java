package com.quarenex.smartshinhan.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quarenex.smartshinhan.LoopbackServer;
import com.quarenex.smartshinhan.common.AppEndPopupInfoNew;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import ze.AppStateHolder;
import ze.DownloadRunnable;

@RunWith(RobolectricTestRunner.class)
public class AppEndPopupIntentServiceTest {

    @After
    public void reset() {
        AppStateHolder.state = null;
        AppStateHolder.downloaded = false;
    }

    private static AppEndPopupIntentService run(String imageUrl) {
        AppEndPopupInfoNew info = new AppEndPopupInfoNew();
        info.hpgBnnImgUrlArTrans = imageUrl;
        AppStateHolder.state = new AppStateHolder();
        AppStateHolder.state.popupInfo = info;
        return Robolectric.buildIntentService(AppEndPopupIntentService.class, new Intent()).create().handleIntent().get();
    }

    @Test
    public void theAppEndPopupImageIsDownloadedFromTheServer() throws Exception {
        try (LoopbackServer server = new LoopbackServer()) {
            AppEndPopupInfoNew info;
            AppEndPopupIntentService service = run(server.url("/img.png"));
            info = AppStateHolder.state.popupInfo;
            LoopbackServer.idleUntil(() -> AppStateHolder.downloaded);

            assertTrue(AppStateHolder.downloaded);
            assertSame(info, AppStateHolder.state.popupInfo);
            File image = DownloadRunnable.imageFile(service.getCacheDir(), server.url("/img.png"));
            assertTrue(image.length() > 0);
        }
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
