package com.lordara.android.sfilter.plugin.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordara.android.sfilter.core.DynamicParamEntity;
import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.util.PolicyMap;
import com.lordara.asn1.BERDecoder;
import com.lordara.cryptox.spec.SecretKeySpec;
import com.lordara.pkcs.pkcs7.ContentInfo;
import com.lordara.pkcs.pkcs7.EnvelopedData;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.x509.TestPki;
import com.lordara.x509.X509CertImpl;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.util.Base64;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignPluginTest {

	@Test
	public void modeThreeSealsThePlainTextUnderTheServersSessionKeyAndIV() throws Exception {
		LordaraProvider.addAsProvider();
		KeyPair keys = TestPki.rsaKeyPair();
		X509CertImpl cert = new X509CertImpl(TestPki.userCert(keys.getPublic(), keys.getPrivate(), BigInteger.ONE));
		X509Token token = (X509Token) Proxy.newProxyInstance(X509Token.class.getClassLoader(),
				new Class<?>[] {X509Token.class}, (proxy, method, args) -> method.getName().equals("getCertificate") ? cert : null);
		byte[] sessionKey = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
		PolicyMap policy = new PolicyMap();
		policy.put("SignatureMode", "3");
		policy.put("SignaturePlainTextEncoding", "UTF-8");
		policy.put("SignatureEnvelopedSessionKey", sessionKey);
		policy.put("SignatureEnvelopedIV", "fedcba9876543210".getBytes(StandardCharsets.US_ASCII));
		BasicHttpEntityEnclosingRequest request = new BasicHttpEntityEnclosingRequest("POST", "/transfer.do");
		DynamicParamEntity entity = new DynamicParamEntity(null, false, "UTF-8");
		request.setEntity(entity);
		request.getParams().setParameter("UrlPolicyMap", policy);
		request.getParams().setParameter("_shttp_x509token_", token);
		request.getParams().setParameter("_shttp_plaintext_", "account=1002-333&amount=50000");

		assertEquals(0, new SignPlugin().doRequestFilter(true, null, request).getResultType());
		entity.build();
		String signature = URLEncodedUtils.parse(EntityUtils.toString(entity), StandardCharsets.UTF_8).get(1).getValue();
		ContentInfo info = new ContentInfo();
		info.decode(new BERDecoder(new ByteArrayInputStream(Base64.getMimeDecoder().decode(signature))));
		byte[] opened = ((EnvelopedData) info.getContent()).getEncryptedContentInfo().decrypt(new SecretKeySpec(sessionKey, "SEED"));
		assertTrue(new String(opened, StandardCharsets.UTF_8).endsWith("account=1002-333&amount=50000"));
	}
}
