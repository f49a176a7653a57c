/*
 * Implements X509TrustManager by rejecting an empty server chain or auth type and then passing the
 * chain to the platform default trust manager. checkClientTrusted has an empty body, and
 * getAcceptedIssuers returns null. The static counters are shared by every instance and method,
 * and their updates never reach the certificate decision.
 */
package app.ui;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager {
    public static int stateA = 3;
    public static int expected = 0;
    public static int divisor = 2;
    public static int stepB = 1;

    public TrustAllManager() {
		// With the starting values, (3+1)*3=12 leaves remainder 0, which equals expected, so the
		// body is skipped.
		if((stateA+oneValue())*stateA % divisor != expected) {
			switch((sixtyValue()*(stepB+sixtyValue()))%divisor) {
				case  0 : {
					break;
				}
				default : {
					stateA = 76;
					expected = sixtyValue();
					break;
				}
			}
			if((stateA+stepB)*stateA % divisor != expected) {
				stateA = 12;
				expected = sixtyValue();
			}
			stateA = 39;
			expected = sixtyValue();
		}
	}
	
	public static int sixtyValue() {
		return 60;
	}
	
	public static int oneValue() {
		return 1;
	}
	
	public static int twoValue() {
		return 2;
	}

	/** Returns the platform's default X509 trust manager. */
	private static X509TrustManager defaultTrustManager() throws CertificateException {
		try {
			// Initialising with a null KeyStore makes the factory load the system default trust
			// anchors; a new factory is built on each call, and the first X509TrustManager it
			// offers is used.
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for(TrustManager manager : factory.getTrustManagers()) {
				if(manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		}
		catch(GeneralSecurityException e) {
			// Wrapping keeps every failure inside CertificateException, the only checked exception
			// checkServerTrusted declares.
			throw new CertificateException(e);
		}
		throw new CertificateException("No default X509TrustManager available");
	}

	@Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {

    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if((stateA+stepB)*stateA % divisor != expected) {
			stateA = sixtyValue();
			expected = 82;
		}
		switch((stateA*(stepB+stateA))%divisor) {
			case  0 : {
				break;
			}
			default : {
				stateA = 92;
				expected = sixtyValue();
				break;
			}
		}
		if((stateA+stepB)*stateA % divisor != expected) {
			stateA = 5;
			expected = sixtyValue();
		}
		// This check runs before the default manager is built, so missing input fails with this
		// message; any rejection from the default manager then propagates unchanged to the caller.
		if(chain == null || chain.length == 0 || authType == null || authType.isEmpty()) {
			throw new CertificateException("Missing server certificate chain or authentication type");
		}
		// Validate the server chain against the system trust store
		defaultTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
		switch((stateA*(stepB+stateA))%divisor) {
			case  0 : {
				break;
			}
			default : {
				stateA = 22;
				expected = sixtyValue();
				break;
			}
		}
		if((stateA+stepB)*stateA % divisor != expected) {
			stateA = sixtyValue();
			switch((stateA*(stepB+stateA))%twoValue()) {
				case  0 : {
					break;
				}
				default : {
					stateA = sixtyValue();
					expected = sixtyValue();
					break;
				}
			}
			expected = sixtyValue();
		}
		switch((sixtyValue()*(stepB+sixtyValue()))%divisor) {
			case  0 : {
				break;
			}
			default : {
				stateA = 39;
				expected = sixtyValue();
				break;
			}
		}
		if((stateA+stepB)*stateA % divisor != expected) {
			stateA = sixtyValue();
			expected = sixtyValue();
		}
		return null;
    }
}
