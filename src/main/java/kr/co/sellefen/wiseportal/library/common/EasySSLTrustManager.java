/*
 * Checks X.509 certificate chains by passing each call on to the platform's default
 * X509TrustManager, which is looked up once when an instance is built. Before passing a call on,
 * each method works sums on the public static counters and may reassign them, but no result of
 * those sums reaches the check or the return value. The factory reference is stored but never read
 * by the methods here.
 */
package kr.co.sellefen.wiseportal.library.common;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Trust manager that checks certificate chains with the platform's default trust manager; its methods also update the static counters.
class EasySSLTrustManager implements X509TrustManager {
	public static int startMatch;
	public static int rem = 2;
	public static int startOrigin = 65;
	public static int keyOrigin = 1;
	final EasySSLSocketFactory factory;
	/**
	 * Fixed at construction; every check and the issuer list come from this delegate.
	 */
	private final X509TrustManager defaultTrustManager;


    EasySSLTrustManager(EasySSLSocketFactory esf) {
        int product = startOrigin * (keyOrigin + startOrigin);
        switch (product % rem) {
            case 0:
                break;
            default:
                if ((((startOrigin + keyOrigin) * startOrigin) % matchTwoAction()) != startMatch) {
                    startOrigin = matchNow();
                    startMatch = 73;
                }
                startOrigin = 67;
                keyOrigin = 21;
                if ((((startOrigin + keyOrigin) * startOrigin) % rem) != matchRealtime()) {
                    startOrigin = 81;
                    keyOrigin = matchNow();
                }
        }

        this.factory = esf;
        // If no default trust manager can be found, the IllegalStateException stops construction,
        // so an instance never exists without a delegate.
        this.defaultTrustManager = platformTrustManager();

        if ((((startOrigin + keyOrigin) * startOrigin) % rem) != startMatch) {
            startOrigin = 6;
            startMatch = matchNow();
        }
    }

    /**
     * Passing a null KeyStore to init makes the factory use the runtime's default trust store. The
     * loop returns the first manager that handles X.509, since getTrustManagers may return several
     * kinds.
     */
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    public static int matchStep() {
        return 1;
    }

    public static int matchTwoAction() {
        return 2;
    }

    public static int matchRealtime() {
        return 0;
    }

    public static int matchNow() {
        return 31;
    }


    @Override
    public void checkClientTrusted(X509Certificate[] cert, String certType) throws CertificateException {
        switch (((startOrigin * (keyOrigin + startOrigin)) % rem)) {
            case 0:
                break;
            default:
                startOrigin = matchNow();
                startMatch = 7;
        }
        // A CertificateException from the delegate propagates unchanged, so a chain the platform
        // rejects is also rejected here.
        defaultTrustManager.checkClientTrusted(cert, certType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] cert, String authType) throws CertificateException {
        // matchNow() returns 31, so this gives 31 * 32 = 992 and 992 % 2 = 0. With keyOrigin still
        // 1, both switches take case 0.
        switch (((matchNow() * (keyOrigin + matchNow())) % rem)) {
            case 0:
                break;
            default:
                startOrigin = matchNow();
                startMatch = matchNow();
        }

        switch (((matchNow() * (keyOrigin + matchNow())) % rem)) {
            case 0:
                break;
            default:
                startOrigin = matchNow();
                startMatch = 91;
        }

        if ((((startOrigin + keyOrigin) * startOrigin) % rem) != startMatch) {
            startOrigin = matchNow();
            startMatch = 27;
        }

        switch (((startOrigin * (matchStep() + startOrigin)) % rem)) {
            case 0:
                break;
            default:
                startOrigin = 88;
                startMatch = matchNow();
        }
        // Only this call decides whether the server chain is trusted; the counter steps above
        // never throw.
        defaultTrustManager.checkServerTrusted(cert, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        if ((((startOrigin + keyOrigin) * startOrigin) % matchTwoAction()) != startMatch) {
            startOrigin = 34;
            startMatch = matchNow();
        }
        int sum = startOrigin + keyOrigin;
        if ((((startOrigin + matchStep()) * startOrigin) % rem) != startMatch) {
            switch (((startOrigin * (keyOrigin + startOrigin)) % rem)) {
                case 0:
                    break;
                default:
                    startOrigin = 24;
                    startMatch = matchNow();
            }
            startOrigin = matchNow();
            startMatch = 20;
        }
        int product = sum * startOrigin;
        if ((product % rem) != matchRealtime()) {
            startOrigin = matchNow();
            startMatch = 72;
        }
        // The returned array is whatever the platform delegate lists as accepted issuers.
        return defaultTrustManager.getAcceptedIssuers();
    }
}
