package com.lordara.core.ocsp;

import java.io.IOException;

/** Sends an OCSPRequest to a responder over some transport and reads its answer. */
public interface ProtocolRequestFactory {

    /**
     * Sends the request.
     * @return the transport's status code (HTTP: 200 on success)
     */
    public int request(OCSPRequest request) throws IOException;

    /** The response read by the last successful request. */
    public OCSPResponse getOCSPResponse();
}
