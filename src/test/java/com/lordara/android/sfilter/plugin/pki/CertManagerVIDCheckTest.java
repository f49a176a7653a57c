package com.lordara.android.sfilter.plugin.pki;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lordara.android.sfilter.plugin.pki.ui.CertUtil;
import com.lordara.android.sfilter.plugin.pki.ui.PKIUIBridgeService;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.rsa.RSAPrivateCrtKeyImpl;
import com.lordara.x509.TestPki;
import com.lordara.x509.X509CertImpl;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.DERBitString;
import org.spongycastle.asn1.DEROctetString;
import org.spongycastle.asn1.DERPrintableString;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.DERSet;
import org.spongycastle.asn1.DERTaggedObject;
import org.spongycastle.asn1.DERUTF8String;
import org.spongycastle.asn1.pkcs.Attribute;
import org.spongycastle.asn1.pkcs.PrivateKeyInfo;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.CertificatePolicies;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.GeneralName;
import org.spongycastle.asn1.x509.GeneralNames;
import org.spongycastle.asn1.x509.PolicyInformation;
import org.spongycastle.x509.X509V3CertificateGenerator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The identity number check (VID) of the certificate manager: the certificate's subjectAltName
 * holds h(h(DER SEQUENCE { idn, random })), the random sits in the private key's PKCS#8 attributes.
 */
@RunWith(RobolectricTestRunner.class)
public class CertManagerVIDCheckTest {

	private static final String IDN = "8001011234567";

	private static DERSequence seq(org.spongycastle.asn1.ASN1Encodable... items) {
		ASN1EncodableVector v = new ASN1EncodableVector();
		for (org.spongycastle.asn1.ASN1Encodable item : items) {
			v.add(item);
		}
		return new DERSequence(v);
	}

	@Before
	public void storeCertificateWithVid() throws Exception {
		LordaraProvider.addAsProvider();
		KeyPair user = TestPki.rsaKeyPair();
		byte[] random = new byte[20];
		new java.util.Random(7).nextBytes(random);

		MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
		byte[] vid = sha1.digest(sha1.digest(seq(new DERPrintableString(IDN), new DERBitString(random)).getEncoded()));
		DERSequence identifyData = seq(new DERUTF8String("Hong Gildong"),
				seq(seq(new ASN1ObjectIdentifier("1.2.410.200004.10.1.1.1"),
						seq(new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.3.14.3.2.26")),
								new DERTaggedObject(true, 0, new DEROctetString(vid))))));

		X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
		gen.setSerialNumber(BigInteger.valueOf(9));
		gen.setIssuerDN(new X500Principal("CN=signGATE Test CA,OU=AccreditedCA,O=KICA,C=KR"));
		gen.setSubjectDN(new X500Principal(TestPki.USER_DN));
		gen.setNotBefore(new Date(System.currentTimeMillis() - TestPki.DAY));
		gen.setNotAfter(new Date(System.currentTimeMillis() + 365 * TestPki.DAY));
		gen.setPublicKey(user.getPublic());
		gen.setSignatureAlgorithm("SHA256withRSA");
		gen.addExtension(Extension.certificatePolicies, false,
				new CertificatePolicies(new PolicyInformation(new ASN1ObjectIdentifier(TestPki.POLICY_OID))));
		gen.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName(GeneralName.otherName,
				seq(new ASN1ObjectIdentifier("1.2.410.200004.10.1.1"), new DERTaggedObject(true, 0, identifyData)))));
		X509CertImpl cert = new X509CertImpl(gen.generate(TestPki.rsaKeyPair().getPrivate()).getEncoded());

		PrivateKeyInfo plain = PrivateKeyInfo.getInstance(user.getPrivate().getEncoded());
		byte[] withRandom = new PrivateKeyInfo(plain.getPrivateKeyAlgorithm(), plain.parsePrivateKey(),
				new DERSet(new Attribute(new ASN1ObjectIdentifier("1.2.410.200004.10.1.1.3"),
						new DERSet(new DERBitString(random))))).getEncoded();
		CertUtil.storeX509EntrySet(cert, new RSAPrivateCrtKeyImpl(withRandom), "pass1234!".toCharArray());
	}

	private static PKIUIBridgeService.PKIBridgeJS openManager() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.putExtra("SHTTPLSPService", "CertManager");
		WebView webView = (WebView) ((ViewGroup) Robolectric.buildActivity(PKIBasicActivity.class, intent).setup().get()
				.findViewById(android.R.id.content)).getChildAt(0);
		PKIUIBridgeService.PKIBridgeJS pki = (PKIUIBridgeService.PKIBridgeJS) shadowOf(webView).getJavascriptInterface("SFilterPKI");
		pki.selectCertNoTry(0);
		return pki;
	}

	@Test
	public void identityNumberMatchesTheCertificate() {
		assertEquals(1, openManager().vidCheck("pass1234!", IDN));
	}

	@Test
	public void wrongIdentityNumberIsRefused() {
		assertEquals(-3, openManager().vidCheck("pass1234!", "8001011234568"));
	}
}
