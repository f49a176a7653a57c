package com.lordara.core.ocsp.net;

import com.lordara.core.ocsp.OCSPRequest;
import com.lordara.core.ocsp.OCSPResponse;
import com.lordara.core.ocsp.ProtocolRequestFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/** OCSP over HTTP (RFC 2560 appendix A): the DER request is POSTed as
 *  application/ocsp-request and the answer read as application/ocsp-response.
 */
public class HttpOCSPRequest implements ProtocolRequestFactory {

    private URL url;
    private Proxy proxy = Proxy.NO_PROXY;
    private OCSPResponse response;

    public HttpOCSPRequest(String to) throws IOException {
        this.url = new URL(to);
    }

    /**
     * @param proxy the HTTP proxy as host:port
     */
    public HttpOCSPRequest(String to, String proxy) throws IOException {
        this(to);
        int idx = proxy.lastIndexOf(':');
        this.proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy.substring(0, idx),
                Integer.parseInt(proxy.substring(idx + 1))));
    }

    public int request(OCSPRequest request) throws IOException {
        byte[] der;
        try {
            der = request.getEncoded();
        } catch (Exception e) {
            throw new IOException(e.toString());
        }
        HttpURLConnection conn = (HttpURLConnection) url.openConnection(proxy);
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/ocsp-request");
            conn.setRequestProperty("Accept", "application/ocsp-response");
            OutputStream out = conn.getOutputStream();
            out.write(der);
            out.close();
            int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) > 0)
                    buf.write(b, 0, n);
                in.close();
                try {
                    response = new OCSPResponse(buf.toByteArray());
                } catch (Exception e) {
                    throw new IOException(e.toString());
                }
            }
            return status;
        } finally {
            conn.disconnect();
        }
    }

    public OCSPResponse getOCSPResponse() {
        return response;
    }
}
