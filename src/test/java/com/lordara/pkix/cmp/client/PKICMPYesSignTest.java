package com.lordara.pkix.cmp.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.pki.pkcs12.LordaraPKCS12Provider;
import com.lordara.pkix.cmp.PKIBody;
import com.lordara.pkix.cmp.PKIStatusInfo;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.pkix.LordaraPKIXProvider;
import com.lordara.x509.TestPki;
import com.lordara.x509.X509CertImpl;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Security;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.cert.X509Certificate;

import org.junit.After;
import org.junit.Test;

/**
 * Certificate issuance against the CA stand-in (TestCA) on the loopback interface.
 */
public class PKICMPYesSignTest {

	private final TestCA testCA = new TestCA();

	@After
	public void closeServer() throws Exception {
		testCA.close();
	}

	private static KeyStore keyStore() throws Exception {
		LordaraProvider.addAsProvider();
		if (Security.getProvider("LordaraPKIX") == null) {
			Security.addProvider(new LordaraPKIXProvider());
		}
		if (Security.getProvider(LordaraPKCS12Provider.NAME) == null) {
			Security.addProvider(new LordaraPKCS12Provider());
		}
		KeyStore keyStore = KeyStore.getInstance("PKCS12", LordaraPKCS12Provider.NAME);
		keyStore.load(null, null);
		return keyStore;
	}

	@Test
	public void issuesACertificateForANewKeyAndStoresIt() throws Exception {
		KeyPair ca = TestPki.rsaKeyPair();
		X509Certificate caCert = new X509CertImpl(TestPki.userCert(ca.getPublic(), ca.getPrivate(), BigInteger.ONE));
		KeyStore keyStore = keyStore();
		PKICMP_YesSign cmp = new PKICMP_YesSign(1, keyStore, testCA.start(ca, caCert, PKIStatusInfo.ACCEPTED));

		cmp.requestGetCACert("yessignCA", "12345678", "ABCD-EFGH-IJKL");
		cmp.requestIR("User", "$32!QweRFdsA", "1234561234567", "yessignCA", "12345678", "ABCD-EFGH-IJKL", 1);

		X509Certificate issued = (X509Certificate) keyStore.getCertificate("User");
		assertEquals(BigInteger.TEN, issued.getSerialNumber());
		PrivateKey key = (PrivateKey) keyStore.getKey("User", "$32!QweRFdsA".toCharArray());
		assertNotNull(key);
		assertEquals(3, testCA.received.size());
		assertEquals(PKIBody.CERTCONF, (int) testCA.received.get(2));
	}

	@Test
	public void refusedRequestIsReportedAndNothingStored() throws Exception {
		KeyPair ca = TestPki.rsaKeyPair();
		X509Certificate caCert = new X509CertImpl(TestPki.userCert(ca.getPublic(), ca.getPrivate(), BigInteger.ONE));
		KeyStore keyStore = keyStore();
		PKICMP_YesSign cmp = new PKICMP_YesSign(1, keyStore, testCA.start(ca, caCert, PKIStatusInfo.REJECTION));
		try {
			cmp.requestIR("User", "$32!QweRFdsA", "1234561234567", "yessignCA", "12345678", "wrong-code", 1);
			fail("refusal not reported");
		} catch (CMPException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("rejected"));
		}
		assertEquals(null, keyStore.getCertificate("User"));
	}

	@Test
	public void signGateIssueStoresTheEncryptionPairTheCAMade() throws Exception {
		KeyPair ca = TestPki.rsaKeyPair();
		X509Certificate caCert = new X509CertImpl(TestPki.userCert(ca.getPublic(), ca.getPrivate(), BigInteger.ONE));
		keyStore();
		testCA.km = TestPki.rsaKeyPair();
		PKICMP_SignGate cmp = new PKICMP_SignGate(1, testCA.start(ca, caCert, PKIStatusInfo.ACCEPTED));

		cmp.requestGetCACert("SignGateCA", "12345678", "ABCD-EFGH-IJKL");
		cmp.requestIR("User", "$32!QweRFdsA", "1234561234567", "SignGateCA", "12345678", "ABCD-EFGH-IJKL", 2);

		X509Certificate kmCert = new X509CertImpl(cmp.getUserEncCert("User"));
		assertEquals(BigInteger.valueOf(11), kmCert.getSerialNumber());
		PrivateKey kmKey = INIHandlerKeyPair.loadPrivateKey(
				cmp.getEncUserEncPrivateKey("User", "$32!QweRFdsA", "a1b2c3d4".toCharArray()), "a1b2c3d4".toCharArray());
		assertEquals(((RSAPublicKey) kmCert.getPublicKey()).getModulus(), ((RSAPrivateKey) kmKey).getModulus());
	}
}
