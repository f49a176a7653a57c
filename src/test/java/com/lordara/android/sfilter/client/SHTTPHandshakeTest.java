package com.lordara.android.sfilter.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordara.x509.TestPki;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyPair;
import java.util.Base64;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.spongycastle.x509.X509V3CertificateGenerator;

/**
 * The loopback server, named in the cs_server setting so that the manifest's Application proxies
 * it, asks for a handshake (Location /shttp/install/) and hands over a server certificate; the
 * app's proxy refuses the ones the client must not trust.
 */
@RunWith(RobolectricTestRunner.class)
public class SHTTPHandshakeTest {

	static HttpServer server;
	static volatile byte[] serverCert;

	@BeforeClass
	public static void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			if (exchange.getRequestURI().getPath().equals("/shttp/handshake/req_env")) {
				byte[] body = ("ServerCert=" + URLEncoder.encode(Base64.getEncoder().encodeToString(serverCert), "UTF-8")).getBytes("UTF-8");
				exchange.getResponseHeaders().add("Content-Type", "application/x-www-form-urlencoded");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				exchange.getResponseHeaders().add("Location", "/shttp/install/setup.html");
				exchange.sendResponseHeaders(302, -1);
				exchange.close();
			}
		});
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	private static byte[] certificate(long notBefore, long notAfter) throws Exception {
		KeyPair key = TestPki.rsaKeyPair();
		X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
		gen.setSerialNumber(BigInteger.ONE);
		gen.setIssuerDN(new X500Principal("CN=127.0.0.1,O=Lordara Test,C=KR"));
		gen.setSubjectDN(new X500Principal("CN=127.0.0.1,O=Lordara Test,C=KR"));
		gen.setNotBefore(new Date(notBefore));
		gen.setNotAfter(new Date(notAfter));
		gen.setPublicKey(key.getPublic());
		gen.setSignatureAlgorithm("SHA256withRSA");
		return gen.generate(key.getPrivate()).getEncoded();
	}

	private static String fetchThroughProxy() throws Exception {
		int port = SHTTPApplicationTest.proxyPortFor("http://127.0.0.1:" + server.getAddress().getPort());
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/bank/main.do").openConnection();
		assertEquals(999, conn.getResponseCode());
		try (InputStream in = conn.getErrorStream()) {
			return new String(in.readAllBytes(), "EUC-KR");
		}
	}

	@Test
	public void expiredServerCertificateIsRefused() throws Exception {
		long now = System.currentTimeMillis();
		serverCert = certificate(now - 730 * TestPki.DAY, now - 365 * TestPki.DAY);
		assertTrue(fetchThroughProxy().contains("만료"));
	}

	@Test
	public void serverCertificateNotIssuedByTheVendorCAIsRefused() throws Exception {
		long now = System.currentTimeMillis();
		serverCert = certificate(now - TestPki.DAY, now + 365 * TestPki.DAY);
		assertTrue(fetchThroughProxy().contains("신뢰된 CA"));
	}
}
