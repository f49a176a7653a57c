package com.garvarel.bigcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Activity;

import com.garvarel.bigcore.net.HttpConnectOk;
import com.garvarel.bigcore.plugin.HttpClientLib;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.json.JSONArray;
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

    @Test
    public void simpleSslClientChecksTheServerHostName() throws Exception {
        HttpClientLib lib = HttpClientLib.newInstance(HttpClientLib.SSLTYPE.SIMPLE);
        Field field = HttpClientLib.class.getDeclaredField("mHttpClient");
        field.setAccessible(true);
        HttpClient client = (HttpClient) field.get(lib);

        SSLSocketFactory https = (SSLSocketFactory) client.getConnectionManager().getSchemeRegistry()
                .getScheme("https").getSocketFactory();

        assertSame(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER, https.getHostnameVerifier());
    }

    @Test
    public void httpConnectSendsEachRequestsParametersAndHeadersToTheUrlsPort() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery()
                    + " " + exchange.getRequestHeaders().getFirst("X-Once")).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            JSONArray request = new JSONArray().put("GET").put(base)
                    .put("/echo").put(new JSONArray().put(new JSONObject().put("name", "a").put("value", "1"))
                            .put(new JSONObject().put("name", "b").put("value", "YQ==")))
                    .put(new JSONArray()).put("UTF-8").put("UTF-8").put(true);

            JSONObject answer = new JSONObject(HttpConnectOk.getInstance().getHttpData(request));

            assertEquals("A000000", answer.getString("resultCode"));
            assertEquals("\n/echo?a=1&b=YQ%3D%3D null", answer.getString("result"));

            HttpConnectOk http = HttpConnectOk.getInstance();
            Map<String, String> once = new HashMap<>();
            once.put("X-Once", "1");
            http.setUrl(new URL(base + "/one"));
            http.setHeaders(once);
            assertEquals("/one?null 1", new String(http.request().second, "UTF-8"));
            http.setUrl(new URL(base + "/two"));
            assertEquals("/two?null null", new String(http.request().second, "UTF-8"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void httpConnectReportsARefusedOrUnansweredRequestAsACommunicationError() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean missing = exchange.getRequestURI().getPath().equals("/missing");
            byte[] body = (missing ? "not found" : "found").getBytes("UTF-8");
            exchange.sendResponseHeaders(missing ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        JSONArray found = new JSONArray().put("GET").put(base).put("/found")
                .put(new JSONArray()).put(new JSONArray()).put("UTF-8").put("UTF-8").put(true);
        JSONArray missing = new JSONArray().put("GET").put(base).put("/missing")
                .put(new JSONArray()).put(new JSONArray()).put("UTF-8").put("UTF-8").put(true);
        HttpConnectOk http = HttpConnectOk.getInstance();
        try {
            assertEquals("\nfound", new JSONObject(http.getHttpData(found)).getString("result"));
            assertEquals("A309999", new JSONObject(http.getHttpData(missing)).getString("resultCode"));
            http.setUrl(new URL(base + "/missing"));
            assertNull(http.request().second);
        } finally {
            server.stop(0);
        }
        // the server is gone: the request fails before any answer
        assertEquals("A309999", new JSONObject(http.getHttpData(found)).getString("resultCode"));
    }
}
