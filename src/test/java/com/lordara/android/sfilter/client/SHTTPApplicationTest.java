package com.lordara.android.sfilter.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import com.quarenex.smartshinhan.LoopbackServer;
import com.quarenex.smartshinhan.framework.net.CSConnectionManager;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import app.ui.SettingsStore;

/**
 * The manifest's Application (ApplicationImpl) starts the proxy for the server that the app's own
 * requests go to: the cs_server setting, else ServerConfig's server address.
 */
@RunWith(RobolectricTestRunner.class)
public class SHTTPApplicationTest {

	/**
	 * Names the server in the app's settings as the app starts (the start-up thread's next try,
	 * 0.5 s on, takes it up if its first try came before) and returns the app's proxy port for it.
	 */
	public static int proxyPortFor(String serverUrl) throws InterruptedException {
		SHTTPApplication app = (SHTTPApplication) RuntimeEnvironment.getApplication();
		new SettingsStore(app).setString(CSConnectionManager.KEY_SERVER, serverUrl);
		int port = -1;
		for (int i = 0; i < 100 && port == -1; i++) {
			Thread.sleep(50);
			port = app.getPort(CSConnectionManager.getServerHost(app));
		}
		assertNotEquals("the app's proxy did not start", -1, port);
		return port;
	}

	@Test
	public void theProxyStartsWithTheAppForTheServerOfItsSettingAndForwardsARequest() throws Exception {
		try (LoopbackServer server = new LoopbackServer()) {
			server.serve("/bank/main.do", "served");
			int port = proxyPortFor(server.url(""));

			HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/bank/main.do").openConnection();
			assertEquals(200, conn.getResponseCode());
			try (InputStream in = conn.getInputStream()) {
				assertEquals("served", new String(in.readAllBytes(), "UTF-8"));
			}
		}
	}

	@Test
	public void aRequestThatTheServerAnswersWithAnIntegrityErrorIsSentAgainAndItsAnswerForwarded() throws Exception {
		AtomicInteger tries = new AtomicInteger();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/bank/main.do", exchange -> {
			if (tries.incrementAndGet() == 1) {
				// the server's integrity error (912), which the client answers by sending the request again
				exchange.sendResponseHeaders(912, -1);
				exchange.close();
				return;
			}
			byte[] body = "served".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			int port = proxyPortFor("http://127.0.0.1:" + server.getAddress().getPort());

			HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/bank/main.do").openConnection();
			assertEquals(200, conn.getResponseCode());
			try (InputStream in = conn.getInputStream()) {
				assertEquals("served", new String(in.readAllBytes(), "UTF-8"));
			}
			assertEquals(2, tries.get());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void withoutTheSettingTheHiddenServerAddressLeavesTheAppWithoutAProxy() throws Exception {
		SHTTPApplication app = (SHTTPApplication) RuntimeEnvironment.getApplication();
		// ServerConfig.getEndpoint() is made of hidden strings, blank here: there is no host to
		// proxy, so all four tries of the start fail
		IllegalArgumentException noHost = assertThrows(IllegalArgumentException.class, app::getProxysConfig);
		assertEquals("Host name may not be null", noHost.getMessage());
		app.proxy.join(5000);
		assertFalse(app.proxy.isAlive());
		assertNull(app.mobilian);
	}

	/** The app's receivers for the action, each checked to take only the app's own broadcasts. */
	private static int receiversOnlyForTheApp(String action) {
		int count = 0;
		for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (receiver.intentFilter.hasAction(action)) {
				assertTrue(action + " is open to other apps", (receiver.flags & Context.RECEIVER_NOT_EXPORTED) != 0);
				count++;
			}
		}
		return count;
	}

	@Test
	public void theProxyTakesRequestAndPluginBroadcastsFromTheAppOnly() throws Exception {
		try (LoopbackServer server = new LoopbackServer()) {
			proxyPortFor(server.url(""));
			assertTrue(receiversOnlyForTheApp(INISAFEMobilianConstants.ACTION_SHTTP_REQUEST_DISPATCH) > 0);
			assertTrue(receiversOnlyForTheApp(INISAFEMobilianConstants.ACTION_SHTTP_PLUGIN_EXECUTE) > 0);
		}
	}

	@Test
	public void theAnswerToARequestSentByBroadcastIsTakenFromTheAppOnly() throws Exception {
		try (LoopbackServer server = new LoopbackServer()) {
			server.serve("/bank/main.do", "served");
			proxyPortFor(server.url(""));
			Application app = RuntimeEnvironment.getApplication();
			AtomicReference<String> answer = new AtomicReference<String>();
			new SHTTPCommunicator(app).execute(CSConnectionManager.getServerHost(app), new HttpGet(server.url("/bank/main.do")), new SHTTPResponseHandler() {
				public void handleResponse(HttpRequest request, HttpResponse response) {
					try {
						answer.set(EntityUtils.toString(response.getEntity()));
					} catch (Exception e) {
						answer.set(e.toString());
					}
				}

				public void handleError(HttpRequest request, Throwable e) {
					answer.set(e.toString());
				}
			});
			assertEquals(1, receiversOnlyForTheApp(INISAFEMobilianConstants.ACTION_SHTTP_RESPONSE_DISPATCH));
			LoopbackServer.idleUntil(() -> answer.get() != null);
			assertEquals("served", answer.get());
		}
	}

	@Test
	public void theLocalPingAnswersItsQueryAsTextOfThePage() throws Exception {
		try (LoopbackServer server = new LoopbackServer()) {
			int port = proxyPortFor(server.url(""));
			HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/shttp/local/misc/ping?1%20%3C%202%20%26%203").openConnection();
			assertEquals(200, conn.getResponseCode());
			try (InputStream in = conn.getInputStream()) {
				assertEquals("1 &lt; 2 &amp; 3", new String(in.readAllBytes(), "EUC-KR"));
			}
		}
	}
}
