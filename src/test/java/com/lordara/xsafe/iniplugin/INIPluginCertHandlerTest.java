package com.lordara.xsafe.iniplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.x509.TestPki;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyPair;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The certificate handler works without the licence (it never asks for it); its export of a
 * certificate and private key file to PKCS#12 is read back by its import, and refused under a
 * wrong password.
 */
public class INIPluginCertHandlerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void exportsCertificateAndKeyToPkcs12AndReadsThemBack() throws Exception {
		char[] password = "qwer1234!".toCharArray();
		KeyPair ca = TestPki.rsaKeyPair();
		KeyPair user = TestPki.rsaKeyPair();
		byte[] cert = TestPki.userCert(user.getPublic(), ca.getPrivate(), BigInteger.TEN);
		File certFile = tmp.newFile("signCert.der");
		Files.write(certFile.toPath(), cert);
		File keyFile = tmp.newFile("signPri.key");
		Files.write(keyFile.toPath(), ("-----BEGIN ENCRYPTED PRIVATE KEY-----\n"
				+ Base64.getMimeEncoder().encodeToString(INIHandlerKeyPair.getEncryptedPrivateKey(user.getPrivate(), new String(password)))
				+ "\n-----END ENCRYPTED PRIVATE KEY-----\n").getBytes());

		INIPluginCertHandler handler = new INIPluginCertHandler();
		File p12 = tmp.newFile("user.p12");
		Files.write(p12.toPath(), handler.savePKCS12(new String[] { certFile.getPath() }, keyFile.getPath(), password));
		byte[][] loaded = handler.loadPKCS12(p12.getPath(), password);

		assertArrayEquals(cert, loaded[0]);
		assertArrayEquals(user.getPrivate().getEncoded(), INIHandlerKeyPair.loadPrivateKey(loaded[1], password).getEncoded());
		try {
			handler.loadPKCS12(p12.getPath(), "qwer1235!".toCharArray());
			fail("PKCS#12 read with a wrong password");
		} catch (Exception e) {
			assertEquals("invalid mac", e.getMessage());
		}
	}
}
