package com.lordara.android.sfilter.plugin.pki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.plugin.pki.filestore.AndroidLocalFileCertificateList;
import com.lordara.android.sfilter.plugin.pki.filestore.DefaultNPKIX509TokenChallenger;
import com.lordara.android.sfilter.plugin.pki.ui.CertUtil;
import com.lordara.android.sfilter.plugin.pki.ui.PKIUIBridgeService;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.x509.TestPki;
import com.lordara.x509.X509CertImpl;

import java.io.File;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.Signature;
import java.util.Date;
import java.util.HashMap;

import javax.security.auth.x500.X500Principal;

import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.x509.CertificatePolicies;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.PolicyInformation;
import org.spongycastle.x509.X509V3CertificateGenerator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CertManagerScreenTest {

	private File npki;

	@Before
	public void storeCertificate() throws Exception {
		LordaraProvider.addAsProvider();
		KeyPair ca = TestPki.rsaKeyPair();
		KeyPair user = TestPki.rsaKeyPair();
		X509CertImpl cert = new X509CertImpl(TestPki.userCert(user.getPublic(), ca.getPrivate(), BigInteger.valueOf(7)));
		CertUtil.storeX509EntrySet(cert, user.getPrivate(), "pass1234!".toCharArray());
		npki = new File(Environment.getExternalStorageDirectory(), "NPKI/KICA/USER");
	}

	private PKIUIBridgeService.PKIBridgeJS openManager() {
		return open(null);
	}

	private PKIUIBridgeService.PKIBridgeJS open(HashMap<String, String> urlPolicy) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.putExtra("SHTTPLSPService", "CertManager");
		if (urlPolicy != null) {
			intent.putExtra("UrlPolicyMap", urlPolicy);
		}
		ActivityController<PKIBasicActivity> controller = Robolectric.buildActivity(PKIBasicActivity.class, intent).setup();
		WebView webView = (WebView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		return (PKIUIBridgeService.PKIBridgeJS) shadowOf(webView).getJavascriptInterface("SFilterPKI");
	}

	@Test
	public void managerListsAndShowsTheCertificateOnStorage() {
		PKIUIBridgeService.PKIBridgeJS pki = openManager();
		pki.loadCertEntries();
		assertEquals(1, pki.getCertNum());
		assertEquals("Hong Gildong", pki.getSimpleCertDN(0));
		pki.selectCertNoTry(0);
		assertTrue(pki.getCertDN().contains("Hong Gildong"));
	}

	@Test
	public void changedPasswordOpensTheKeyAndTheOldOneNoLonger() {
		PKIUIBridgeService.PKIBridgeJS pki = openManager();
		pki.selectCertNoTry(0);
		assertTrue(pki.changePassword("pass1234!", "new5678@"));

		pki.selectCertNoTry(0);
		assertFalse(pki.changePassword("pass1234!", "other9!"));
		assertTrue(pki.changePassword("new5678@", "pass1234!"));
	}

	@Test
	public void deletedCertificateLeavesTheList() {
		PKIUIBridgeService.PKIBridgeJS pki = openManager();
		pki.selectCertNoTry(0);
		assertTrue(pki.removeCert());

		assertEquals(0, openManager().getCertNum());
		assertEquals(0, npki.list().length);
	}

	private static X509Token load(CertificateEntry entry, String password) throws Exception {
		final X509Token[] loaded = new X509Token[1];
		entry.tryLoadToken(new DefaultNPKIX509TokenChallenger(password.toCharArray()) {
			@Override
			public void onLoadSuccess(X509Token token) {
				loaded[0] = token;
			}

			@Override
			public void onLoadFailed(CertificateEntry entry) {
			}
		});
		return loaded[0];
	}

	@Test
	public void certificateSignsFormDataOnlyWithItsPassword() throws Exception {
		CertificateEntry entry = new AndroidLocalFileCertificateList(CertUtil.getNPKIParentPath()).getList()[0];
		assertNull(load(entry, "wrong-pass"));

		X509Token token = load(entry, "pass1234!");
		byte[] form = "account=1002-333&amount=50000".getBytes("UTF-8");
		byte[] signature = token.sign("SHA1withRSA", null, form);

		Signature verifier = Signature.getInstance("SHA1withRSA");
		verifier.initVerify(entry.getCertificate().getPublicKey());
		verifier.update(form);
		assertTrue(verifier.verify(signature));
	}

	@Test
	public void expiredCertificateIsNotOffered() throws Exception {
		KeyPair user = TestPki.rsaKeyPair();
		X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
		gen.setSerialNumber(BigInteger.valueOf(8));
		gen.setIssuerDN(new X500Principal(TestPki.CA_DN));
		gen.setSubjectDN(new X500Principal("CN=Old User,OU=Users,O=Lordara Test,C=KR"));
		gen.setNotBefore(new Date(System.currentTimeMillis() - 730 * TestPki.DAY));
		gen.setNotAfter(new Date(System.currentTimeMillis() - 365 * TestPki.DAY));
		gen.setPublicKey(user.getPublic());
		gen.setSignatureAlgorithm("SHA256withRSA");
		gen.addExtension(Extension.certificatePolicies, false,
				new CertificatePolicies(new PolicyInformation(new ASN1ObjectIdentifier(TestPki.POLICY_OID))));
		X509CertImpl expired = new X509CertImpl(gen.generate(TestPki.rsaKeyPair().getPrivate()).getEncoded());
		CertUtil.storeX509EntrySet(expired, user.getPrivate(), "pass1234!".toCharArray());

		HashMap<String, String> policy = new HashMap<String, String>();
		policy.put("ViewValidCert", "1");
		PKIUIBridgeService.PKIBridgeJS pki = open(policy);
		assertEquals(1, pki.getCertNum());
		assertEquals("Hong Gildong", pki.getSimpleCertDN(0));
	}
}
