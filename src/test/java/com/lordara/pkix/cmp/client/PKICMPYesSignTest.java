package com.lordara.pkix.cmp.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.DEREncoder;
import com.lordara.pki.pkcs12.LordaraPKCS12Provider;
import com.lordara.pkix.cmp.InfoTypeAndValue;
import com.lordara.pkix.cmp.PKIBody;
import com.lordara.pkix.cmp.PKIMessage;
import com.lordara.pkix.cmp.PKIStatusInfo;
import com.lordara.pkix.cmp.client.util.URI;
import com.lordara.pkix.cmp.crmf.CertReqMessages;
import com.lordara.pkix.cmp.info.CAProtEncCert;
import com.lordara.pkix.cmp.transport.CMPMessage;
import com.lordara.pkix.cmp.transport.PkiRep;
import com.lordara.pkix.cmp.transport.PkiReq;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.pkix.LordaraPKIXProvider;
import com.lordara.x509.TestPki;
import com.lordara.x509.X509CertImpl;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/**
 * Certificate issuance against a CA stand-in on the loopback interface: it hands out its
 * certificate (genp), issues a certificate for the requested key (ip) or refuses it, and takes
 * the confirmation (pkiconf).
 */
public class PKICMPYesSignTest {

	private ServerSocket server;
	private final List<Integer> received = new ArrayList<Integer>();

	@After
	public void closeServer() throws Exception {
		server.close();
	}

	private URI startCA(final KeyPair ca, final X509Certificate caCert, final int issueStatus) throws Exception {
		server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket s = server.accept()) {
					PkiReq req = (PkiReq) CMPMessage.getInstance(s.getInputStream());
					PKIMessage request = req.getPKIMessage();
					received.add(request.getContentType());
					PKIMessage response = new PKIMessage();
					response.getHeader().setSenderDN(TestPki.CA_DN);
					response.getHeader().setRecipientDN(TestPki.USER_DN);
					response.getHeader().setTransacID(request.getHeader().getTransacID());
					if (request.getContentType() == PKIBody.GENM) {
						Vector infos = new Vector();
						infos.addElement(new InfoTypeAndValue(new CAProtEncCert(caCert)));
						response.setContent(PKIBody.GENP, infos);
					} else if (request.getContentType() == PKIBody.IR) {
						PublicKey key = ((CertReqMessages) request.getContentBody()).elementAt(0).getProofOfPossession().getPublicKey();
						response.setContent(PKIBody.IP, certRep(issueStatus, TestPki.userCert(key, ca.getPrivate(), BigInteger.TEN)));
					} else {
						response.setContent(PKIBody.PKICONF, null);
					}
					PkiRep reply = new PkiRep(response);
					reply.setVersion(req);
					reply.writeTo(s.getOutputStream());
				} catch (Exception e) {
					if (!server.isClosed()) {
						e.printStackTrace();
					}
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
		return new URI("cmp://127.0.0.1:" + server.getLocalPort());
	}

	private static byte[] certRep(int status, byte[] cert) throws Exception {
		DEREncoder enc = new DEREncoder();
		int rep = enc.encodeSequence();
		int responses = enc.encodeSequenceOf();
		int response = enc.encodeSequence();
		enc.encodeInteger(0);
		new PKIStatusInfo(status).encode(enc);
		if (status == PKIStatusInfo.ACCEPTED) {
			int pair = enc.encodeSequence();
			int c = enc.encodeExplicit(ASN1Tag.makeExplicitTag(0));
			enc.encodeAny(cert);
			enc.endOf(c);
			enc.endOf(pair);
		}
		enc.endOf(response);
		enc.endOf(responses);
		enc.endOf(rep);
		return enc.toByteArray();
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
		PKICMP_YesSign cmp = new PKICMP_YesSign(1, keyStore, startCA(ca, caCert, PKIStatusInfo.ACCEPTED));

		cmp.requestGetCACert("yessignCA", "12345678", "ABCD-EFGH-IJKL");
		cmp.requestIR("User", "$32!QweRFdsA", "1234561234567", "yessignCA", "12345678", "ABCD-EFGH-IJKL", 1);

		X509Certificate issued = (X509Certificate) keyStore.getCertificate("User");
		assertEquals(BigInteger.TEN, issued.getSerialNumber());
		PrivateKey key = (PrivateKey) keyStore.getKey("User", "$32!QweRFdsA".toCharArray());
		assertNotNull(key);
		assertEquals(3, received.size());
		assertEquals(PKIBody.CERTCONF, (int) received.get(2));
	}

	@Test
	public void refusedRequestIsReportedAndNothingStored() throws Exception {
		KeyPair ca = TestPki.rsaKeyPair();
		X509Certificate caCert = new X509CertImpl(TestPki.userCert(ca.getPublic(), ca.getPrivate(), BigInteger.ONE));
		KeyStore keyStore = keyStore();
		PKICMP_YesSign cmp = new PKICMP_YesSign(1, keyStore, startCA(ca, caCert, PKIStatusInfo.REJECTION));
		try {
			cmp.requestIR("User", "$32!QweRFdsA", "1234561234567", "yessignCA", "12345678", "wrong-code", 1);
			fail("refusal not reported");
		} catch (CMPException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("rejected"));
		}
		assertEquals(null, keyStore.getCertificate("User"));
	}
}
