package kr.co.sellefen.wiseportal.library;

import android.content.Context;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Loopback HTTPS peer standing for the site's web server, on the port given (the one the app's
 * smartars.txt names, or 0 for any): a key made by keytool for 127.0.0.1, trusted by the client side
 * of this test only. Records "path?body" of each request and answers with the status (and body) set.
 */
class SiteServer {

	final List<String> requests = new CopyOnWriteArrayList<String>();
	volatile int status = 200;
	volatile String body;
	private final HttpsServer server;

	private static File store;

	private static synchronized File keyStore() throws Exception {
		if (store == null) {
			File file = new File(Files.createTempDirectory("site").toFile(), "site.p12");
			Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
					"-alias", "site", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "2",
					"-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", "changeit").start();
			p.waitFor();
			store = file;
		}
		return store;
	}

	/** The site server info the app ships (assets/smartars.txt): ip, port, update port, ssl port, site code. */
	static String[] shipped(Context context) throws Exception {
		try (InputStream in = context.getAssets().open("smartars.txt")) {
			return new String(in.readAllBytes(), "UTF-8").trim().split("\\s+");
		}
	}

	SiteServer(int port) throws Exception {
		File store = keyStore();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			ks.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "changeit".toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(ks);
		SSLContext serverCtx = SSLContext.getInstance("TLS");
		serverCtx.init(kmf.getKeyManagers(), null, null);
		SSLContext clientCtx = SSLContext.getInstance("TLS");
		clientCtx.init(null, tmf.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(clientCtx.getSocketFactory());

		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(serverCtx));
		server.createContext("/", exchange -> {
			byte[] request = exchange.getRequestBody().readAllBytes();
			requests.add(exchange.getRequestURI().getPath() + "?" + new String(request, "UTF-8"));
			byte[] answer = body == null ? new byte[0] : body.getBytes("UTF-8");
			exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
	}

	int port() {
		return server.getAddress().getPort();
	}

	void stop() {
		server.stop(0);
	}
}
