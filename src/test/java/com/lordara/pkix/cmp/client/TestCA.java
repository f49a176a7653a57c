package com.lordara.pkix.cmp.client;

import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.DEREncoder;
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
import com.lordara.x509.TestPki;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.DERBitString;
import org.spongycastle.asn1.DEROctetString;
import org.spongycastle.asn1.cmp.CMPCertificate;
import org.spongycastle.asn1.cmp.CertOrEncCert;
import org.spongycastle.asn1.cmp.CertResponse;
import org.spongycastle.asn1.cmp.CertifiedKeyPair;
import org.spongycastle.asn1.cmp.PKIStatus;
import org.spongycastle.asn1.crmf.EncryptedValue;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.Certificate;
import org.spongycastle.jce.provider.BouncyCastleProvider;

/**
 * A CMP CA stand-in on the loopback interface: it hands out its certificate (genp), issues a
 * certificate for the requested key (ip) or refuses it, and takes the confirmation (pkiconf). Given
 * an encryption key pair, it answers an ir with that pair too, as SignGate does (a second
 * CertResponse whose private key is sealed to the requester's signing key).
 */
public class TestCA implements AutoCloseable {

	private ServerSocket server;
	final List<Integer> received = new ArrayList<Integer>();
	KeyPair km;

	@Override
	public void close() throws Exception {
		server.close();
	}

	public URI start(final KeyPair ca, final X509Certificate caCert, final int issueStatus) throws Exception {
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
						response.setContent(PKIBody.IP, certRep(issueStatus, TestPki.userCert(key, ca.getPrivate(), BigInteger.TEN),
								kmResponse(key, ca.getPrivate())));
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

	private static byte[] certRep(int status, byte[] cert, byte[] kmResponse) throws Exception {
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
		if (kmResponse != null) {
			enc.encodeAny(kmResponse);
		}
		enc.endOf(responses);
		enc.endOf(rep);
		return enc.toByteArray();
	}

	/**
	 * The encryption pair's CertResponse, encoded by SpongyCastle: its private key (PrivateKeyInfo)
	 * under a SEED-CBC key (IV in the algorithm's parameters), that key under the requester's key.
	 */
	private byte[] kmResponse(PublicKey requester, PrivateKey caKey) throws Exception {
		if (km == null) {
			return null;
		}
		byte[] seedKey = new byte[16];
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(seedKey);
		new SecureRandom().nextBytes(iv);
		Cipher seed = Cipher.getInstance("SEED/CBC/PKCS5Padding", new BouncyCastleProvider());
		seed.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(seedKey, "SEED"), new IvParameterSpec(iv));
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.ENCRYPT_MODE, requester);
		EncryptedValue value = new EncryptedValue(null,
				new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.410.200004.1.4"), new DEROctetString(iv)),
				new DERBitString(rsa.doFinal(seedKey)), null, null,
				new DERBitString(seed.doFinal(km.getPrivate().getEncoded())));
		CMPCertificate cert = new CMPCertificate(Certificate.getInstance(TestPki.userCert(km.getPublic(), caKey, BigInteger.valueOf(11))));
		return new CertResponse(new ASN1Integer(1), new org.spongycastle.asn1.cmp.PKIStatusInfo(PKIStatus.granted),
				new CertifiedKeyPair(new CertOrEncCert(cert), value, null), null).getEncoded();
	}
}
