package app.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.action.CertCache;
import com.lordara.x509.TestPki;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Test;

public class CertFilterPluginTest {

    private static CertificateEntry entryFor(X509Certificate certificate) {
        return (CertificateEntry) Proxy.newProxyInstance(CertificateEntry.class.getClassLoader(),
                new Class<?>[] {CertificateEntry.class},
                (proxy, method, args) -> method.getName().equals("getCertificate") ? certificate : null);
    }

    @Test
    public void filterKeepsTheEntriesOfTheSubjectName() throws Exception {
        KeyPair keys = TestPki.rsaKeyPair();
        X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(TestPki.userCert(keys.getPublic(), keys.getPrivate(), BigInteger.TEN)));
        CertificateEntry entry = entryFor(certificate);
        CertFilterPlugin plugin = new CertFilterPlugin();

        assertTrue(new SubjectNameCertificateFilter(plugin, TestPki.USER_DN).isInclude(entry));
        assertFalse(new SubjectNameCertificateFilter(plugin, TestPki.CA_DN).isInclude(entry));
    }

    @Test
    public void challengeReportsTheTokenLoadToThePlugin() {
        CertCache.setCertCacheTime(20);
        CertFilterPlugin plugin = new CertFilterPlugin();
        CertificateEntry entry = entryFor(null);
        CertTokenChallenger challenger = new CertTokenChallenger(plugin, "pw".toCharArray(), entry);

        challenger.onLoadFailed(entry);
        assertEquals(-1, plugin.filterState);

        X509Token token = (X509Token) Proxy.newProxyInstance(X509Token.class.getClassLoader(),
                new Class<?>[] {X509Token.class}, (proxy, method, args) -> null);
        challenger.onLoadSuccess(token);
        assertEquals(1, plugin.filterState);
        assertSame(entry, CertCache.getCachedEntry());
        assertSame(token, CertCache.getCachedToken());
    }

    @Test
    public void aTokenCachedAfterTheCacheWasClearedIsReadBack() {
        CertCache.clearCache();
        X509Token token = (X509Token) Proxy.newProxyInstance(X509Token.class.getClassLoader(),
                new Class<?>[] {X509Token.class}, (proxy, method, args) -> null);
        new CertTokenChallenger(new CertFilterPlugin(), "pw".toCharArray(), entryFor(null)).onLoadSuccess(token);
        assertSame(token, CertCache.getCachedToken());
    }
}
