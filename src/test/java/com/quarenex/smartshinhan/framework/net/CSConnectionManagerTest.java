package com.quarenex.smartshinhan.framework.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lordara.android.sfilter.client.SHTTPApplication;
import com.lordara.android.sfilter.client.SHTTPClientProxy;
import com.lordara.android.sfilter.client.SHTTPClientProxyConfig;
import com.quarenex.smartshinhan.HTMLActivity;
import com.quarenex.smartshinhan.enhancement.def.ActivityTransitionManager;
import com.quarenex.smartshinhan.enhancement.def.SmartShinhanDefine;
import com.quarenex.smartshinhan.enhancement.model.SearchResultInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpHost;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ui.ServerConfig;
import app.ui.Translator2;
import util.StringDecoder;

@RunWith(RobolectricTestRunner.class)
@Config(application = CSConnectionManagerTest.TestApplication.class)
public class CSConnectionManagerTest {

    static HttpServer server;
    static final Map<String, String> replies = new ConcurrentHashMap<String, String>();
    static final Map<String, String> received = new ConcurrentHashMap<String, String>();
    static volatile SHTTPClientProxy created;

    /** The app's Application as far as the secure-HTTP layer needs it: one proxy, to the loopback server. */
    public static class TestApplication extends SHTTPApplication {
        private SHTTPClientProxyConfig[] configs;

        @Override
        public SHTTPClientProxyConfig[] getProxysConfig() {
            if (configs == null) {
                configs = new SHTTPClientProxyConfig[] { new SHTTPClientProxyConfig(
                        new HttpHost("127.0.0.1", server.getAddress().getPort(), "http")) };
            }
            return configs;
        }

        @Override
        public void onCreatedProxy(SHTTPClientProxy clientProxy) {
            created = clientProxy;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            received.put(path, new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            String reply = replies.get(path);
            byte[] body = (reply == null ? "" : reply).getBytes("UTF-8");
            exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private final java.util.List<Message> answers = new java.util.ArrayList<Message>();
    private final Handler target = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            answers.add(Message.obtain(msg));
        }
    };

    @Before
    public void pointAtTheLoopbackServer() throws Exception {
        replies.clear();
        received.clear();
        ServerConfig.getInstance().init(RuntimeEnvironment.getApplication());
        ServerConfig.getInstance().getPreferences().setString(CSConnectionManager.KEY_SERVER,
                "http://127.0.0.1:" + server.getAddress().getPort());
        CSConnectionManager.getInstance().mContext = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 100 && (created == null || !created.isAliveProxy()); i++) {
            Thread.sleep(100);
        }
        assertTrue("proxy did not start", created != null && created.isAliveProxy());
    }

    private Message awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    private void search(String type, String keyword) {
        Message msg = Message.obtain(null, 2);
        msg.obj = target;
        msg.getData().putString(Translator2.transliterateInterned("\u01bf\u01b9\u01cd\u01cb\u01c3\u01c6\u01b8", '\u00aa', '\u0003'), keyword);
        msg.getData().putString(Translator2.transliterateInterned("\ufd8c\ufd92\ufd86\ufd9e\ufd83\ufd80\ufd93\ufd80\ufd9e\ufd93\ufd80\ufd86\ufd9e\ufd92\ufd84\ufd80\ufd91\ufd82\ufd87\ufd9e\ufd8c\ufd84\ufd92\ufd92\ufd80\ufd86\ufd84\ufd9e\ufd8a\ufd84\ufd98", '\u00eb', '\u0002'), type);
        CSConnectionManager.getInstance().mHandler.sendMessage(msg);
    }

    // the result key of the app search's failure answer to the screen (as CSConnectionManager$4.handleError writes it)
    private static int appSearchError(Message msg) {
        return msg.getData().getInt(StringDecoder.transliterateInterned("\u00f3\u00f9\u00ed\u0105\u00ea\u00e7\u00fa\u00e7\u0105\u00fa\u00e7\u00ed\u0105\u00f8\u00eb\u00f9\u00fb\u00f2\u00fa", '\u00a6', (char) 6));
    }

    private static String app() {
        return Translator2.transliterateInterned("\u00df\u00ee\u00ee", '*', '\u0001');
    }

    private static String web() {
        return Translator2.translateInterned("\u0004\ufff2\uffef", '$', '\u0097', '\u0001');
    }

    // The answers' bodies are read in a charset whose name is hidden (blank here), so the screen is
    // told of a failure even when the server answers; what is checked is the round trip.

    @Test
    public void appKeywordSearchGoesThroughTheLocalProxyToTheServerAndAnswersTheScreen() throws Exception {
        replies.put("/search/app", "{\"appMenuList\":[]}");

        search(app(), "loan");

        Message answer = awaitAnswer();
        assertEquals(2, answer.what);
        assertTrue(received.get("/search/app").endsWith("&keyword=loan"));
    }

    @Test
    public void webKeywordSearchPostsTheKeywordToTheServerAndAnswersTheScreen() throws Exception {
        SmartShinhanDefine.searchResultInfo = new SearchResultInfo();
        replies.put("/search/web", "{\"\":[]}");

        search(web(), "card");

        Message answer = awaitAnswer();
        assertEquals(2, answer.what);
        assertTrue(received.get("/search/web").endsWith("&keyword=card"));
    }

    @Test
    public void searchWithTheServerOutOfReachAnswersTheScreenWithAFailure() throws Exception {
        ServerConfig.getInstance().getPreferences().setString(CSConnectionManager.KEY_SERVER, "http://127.0.0.1:1");

        search(app(), "loan");
        assertEquals(-1, appSearchError(awaitAnswer()));

        answers.clear();
        search(web(), "card");
        assertEquals(-1, awaitAnswer().getData().getInt(""));
        assertTrue(received.isEmpty());
    }

    @Test
    public void phoneNumberLookupOpensTheAnswerPageFromTheAskingScreen() throws Exception {
        replies.put("/phone", "{\"\":\"\"}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        ActivityTransitionManager.goSearchPhoneNumber(from);

        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(from).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull(started);
        assertEquals(HTMLActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(received.containsKey("/phone"));
    }
}
