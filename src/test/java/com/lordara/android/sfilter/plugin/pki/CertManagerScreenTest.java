package com.lordara.android.sfilter.plugin.pki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.plugin.pki.filestore.AndroidLocalFileCertificateList;
import com.lordara.android.sfilter.plugin.pki.filestore.DefaultNPKIX509TokenChallenger;
import com.lordara.android.sfilter.plugin.pki.filestore.LocalFileCertificateList;
import com.lordara.android.sfilter.plugin.pki.ui.CertUtil;
import com.lordara.android.sfilter.third.store.OtherStorageCertEntity;
import com.lordara.android.sfilter.third.store.OtherStorageFactory;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.x509.TestPki;
import com.lordara.x509.X509CertImpl;

import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.Signature;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CertManagerScreenTest {

	@Before
	public void storeCertificate() throws Exception {
		LordaraProvider.addAsProvider();
		KeyPair ca = TestPki.rsaKeyPair();
		KeyPair user = TestPki.rsaKeyPair();
		X509CertImpl cert = new X509CertImpl(TestPki.userCert(user.getPublic(), ca.getPrivate(), BigInteger.valueOf(7)));
		CertUtil.storeX509EntrySet(cert, user.getPrivate(), "pass1234!".toCharArray());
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
	public void listWithoutItsFolderGivesTheOtherStorageEntriesOnEveryCall() {
		OtherStorageFactory.getInstance().registCertiEntity("usim", (OtherStorageCertEntity) Proxy.newProxyInstance(
				OtherStorageCertEntity.class.getClassLoader(), new Class<?>[] {OtherStorageCertEntity.class},
				(proxy, method, args) -> method.getName().equals("getEntryID") ? "usim" : null));
		try {
			LocalFileCertificateList list = new LocalFileCertificateList(CertUtil.getNPKIParentPath() + "/missing");
			assertEquals(1, list.getList().length);
			assertEquals(1, list.getList().length);
		} finally {
			OtherStorageFactory.getInstance().clear();
		}
	}
}
