package com.garvarel.bigcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;

import com.garvarel.bigcore.plugin.HttpClientLib;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BigScrapApiTest {

    private HttpServer server;
    private final AtomicReference<String> query = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/page", exchange -> {
            query.set(exchange.getRequestURI().getQuery());
            byte[] body = "<html>잔액 1,000원</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private JSONArray getRequest(String baseUrl) throws Exception {
        return new JSONArray().put("GET").put(baseUrl).put("/page")
                .put(new JSONArray().put(new JSONObject().put("singleParam", "acct=110&mode=1")))
                .put(new JSONArray()).put("UTF-8").put("UTF-8").put(false);
    }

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

    @Test
    public void httpPluginFetchesThePageWithItsParameters() throws Exception {
        HttpClientLib http = HttpClientLib.newInstance(HttpClientLib.SSLTYPE.NORMAL);

        JSONObject result = new JSONObject(http.getHttpData(getRequest("http://127.0.0.1:" + server.getAddress().getPort())));

        assertEquals("A000000", result.getString("resultCode"));
        assertEquals("\n<html>잔액 1,000원</html>", result.getString("result"));
        assertEquals("acct=110&mode=1", query.get());
    }

    @Test
    public void httpPluginReportsAnUnreachableServer() throws Exception {
        int port = server.getAddress().getPort();
        server.stop(0);
        HttpClientLib http = HttpClientLib.newInstance(HttpClientLib.SSLTYPE.SIMPLE);

        JSONObject result = new JSONObject(http.getHttpData(getRequest("http://127.0.0.1:" + port)));

        assertEquals("A309999", result.getString("resultCode"));
    }
}
