package com.quarenex.smartshinhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.lordara.android.sfilter.client.SHTTPApplicationTest;
import com.lordara.android.sfilter.plugin.pki.BrowserHandlerForPKI;
import com.lordara.android.sfilter.plugin.pki.PKIBasicActivity;
import com.lordara.android.sfilter.plugin.pki.filestore.AndroidLocalFileCertificateList;
import com.lordara.android.sfilter.plugin.pki.ui.CertUtil;
import com.lordara.android.sfilter.plugin.pki.ui.PKIUIBridgeService;
import com.lordara.android.sfilter.util.UltraBase64;
import com.lordara.pki.pkcs12.CertificateAndPrivateKey;
import com.lordara.pki.pkcs12.PKCS12;
import com.lordara.pkix.cmp.PKIStatusInfo;
import com.lordara.pkix.cmp.client.TestCA;
import com.lordara.x509.TestPki;
import com.lordara.x509.X509CertImpl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.spongycastle.jce.provider.BouncyCastleProvider;

/**
 * The certificate jobs as a page of the app's web screen starts them: the page's shttpProtocolFunc
 * bridge reaches the PKI plug-in that ApplicationImpl adds to its proxy, which opens the
 * certificate screen; export and import go through the app's proxy to a relay on the app's
 * server (loopback), issue to a CMP CA on the loopback interface.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewHandler.class)
public class CertificateBridgeTest {

	/** The app's server, which is also the certificate relay's. */
	private LoopbackServer server;

	/** Names the server in the app's settings and waits for the app's proxy, with the plug-ins ApplicationImpl added. */
	@Before
	public void pointTheAppAtTheServer() throws Exception {
		server = new LoopbackServer();
		SHTTPApplicationTest.proxyPortFor(server.url(""));
	}

	@After
	public void stopServer() {
		server.close();
	}

	private static void store(String subjectDN, int serial, String password) throws Exception {
		KeyPair user = TestPki.rsaKeyPair();
		CertUtil.storeX509EntrySet(new X509CertImpl(TestPki.userCert(user.getPublic(), TestPki.rsaKeyPair().getPrivate(),
				BigInteger.valueOf(serial), subjectDN)), user.getPrivate(), password.toCharArray());
	}

	private static int storedCertificates() {
		return new AndroidLocalFileCertificateList(CertUtil.getNPKIParentPath()).getList().length;
	}

	/** The app's web screen on a page of the app's server, and the certificate bridge it gives the page. */
	private HTMLActivity page;
	private BrowserHandlerForPKI pageBridge;

	private void openPage() {
		Intent intent = new Intent().putExtra(HTMLActivity.EXTRA_URL, server.url("/page.html"));
		page = Robolectric.buildActivity(HTMLActivity.class, intent).setup().get();
		pageBridge = (BrowserHandlerForPKI) shadowOf(page.mWebView).getJavascriptInterface("shttpProtocolFunc");
	}

	private String userAgent() {
		return page.mWebView.getSettings().getUserAgentString();
	}

	/** The certificate screen that the plug-in started for the page. */
	private PKIBasicActivity screen;

	private void openStartedScreen(String service) throws Exception {
		LoopbackServer.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("the plug-in opened no screen", started);
		assertEquals(PKIBasicActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(service, started.getStringExtra("SHTTPLSPService"));
		screen = Robolectric.buildActivity(PKIBasicActivity.class, started).setup().get();
	}

	private WebView screenView() {
		return (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The certificate list, opened from a page as the user opens it, and its page's bridge. */
	private PKIUIBridgeService.PKIBridgeJS openList() throws Exception {
		openPage();
		pageBridge.ManageCert(userAgent());
		openStartedScreen("CertManager");
		return (PKIUIBridgeService.PKIBridgeJS) shadowOf(screenView()).getJavascriptInterface("SFilterPKI");
	}

	/** Waits until the certificate screen's page is told to load url. */
	private void awaitPageCall(String url) throws Exception {
		LoopbackServer.idleUntil(() -> url.equals(shadowOf(screenView()).getLastLoadedUrl()));
		assertEquals(url, shadowOf(screenView()).getLastLoadedUrl());
	}

	private static AlertDialog awaitDialog(String message) throws Exception {
		LoopbackServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& message.equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(message, shadowOf(dialog).getMessage());
		return dialog;
	}

	/** Types the texts into the dialog's fields in order and presses its OK button. */
	private static void type(AlertDialog dialog, String... texts) {
		List<EditText> fields = new ArrayList<EditText>();
		collect(dialog.getWindow().getDecorView(), fields);
		for (int i = 0; i < texts.length; i++) {
			fields.get(i).setText(texts[i]);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static void collect(View view, List<EditText> fields) {
		if (view instanceof EditText) {
			fields.add((EditText) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), fields);
			}
		}
	}

	@Test
	public void aPagesManageCertLinkOpensTheCertificateList() throws Exception {
		store(TestPki.USER_DN, 7, "pass1234!");
		store("CN=Kim Cheolsu,OU=Users,O=Lordara Test,C=KR", 8, "pass5678!");
		openPage();

		// a link <a href="s-http:ManageCert"> (the other tests open the list by the bridge's ManageCert)
		assertTrue(shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView, "s-http:ManageCert"));

		openStartedScreen("CertManager");
		PKIUIBridgeService.PKIBridgeJS pki = (PKIUIBridgeService.PKIBridgeJS) shadowOf(screenView()).getJavascriptInterface("SFilterPKI");
		pki.loadCertEntries();
		assertEquals(2, pki.getCertNum());
		pki.selectCertNoTry(0);
		assertTrue(pki.getCertDN().contains(pki.getSimpleCertDN(0)));
	}

	@Test
	public void theListChangesAPasswordOnlyFromTheRightOne() throws Exception {
		store(TestPki.USER_DN, 7, "pass1234!");
		PKIUIBridgeService.PKIBridgeJS pki = openList();
		pki.selectCertNoTry(0);
		assertTrue(pki.changePassword("pass1234!", "new5678@"));

		pki.selectCertNoTry(0);
		assertFalse(pki.changePassword("pass1234!", "other9!"));
		assertTrue(pki.changePassword("new5678@", "pass1234!"));
	}

	@Test
	public void aCertificateDeletedFromTheListLeavesItAndTheStorage() throws Exception {
		store(TestPki.USER_DN, 7, "pass1234!");
		PKIUIBridgeService.PKIBridgeJS pki = openList();
		pki.selectCertNoTry(0);
		assertTrue(pki.removeCert());

		pki.loadCertEntries();
		assertEquals(0, pki.getCertNum());
		assertEquals(0, new File(CertUtil.getNPKIParentPath(), "NPKI/KICA/USER").list().length);
	}

	@Test
	public void exportSendsTheCertificateToTheRelayAndShowsTheAuthCode() throws Exception {
		server.serve("/certsync", "OK$4821");
		store(TestPki.USER_DN, 7, "pass1234!");
		PKIUIBridgeService.PKIBridgeJS pki = openList();

		// as certMan_exportCert_step1.html calls it
		pki.selectCertNoTry(0);
		pki.exportCertStart("", "", "pass1234!");

		awaitPageCall("javascript:onExportedCert()");
		assertEquals("4821", pki.getAuthCodeFromExporter());
		String[] request = server.requests.get("/certsync").split("\n", 2);
		assertEquals("SVer=1.2&Action=EXPORT&Size=16", request[0]);
		PKCS12 exported = new PKCS12();
		assertTrue(exported.load("pass1234!".toCharArray(), new ByteArrayInputStream(
				UltraBase64.decode(URLDecoder.decode(request[1].substring("EncCert=".length()), "EUC-KR")))));
		X509Certificate cert = (X509Certificate) ((CertificateAndPrivateKey) exported.getKeyPairs().nextElement()).getCertificate();
		assertEquals(TestPki.USER_DN, cert.getSubjectX500Principal().getName());
	}

	@Test
	public void anUnreachableRelayEndsTheExportInTheServerError() throws Exception {
		store(TestPki.USER_DN, 7, "pass1234!");
		PKIUIBridgeService.PKIBridgeJS pki = openList();
		server.close();

		pki.selectCertNoTry(0);
		pki.exportCertStart("", "", "pass1234!");

		awaitDialog(screen.getProperty("C010"));
		assertEquals("file:///android_asset/sfilter_pkiui/certMan_main.html", shadowOf(screenView()).getLastLoadedUrl());
	}

	/** Takes the stored certificate off the device: its two files, as the sending side has them. */
	private static byte[][] takeStoredFiles() throws Exception {
		Path cert = Files.walk(new File(CertUtil.getNPKIParentPath(), "NPKI").toPath())
				.filter(p -> p.endsWith("signCert.der")).findFirst().get();
		Path key = cert.resolveSibling("signPri.key");
		byte[][] files = { Files.readAllBytes(cert), Files.readAllBytes(key) };
		Files.delete(cert);
		Files.delete(key);
		Files.delete(cert.getParent());
		return files;
	}

	/**
	 * The relay's answer to the import (version 1.0) of these files: the key and the certificate
	 * in Base64, joined by "||", SEED-CBC encrypted under SHA-1 of the auth number (key) and of the
	 * auth code (IV), in Base64. Made with SpongyCastle, as the sending side would.
	 */
	private static String relayAnswer(byte[][] files, String authNumber, String authCode) throws Exception {
		MessageDigest sha1 = MessageDigest.getInstance("SHA1");
		Cipher seed = Cipher.getInstance("SEED/CBC/PKCS5Padding", new BouncyCastleProvider());
		seed.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(sha1.digest(authNumber.getBytes()), 16), "SEED"),
				new IvParameterSpec(Arrays.copyOf(sha1.digest(authCode.getBytes()), 16)));
		Base64.Encoder base64 = Base64.getEncoder();
		return base64.encodeToString(seed.doFinal((base64.encodeToString(files[1]) + "||" + base64.encodeToString(files[0])).getBytes()));
	}

	@Test
	public void importFetchesTheCertificateFromTheRelayAndStoresItOnlyWithItsPassword() throws Exception {
		store(TestPki.USER_DN, 7, "pass1234!");
		server.serve("/certsync", relayAnswer(takeStoredFiles(), "1234567890123456", "4821"));
		PKIUIBridgeService.PKIBridgeJS pki = openList();

		// as certMan_importCert_step1.html calls it
		pki.importCertStart("1234567890123456", "4821");

		type(awaitDialog(screen.getProperty("CS010")), "wrong-pass");
		assertEquals("RegNum=1234567890123456", server.requests.get("/certsync").split("\n")[0]);
		type(awaitDialog(screen.getProperty("CS017")), "pass1234!");
		awaitPageCall("javascript:onImportedCert()");
		assertEquals(1, storedCertificates());
	}

	@Test
	public void aThirdWrongPasswordEndsTheImportInTheWrongPasswordError() throws Exception {
		store(TestPki.USER_DN, 7, "pass1234!");
		server.serve("/certsync", relayAnswer(takeStoredFiles(), "1234567890123456", "4821"));
		PKIUIBridgeService.PKIBridgeJS pki = openList();

		pki.importCertStart("1234567890123456", "4821");

		type(awaitDialog(screen.getProperty("CS010")), "wrong-pass");
		type(awaitDialog(screen.getProperty("CS017")), "wrong-pass2");
		type(awaitDialog(screen.getProperty("CS017")), "wrong-pass3");
		AlertDialog error = awaitDialog(screen.getProperty("CS016"));
		assertEquals(screen.getProperty("CS013"), shadowOf(error).getTitle());
		assertEquals(0, storedCertificates());
	}

	@Test
	public void aPagesIssueCertificateCallIssuesTheCertificateFromTheCA() throws Exception {
		KeyPair ca = TestPki.rsaKeyPair();
		try (TestCA testCA = new TestCA()) {
			int port = testCA.start(ca, new X509CertImpl(TestPki.caCert(ca)), PKIStatusInfo.ACCEPTED).getPort();
			openPage();

			pageBridge.IssueCertificate(userAgent(), "yessign", "127.0.0.1", String.valueOf(port), "12345678",
					"ABCD-EFGH-IJKL", server.url("/issued.html"));

			openStartedScreen("CMP");
			type(awaitDialog(screen.getProperty("CMP003")), "a1b2c3d4!", "a1b2c3d4!");
			LoopbackServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null
					&& screen.getProperty("CMP011").equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()));
			assertEquals(1, storedCertificates());
			// the result's OK sends the page on to its SuccessURL
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			String redirect = "javascript:location.href = '" + server.url("/issued.html") + "';";
			LoopbackServer.idleUntil(() -> redirect.equals(shadowOf(page.mWebView).getLastLoadedUrl()));
			assertEquals(redirect, shadowOf(page.mWebView).getLastLoadedUrl());
		}
	}
}
