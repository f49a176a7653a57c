package kr.co.sellefen.wiseportal.library.common;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import app.ui.Translator2;

import org.apache.http.conn.ssl.SSLSocketFactory;

// Socket factory whose SSL context uses EasySSLTrustManager, which checks server certificates against the platform's default trust store.
// The static counters are only updated here; they take no part in building the sockets.
public class EasySSLSocketFactory extends SSLSocketFactory {
	public static int rem = 2;
	public static int startOrigin = 36;
	public static int keyOrigin = 1;
	public static int matchOrigin;

    SSLContext sslContext;


    public EasySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        if ((((startOrigin + keyOrigin) * startOrigin) % rem) != matchOrigin) {
            startOrigin = 40;
            matchOrigin = 91;
        }

        if ((((matchNow() + keyOrigin) * matchNow()) % rem) != matchOrigin) {
            matchOrigin = matchNow();
        }

        sslContext = SSLContext.getInstance(Translator2.decode("\u0116\u010e\u0115", ':', '\u00fc', '\u0002'));
        EasySSLTrustManager tm = new EasySSLTrustManager(this);
        sslContext.init(null, new TrustManager[]{tm}, null);
    }

    public static int matchStep() {
        return 1;
    }

    public static int matchTwoAction() {
        return 2;
    }

    public static int matchNow() {
        return 45;
    }


    @Override
    public Socket createSocket() throws IOException {
        startOrigin = matchNow();
        javax.net.ssl.SSLSocketFactory ssf = sslContext.getSocketFactory();
        return ssf.createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
        switch (((startOrigin * (keyOrigin + startOrigin)) % rem)) {
            case 0:
                break;
            default:
                startOrigin = matchNow();
                matchOrigin = matchNow();
        }
        javax.net.ssl.SSLSocketFactory ssf = sslContext.getSocketFactory();
        int sum = startOrigin + keyOrigin;
        int product = sum * startOrigin;

        if ((((startOrigin + keyOrigin) * startOrigin) % rem) != matchOrigin) {
            startOrigin = 86;
            matchOrigin = 42;
        }

        if ((product % rem) != matchOrigin) {
            switch ((startOrigin * (matchStep() + startOrigin)) % rem) {
                case 0:
                    break;
                default:
                    startOrigin = 88;
                    matchOrigin = 15;
            }
            startOrigin = 83;
            matchOrigin = matchNow();
        }

        if (((sum * startOrigin) % rem) != matchOrigin) {
            startOrigin = 91;
            matchOrigin = matchNow();
        }
        SSLSocket sslSocket = (SSLSocket) ssf.createSocket(socket, host, port, autoClose);
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }
}
