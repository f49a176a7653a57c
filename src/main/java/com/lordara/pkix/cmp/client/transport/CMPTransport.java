package com.lordara.pkix.cmp.client.transport;

import com.lordara.pkix.cmp.PKIMessage;
import com.lordara.pkix.cmp.client.CMPContext;
import com.lordara.pkix.cmp.client.CMPException;

import java.io.IOException;

/**
 * Carries PKIMessages of a CMP client to its CA and back.
 */
public abstract class CMPTransport
{
    protected CMPContext ctx;

    protected CMPTransport()
    {
    }

    public CMPTransport(CMPContext ctx)
    {
        this.ctx = ctx;
    }

    public abstract void close() throws IOException;

    /**
     * Sends a request and returns the response, or null when none is expected.
     */
    public abstract PKIMessage process(PKIMessage request) throws CMPException;
}
