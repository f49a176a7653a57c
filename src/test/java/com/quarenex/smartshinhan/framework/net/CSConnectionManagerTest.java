package com.quarenex.smartshinhan.framework.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lordara.android.sfilter.client.SHTTPApplicationTest;
import com.quarenex.smartshinhan.HTMLActivity;
import com.quarenex.smartshinhan.JavaScriptInterface;
import com.quarenex.smartshinhan.MainNewActivity;
import com.quarenex.smartshinhan.R;
import com.quarenex.smartshinhan.enhancement.dialog.CLoadingDialog;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.ui.SettingsStore;

/**
 * The app's requests from its screens, through the proxy that the manifest's Application starts
 * for the server of the cs_server setting, to a loopback server started here.
 */
@RunWith(RobolectricTestRunner.class)
public class CSConnectionManagerTest {

    private HttpServer server;
    private final Map<String, String> received = new ConcurrentHashMap<String, String>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.put(exchange.getRequestURI().getPath(), new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            byte[] body = "{}".getBytes("UTF-8");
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

    private String serverUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static HTMLActivity openPage() {
        Intent intent = new Intent().putExtra(HTMLActivity.EXTRA_URL, "http://127.0.0.1/page.html");
        return Robolectric.buildActivity(HTMLActivity.class, intent).setup().get();
    }

    /** The page's own bridge asks for the phone lookup; returns the page that the answer opens. */
    private static Intent lookUpPhoneNumber(HTMLActivity page) throws InterruptedException {
        ((JavaScriptInterface) shadowOf(page.mWebView).getJavascriptInterface(HTMLActivity.JS_INTERFACE_NAME)).searchPhoneNumber();
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(page).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull("no page opened", started);
        assertEquals(HTMLActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void aKeywordSearchFromTheMainScreenGoesThroughTheProxyAndItsAnswerReachesTheScreen() throws Exception {
        SHTTPApplicationTest.proxyPortFor(serverUrl());
        MainNewActivity activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        EditText input = (EditText) activity.findViewById(R.id.main_titb_search_input);
        input.setText("loan");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // the main looper is run one task at a time so that the answer (message 2) is seen on its
        // way to the screen's handler
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 250 && !activity.mHandler.hasMessages(2); i++) {
            if (main.isIdle()) {
                Thread.sleep(20);
            } else {
                main.runOneTask();
            }
        }
        assertTrue("no answer for the screen", activity.mHandler.hasMessages(2));
        assertTrue(received.get("/search/app").endsWith("&keyword=loan"));

        // The screen reads the answer's result and kind under hidden keys, blank here: result 0 and
        // no kind, which is neither the web search that follows an app search nor the result list,
        // so the screen's handler ends there and the loading dialog stays.
        main.idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof CLoadingDialog && loading.isShowing());
    }

    @Test
    public void aPhoneLookupFromAPageOpenedFirstGoesThroughTheProxyAndOpensTheAnswersPage() throws Exception {
        SHTTPApplicationTest.proxyPortFor(serverUrl());
        HTMLActivity page = openPage();

        Intent answer = lookUpPhoneNumber(page);

        assertTrue(received.containsKey("/phone"));
        // The answer is read in a charset whose name is hidden (blank here), which fails, so
        // ActivityTransitionManager$1 opens the lookup's failure page, whose address is hidden too.
        assertEquals("", answer.getStringExtra(HTMLActivity.EXTRA_URL));
    }

    @Test
    public void aPhoneLookupWithTheServerUnnamedOrOutOfReachEndsInTheFailurePage() throws Exception {
        // A server named but down: the proxy's failure comes back to the lookup's error handler.
        SHTTPApplicationTest.proxyPortFor(serverUrl());
        server.stop(0);
        HTMLActivity page = openPage();
        assertEquals("", lookUpPhoneNumber(page).getStringExtra(HTMLActivity.EXTRA_URL));
        assertTrue(received.isEmpty());

        // No setting: the server is ServerConfig.getEndpoint(), made of hidden strings (blank here),
        // so the request has no host.
        new SettingsStore(page).setString(CSConnectionManager.KEY_SERVER, null);
        assertEquals("", lookUpPhoneNumber(page).getStringExtra(HTMLActivity.EXTRA_URL));
    }
}
