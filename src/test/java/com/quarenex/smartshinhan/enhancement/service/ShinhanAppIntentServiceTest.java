package com.quarenex.smartshinhan.enhancement.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quarenex.smartshinhan.enhancement.def.SmartShinhanDefine;
import com.quarenex.smartshinhan.enhancement.model.AppInitializeInfo;
import com.quarenex.smartshinhan.enhancement.model.ShinhanAppInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShinhanAppIntentServiceTest {

    @After
    public void reset() {
        SmartShinhanDefine.appInitInfo = null;
        SmartShinhanDefine.isAppIconDownloadComplete = false;
    }

    @Test
    public void theAppListIsSortedByRank() {
        SmartShinhanDefine.appInitInfo = new AppInitializeInfo();
        SmartShinhanDefine.appInitInfo.shinhanAppList = new ArrayList<>();
        for (String rank : new String[] {"10", "2", "7"}) {
            ShinhanAppInfo app = new ShinhanAppInfo();
            app.appRank = rank;
            SmartShinhanDefine.appInitInfo.shinhanAppList.add(app);
        }

        Robolectric.buildIntentService(ShinhanAppIntentService.class, new Intent()).create().handleIntent();

        assertEquals("2", SmartShinhanDefine.appInitInfo.shinhanAppList.get(0).appRank);
        assertEquals("10", SmartShinhanDefine.appInitInfo.shinhanAppList.get(2).appRank);
        assertTrue(SmartShinhanDefine.isAppIconDownloadComplete);
    }
}
