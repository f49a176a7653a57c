package com.garvarel.bigcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BigScrapApiTest {

    @Test
    public void scrapRequestIsRefusedWithoutAnIssuedLicence() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject input = new JSONObject().put("서비스명", "dGVzdA==");

        BigScrapException noKey = assertThrows(BigScrapException.class,
                () -> BigScrapApi.RequestBuilder.initialize(activity, input, "service/test.js").request(result -> { }));
        BigScrapException refused = assertThrows(BigScrapException.class,
                () -> BigScrapApi.RequestBuilder.initialize(activity, input, "service/test.js")
                        .setLicenseKey("TEST-LICENSE-KEY").requestOne());

        assertEquals("A109800", noKey.getErrorCode());
        assertEquals("A109801", refused.getErrorCode());
    }
}
