package com.lordara.net;

import com.lordara.pkix.cmp.PKIMessage;

import java.io.IOException;

/**
 * A channel to a CMP server (TCP or HTTP) that sends one PKIMessage and keeps the
 * response.
 */
public interface CMPTransport extends Cloneable
{
    /**
     * Returns a new transport to the same server.
     */
    public Object clone();

    public void close();

    /**
     * Returns the status text of the last request, or null.
     */
    public String getMessage();

    /**
     * Returns the response of the last successful request.
     */
    public PKIMessage getPKIMessage();

    public int getStatusCode();

    /**
     * Sends the message.
     *
     * @return 0 when a response was received, 1 on an error that getStatusCode()
     *         and getMessage() describe
     */
    public int request(PKIMessage pkiMessage) throws IOException;
}
