package com.lordara.android.sfilter.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import org.apache.http.HttpHost;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SHTTPApplicationTest.TestApplication.class)
public class SHTTPApplicationTest {

	static HttpServer server;
	static volatile SHTTPClientProxy created;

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
			byte[] body = ("served " + exchange.getRequestURI().getPath()).getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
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

	private static SHTTPClientProxy awaitProxy() throws InterruptedException {
		for (int i = 0; i < 100 && (created == null || !created.isAliveProxy()); i++) {
			Thread.sleep(100);
		}
		assertNotNull("proxy was not created", created);
		assertTrue("proxy did not start", created.isAliveProxy());
		return created;
	}

	@Test
	public void proxyStartsWithTheApplicationAndForwardsARequest() throws Exception {
		SHTTPClientProxy proxy = awaitProxy();

		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + proxy.getPort() + "/bank/main.do").openConnection();
		assertEquals(200, conn.getResponseCode());
		try (InputStream in = conn.getInputStream()) {
			assertEquals("served /bank/main.do", new String(in.readAllBytes(), "UTF-8"));
		}
	}
}
