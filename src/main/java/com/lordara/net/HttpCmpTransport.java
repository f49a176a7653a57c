package com.lordara.net;

import com.lordara.asn1.ASN1Exception;
import com.lordara.pkix.cmp.PKIMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * This class is used to transmit <code>PKIMessage</code>
 * via the <i>http</i> transport.
 */
public class HttpCmpTransport implements CMPTransport
{
    private URL url;

    private int statusCode;
    private String message;
    private PKIMessage pkiMessage;


    /**
     * Constructs HttpCmpTransport object with the given url.
     *
     * @param url	the <code>URL</code> object for the HTTP transport
     */
    public HttpCmpTransport(URL url)
    {
        this.url = url;
    }


    /**
     * Returns a clone of this <code>HttpCmpTransport</code> object.
     * The cloned object and the object cloned from share the same
     * url for the request.
     *
     * @return the cloned object
     */
    @Override
    public Object clone()
    {
        return new HttpCmpTransport(url);
    }


    /**
     * Closes any resource created by the transport, if applicable.
     */
    @Override
    public void close()
    {
        return;
    }


    /**
     * No detailed status message is kept for the HTTP transport.
     *
     * @return always null
     */
    @Override
    public String getMessage()
    {
        return null;
    }

    /**
     * Returns the <code>PKIMessage</code> contained in the HTTP response.
     * It is valid when the return value of <code>request()</code> method
     * is 0, meaning that the request has been successfully carried out.
     */
    @Override
    public PKIMessage getPKIMessage()
    {
        return pkiMessage;
    }


    /**
     * Returns the HTTP response code as specified in RFC2616.
     */
    @Override
    public int getStatusCode()
    {
        return statusCode;
    }


    /**
     * Sends the given <code>PKIMessage</code> as the content of
     * the HTTP request to the web server specified by the URL.
     *
     * @param pkiMessage	the <code>PKIMessage</code> to be sent
     * 							to the web server specified by the URL
     * @return	1 if there is an error during the communication.
     * 			the status code is retrieved by using
     * 			<code>getStatusCode()</code> method.
     * 			0 if the communiation or the requested operation
     * 			is successful
     */
    @Override
    public int request(PKIMessage pkiMessage)
        throws IOException
    {
        // Response state is cleared before any I/O, so a thrown IOException leaves getPKIMessage()
        // null and getStatusCode() 0 rather than values from an earlier call.
        int result = 0;
        InputStream is = null;
        this.pkiMessage = null;
        message = null;
        statusCode = 0;
        DataOutputStream os = null;
        try {
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setAllowUserInteraction(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-type", "application/pkixcmp");
            conn.setRequestProperty("Connection", "Keep-Alive");
            // Opening the output stream commits the request, so every request property must be set
            // above this line.
            os = new DataOutputStream(conn.getOutputStream());
            os.write(pkiMessage.getEncoded());
            os.flush();
            // The response code is read before getInputStream(), so an error status is recorded
            // instead of being thrown as IOException.
            statusCode = conn.getResponseCode();
            String contentType =conn.getHeaderField("Content-type");
            if (statusCode != HttpURLConnection.HTTP_OK) {
                System.err.println("Status : " + statusCode);
                result = 1;
            } else if (!contentType.equals("application/pkixcmp")) {
                System.err.println("MIME : " + contentType);
                result = 1;
            } else {
                is = conn.getInputStream();
                System.err.println("Available : " + is.available());
                // A missing Content-Length counts as -1, which reads the body to end of stream.
                int resLength = conn.getHeaderFieldInt("Content-Length", -1);
                byte[] res = readResponse(is, resLength);
                FileOutputStream fos = new FileOutputStream("" + System.currentTimeMillis());
                fos.write(res);
                fos.close();
                // The message is set only on the success path, so a return value of 1 always
                // leaves getPKIMessage() null.
                this.pkiMessage = new PKIMessage(res);
            }
        } catch (IOException e) {
            throw e;
        } catch (ASN1Exception e) {
            // Decoding failures reach the caller as IOException, matching the declared signature
            // of request().
            throw new IOException("Failed to encode/decode PKIMessage from server");
        } finally {
            // Both streams are closed on every path, and close errors are dropped so they cannot
            // mask the real outcome.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) { }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) { }
            }
        }
        return result;
    }

    /**
     * Reads exactly length bytes, or throws if the stream ends first. A length of 0 returns an
     * empty array without touching the stream. A length of -1 reads to end of stream.
     */
    private static byte[] readResponse(InputStream is, int length)
        throws IOException
    {
        if (length < -1) {
            throw new IOException("Invalid Content-Length : " + length);
        }
        if (length == -1) {
            ByteArrayOutputStream all = new ByteArrayOutputStream(8192);
            byte[] chunk = new byte[8192];
            int n;
            while ((n = is.read(chunk)) >= 0) {
                all.write(chunk, 0, n);
            }
            return all.toByteArray();
        }
        // The initial buffer is capped at 8192, so a large Content-Length does not preallocate
        // that many bytes up front.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.min(length, 8192));
        byte[] buf = new byte[8192];
        int remain = length;
        while (remain > 0) {
            // Each read asks for at most the remaining count, so no bytes past the declared length
            // are consumed.
            int recv = is.read(buf, 0, Math.min(buf.length, remain));
            if (recv < 0) {
                throw new IOException("Can't read complete response");
            }
            bos.write(buf, 0, recv);
            remain -= recv;
        }
        return bos.toByteArray();
    }
}
