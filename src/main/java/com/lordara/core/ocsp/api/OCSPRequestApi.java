/*
 * Talks to an OCSP server over a raw TCP socket with a length-prefixed binary framing rather than
 * ASN.1. The caller constructs it with host and port, calls initialize() to open the socket and
 * streams, queues certificates, then calls requestRAW(), which sends every queued certificate and
 * parses the reply into OCSPResMsg records. The response code, sent count and records stay in
 * fields read back through the getters, and close() releases what initialize() opened.
 */
package com.lordara.core.ocsp.api;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.security.cert.X509Certificate;
import java.util.Vector;

public class OCSPRequestApi
{
    private String host = null;
    private int port = 0;
    private DataInputStream dis = null;
    private DataOutputStream dos = null;

    /**
     * Pending certificates; nothing here removes entries, so each requestRAW() call resends every
     * certificate added so far.
     */
    private Vector certs = null;
    /**
     * Replaced only when a reply carries code "000"; otherwise it keeps the previous array, or
     * null before the first such reply.
     */
    private OCSPResMsg msgs[] = null;
    private String resCode = null;
    private Socket sock = null;
    /**
     * Number of certificates sent in the last request, not the number of records received.
     */
    private int recordNum;

    public OCSPRequestApi(String host, int port)
    {
        this.host = host;
        this.port = port;
        this.certs = new Vector();
    }

    /**
     * Relies on initialize() having set the streams and socket; an IOException from any close
     * becomes a system exception.
     */
    public void close() throws OCSPRequestApiSystemException
    {
        try {
            dos.close();
            dis.close();
            sock.close();
        } catch (IOException ioe) {
            throw new OCSPRequestApiSystemException(ioe.toString());
        }
    }

    public OCSPResMsg[] getOCSPResMsg()
    {
        return msgs;
    }

    public int getRecordNumber()
    {
        return recordNum;
    }

    public String getResponseCode()
    {
        return resCode;
    }

    public void initialize() throws OCSPRequestApiConnectException, OCSPRequestApiSystemException
    {
        // A null host falls back to the loopback address.
        if (host == null)
            host = "127.0.0.1";

        try {
            sock = new Socket(host, port);
        } catch (IOException ioe) {
            throw new OCSPRequestApiConnectException(ioe.toString());
        }

        try {
            // Reads block at most 300000 ms, five minutes, before the stream throws a timeout.
            sock.setSoTimeout(300000);
            dis = new DataInputStream(sock.getInputStream());
            dos = new DataOutputStream(sock.getOutputStream());
        } catch (IOException ioe) {
            throw new OCSPRequestApiSystemException(ioe.toString());
        }
    }

    /** Sends a OCSP request to OCSP server.
     *  The given certificate is added to the pending certificates and all of them are sent;
     *  the results are available through getOCSPResMsg().
     *    @throws OCSPRequestApiReadException when unexpected IO error has
     * occurred.
     *    @throws OCSPRequestApiIllegalFormatException thrown when the data read from the socket input
     * stream did not meet its expectations.(e.g., different over the protocol).
    */
    public void requestRAW(X509Certificate cert) throws OCSPRequestApiReadException, OCSPRequestApiIllegalFormatException
    {
        // Send the Request
        try {
            // Appends at the end, so this certificate follows any queued by the setters.
            certs.add(certs.size(), cert);

            int len = 0;
            recordNum = certs.size();
            for (int i = 0; i < recordNum; i++) {
                X509Certificate tmpCert = (X509Certificate) certs.get(i);
                len += tmpCert.getEncoded().length;
            }

            // content length
            int temp = 4;  // recordNum's length.
            // Frame length covers the count field, one 4-byte length per certificate and the DER
            // bytes, not itself: certificates of 500 and 700 bytes give 4 + 8 + 1200 = 1212.
            temp += (certs.size() * 4);
            temp += len;
            dos.writeInt(temp);
            dos.writeInt(recordNum);

            for (int i = 0; i < recordNum; i++) {
                X509Certificate tmpCert = (X509Certificate) certs.get(i);
                dos.writeInt(tmpCert.getEncoded().length);
                dos.write(tmpCert.getEncoded());
            }
            dos.flush();

            // Response Code
            byte bResCode[] = new byte[3];
            // The reply's leading length int is read and discarded; parsing relies on the fields
            // that follow.
            dis.readInt();
            if (dis.read(bResCode, 0, 3) < 0) {
                throw new OCSPRequestApiIllegalFormatException("Invalid Message Received");
            }
            resCode = new String(bResCode);

            int count;
            try {
                count = dis.readInt();
            } catch (Exception e) {
                throw new OCSPRequestApiIllegalFormatException("Invalid Message Received");
            }
            if (count < 0) {
                throw new OCSPRequestApiReadException();
            }

            // Records are read only for code "000"; any other code leaves msgs as it was.
            if (resCode.equals("000")) {
                Vector received = new Vector();
                for (int i = 0; i < count; i++) {
                    OCSPResMsg msg = new OCSPResMsg();
                    int length;
                    try {
                        length = dis.readInt();
                    } catch (Exception e) {
                        throw new OCSPRequestApiIllegalFormatException("Invalid Message Received");
                    }
                    // Each record needs at least 16 bytes for the fixed status and date fields
                    // sliced below.
                    if (length < 16) {
                        throw new OCSPRequestApiReadException();
                    }
                    msg.putLength(Integer.toString(length));
                    byte result[] = readBytes(dis, length);
                    if (result == null) {
                        throw new OCSPRequestApiIllegalFormatException("Invalid Message Received");
                    }
                    String resultStr = new String(result);
                    // Fixed layout: characters 0-1 are the status, 2-15 the revocation date, the
                    // rest the reason; a 20-byte record gives a 4-character reason, a 16-byte one
                    // an empty reason.
                    msg.putStatus(resultStr.substring(0, 2));
                    msg.putRevokeDate(resultStr.substring(2, 16));
                    msg.putRevokeReason(resultStr.substring(16, resultStr.length()));
                    received.addElement(msg);
                }
                msgs = new OCSPResMsg[received.size()];
                received.copyInto(msgs);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw new OCSPRequestApiReadException(ioe.toString());
        } catch (Exception e) {
            e.printStackTrace();
            throw new OCSPRequestApiReadException(e.toString());
        }
    }

    /**
     * Loops because one read may return fewer bytes than asked, reading in chunks of up to 8192
     * until length bytes are collected; returns null if the stream ends first.
     */
    private static byte[] readBytes(DataInputStream in, int length) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
        byte buf[] = new byte[8192];
        int remaining = length;
        while (remaining > 0) {
            int n = in.read(buf, 0, Math.min(buf.length, remaining));
            if (n < 0) {
                return null;
            }
            out.write(buf, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    public void setX509Certificate(X509Certificate cert)
    {
        certs.add(certs.size(), cert);
    }

    /**
     * Inserts at indexes 0..n-1, ahead of already queued certificates: with [A] queued, adding [B,
     * C] gives [B, C, A].
     */
    public void setX509Certificates(X509Certificate certs[])
    {
        for (int i = 0; i < certs.length; i++) {
            this.certs.add(i, certs[i]);
        }
    }
}
