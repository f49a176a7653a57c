package com.lordara.net;

import com.lordara.pkix.cmp.PKIMessage;
import com.lordara.pkix.cmp.transport.CMPMessage;
import com.lordara.pkix.cmp.transport.ErrMsgRep;
import com.lordara.pkix.cmp.transport.PkiRep;
import com.lordara.pkix.cmp.transport.PkiReq;
import com.lordara.pkix.cmp.transport.SessionClosedException;
import com.lordara.pkix.cmp.transport.SessionException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * This class is used to transmit <code>PKIMessage</code>
 * via TCP transport.
 */
public class TcpCmpTransport implements CMPTransport {
    public static final byte RFC2510 = 0;

    public static final byte PKIX_DRAFT = 10;

    public static final int UNSUPPORTED_VERSION = 0;
    public static final int VERSION_NEGO_FAILED = 1;
    public static final int UNSUPPORTED_STATE = 2;
    public static final int SERVER_ERROR = 3;

    private String host;
    private int port;
    private byte version;
    private boolean versionNegotiated;

    private Socket socket;
    private InputStream inputStream;
    private OutputStream outputStream;

    private int statusCode;
    private String message;
    private PKIMessage pkiMessage;


    /** Initiates a instance of <code>TcpCmpTransport</code>. This object
     * uses <i>RFC2510</i> TCP transport protocol.
     *
     * @param host	TCP host address to connect
     * @param port	TCP port number to connect
     */
    public TcpCmpTransport(String host, int port)
    {
        this(host, port, RFC2510);
    }

    /**
     * Initiates a instance of <code>TcpCmpTransport</code> with
     * transport protocol version. Currently version is 0 or 10.
     * 0 means <i>RFC2510</i> and 10 means <i>PKIX Draft</i>.
     *
     * @param host	TCP host address to connect
     * @param port	TCP port number to connect
     * @param version	TCP transport protocol version
     */
    public TcpCmpTransport(String host, int port, byte version)
    {
        this.host    = host;
        this.port    = port;
        this.version = version;
    }


    /**
     * Returns a clone of this <code>TcpCmpTransport</code> object.
     * The cloned object and the object cloned from has the same
     * host, port and version information.
     *
     * @return the cloned object
     */
    @Override
    public Object clone()
    {
        return new TcpCmpTransport(host, port, version);
    }


    /**
     * Closes the internal TCP/IP socket if it is currently
     * in connected state. Any communication tool and
     * communication stream related to this transport
     * will be closed together.
     */
    @Override
    public void close()
    {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) { }
        }
        outputStream = null;

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) { }
        }
        inputStream = null;

        if (socket != null) {
            try {
                socket.close();
            } catch (Exception e) { }
        }
        socket = null;
    }


    /**
     * Returns detailed status message from the TCP transport.
     *
     * @return  detailed status message
     */
    @Override
    public String getMessage()
    {
        return message;
    }


    /**
     * Returns the <code>PKIMessage</code> contained in the TCP transport message.
     * It is valid when the return value of <code>request()</code> method
     * is 0, meaning that the request has been successfully carried out.
     *
     * @return	null if the return value of <code>request()</code> is NOT 0
     * 			or the result <code>PKIMessage</code> if the return value of
     * 			<code>request()</code> is 0
     */
    @Override
    public PKIMessage getPKIMessage()
    {
        return pkiMessage;
    }


    /**
     * Returns the TCP transport status code.
     *
     * @see #UNSUPPORTED_VERSION
     * @see #VERSION_NEGO_FAILED
     * @see #UNSUPPORTED_STATE
     * @see #SERVER_ERROR
     *
     * @return  the TCP transport status code as listed in
     *                  static member of <code>TcpCmpTransport</code>
     */
    @Override
    public int getStatusCode()
    {
        return statusCode;
    }


    /**
     * Sends the given <code>PKIMessage</code> via TCP transport.
     * This method waits for response output from the server with
     * infinite timeout. The connection is closed when the response
     * asks for it.
     *
     * @param pkiMessage	the <code>PKIMessage</code> to be sent
     * @return	1 if there is an error during the communication.
     * 			detail error message is retrieved by using
     * 			<code>getMessage()</code> and
     * 			<code>getStatusCode()</code> method.
     * 			0 if the communication or the requested operation
     * 			is successful.
     */
    @Override
    public int request(PKIMessage pkiMessage)
        throws IOException
    {
        int result = 0;
        try {
            // The socket is opened lazily and reused across calls until close() runs or a response
            // asks for closing.
            if (socket == null) {
                socket = new Socket(host, port);
                inputStream  = socket.getInputStream();
                outputStream = socket.getOutputStream();
            }
            // Status is reset only after connecting succeeds, so a connect failure keeps the
            // previous call's values.
            statusCode = 0;
            message = null;
            this.pkiMessage = null;
            PkiReq req = new PkiReq(pkiMessage);
            req.setVersion(version);
            req.writeTo(outputStream);

            CMPMessage cmpMsg = CMPMessage.getInstance(inputStream);

            // The connection is closed before the reply is handled. A nested retry below then
            // opens a fresh socket because socket is null.
            if (cmpMsg.shouldClose()) {
                close();
            }
            if (cmpMsg instanceof PkiRep) {
                PkiRep pkiRep = (PkiRep)cmpMsg;
                this.pkiMessage = pkiRep.getPKIMessage();
                result = 0;
            } else if (cmpMsg instanceof ErrMsgRep) {
                // A reply version different from ours is read as a version rejection, not as a
                // server error.
                if (version != cmpMsg.getVersion()) {
                    if (versionNegotiated) {
                        this.statusCode = VERSION_NEGO_FAILED;
                        this.message = "version negotiation was failed";
                        result = 1;
                    } else if (version == RFC2510 ||
                                version == PKIX_DRAFT) {
                        // retry once with the version the server answered with
                        version = (byte)cmpMsg.getVersion();
                        // The flag is set before recursing, so negotiation retries at most once.
                        // It is never cleared, so any later mismatch on this object fails with
                        // VERSION_NEGO_FAILED.
                        versionNegotiated = true;
                        result = request(pkiMessage);
                    } else {
                        this.statusCode = UNSUPPORTED_VERSION;
                        this.message    = "unsupported TCP transport protocol version";
                        result = 1;
                    }
                } else {
                    // The versions match, so this is a genuine error reply whose text is passed on
                    // through getMessage().
                    statusCode = SERVER_ERROR;
                    message = ((ErrMsgRep)cmpMsg).getMessage();
                    result = 1;
                }
            } else {
                // Any reply that is neither PkiRep nor ErrMsgRep ends the exchange without a
                // retry.
                statusCode = UNSUPPORTED_STATE;
                message = "unsupported transaction state";
                result = 1;
            }
        } catch (SessionClosedException e) {
            close();
            throw new IOException("Session Closed while reading response");
        } catch (SessionException e) {
            close();
            throw new IOException("Failed to send/read message : " + e.getMessage());
        } catch (IOException e) {
            close();
            throw e;
        }
        return result;
    }
}
